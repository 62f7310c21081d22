package net.dradarex.util;

public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * For example, "person" gives "Person"; "" stays "".
     */
    public static String firstToUpperCase(String value)
    {
        if(value.isEmpty())
            return value;
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /**
     * For example, "Person" gives "person"; "" stays "".
     */
    public static String firstToLowerCase(String value)
    {
        if(value.isEmpty())
            return value;
        return value.substring(0, 1).toLowerCase() + value.substring(1);
    }
}
