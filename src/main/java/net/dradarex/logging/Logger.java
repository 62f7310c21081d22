/*
 * Wraps a java.util.logging logger so callers can log errors, with or without a throwable, and
 * warnings with a throwable. Each call uses logp with the logger's own name as the source class
 * and no source method.
 */
package net.dradarex.logging;

import java.util.logging.Level;

/**
 * Logs through java.util.logging under the name of the class it was made for.
 */
public class Logger
{
    private final java.util.logging.Logger logger;

    Logger(java.util.logging.Logger logger)
    {
        this.logger = logger;
    }

    public void error(String message)
    {
        logger.logp(Level.SEVERE, logger.getName(), null, message);
    }

    public void error(String message, Throwable throwable)
    {
        logger.logp(Level.SEVERE, logger.getName(), null, message, throwable);
    }

    public void warn(String message, Throwable throwable)
    {
        logger.logp(Level.WARNING, logger.getName(), null, message, throwable);
    }
}
