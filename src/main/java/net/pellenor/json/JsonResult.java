/*
 * Each of the three factories sets at most one of value, list or error: createValue and createList
 * mark success and leave the other fields null, and createError marks failure. The getters expose
 * the four fields under the names success, value, list and error, and unset fields read as null.
 */
package net.pellenor.json;

import java.util.List;

/**
 * Body of a JSON answer: a success flag with either a value, a list or an error message.
 */
public class JsonResult<T>
{
    private final boolean success;
    private final T value;
    private final List<T> list;
    private final String error;

    private JsonResult(boolean success, T value, List<T> list, String error)
    {
        this.success = success;
        this.value = value;
        this.list = list;
        this.error = error;
    }

    public static <T> JsonResult<T> createValue(T value)
    {
        return new JsonResult<>(true, value, null, null);
    }

    public static <T> JsonResult<T> createList(List<T> list)
    {
        return new JsonResult<>(true, null, list, null);
    }

    public static <T> JsonResult<T> createError(String error)
    {
        return new JsonResult<>(false, null, null, error);
    }

    public boolean getSuccess()
    {
        return success;
    }

    public T getValue()
    {
        return value;
    }

    public List<T> getList()
    {
        return list;
    }

    public String getError()
    {
        return error;
    }
}
