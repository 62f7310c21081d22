/*
 * Gives an Option that either holds a value or is empty. some makes a new defined Option on each
 * call, while none returns one shared empty instance cast to the needed type. The defined flag
 * decides emptiness, not the value, so some(null) is defined and getValue returns null.
 */
package net.dradarex.util;

import java.util.NoSuchElementException;

/**
 * Optional values: some(value) holds one, none() holds nothing.
 */
public final class Options
{
    /**
     * One instance serves every type parameter because it holds no value to cast.
     */
    private static final Option<?> NONE = new Option<>(null, false);

    private Options()
    {
    }

    public static <T> Option<T> some(T value)
    {
        return new Option<>(value, true);
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> none()
    {
        // The unchecked cast cannot fail at use, since getValue throws on none before the value is
        // read.
        return (Option<T>) NONE;
    }

    public static final class Option<T>
    {
        private final T value;
        private final boolean defined;

        private Option(T value, boolean defined)
        {
            this.value = value;
            this.defined = defined;
        }

        public boolean isDefined()
        {
            return defined;
        }

        public boolean isEmpty()
        {
            return !defined;
        }

        /**
         * Throws NoSuchElementException on none.
         */
        public T getValue()
        {
            if(!defined)
                throw new NoSuchElementException("Option is none");
            return value;
        }
    }
}
