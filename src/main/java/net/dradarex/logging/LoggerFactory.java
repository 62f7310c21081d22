/*
 * Creates Loggers named after the full name of the given class.
 */
package net.dradarex.logging;

public final class LoggerFactory
{
    private LoggerFactory()
    {
    }

    public static Logger getLogger(Class<?> clazz)
    {
        return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
    }
}
