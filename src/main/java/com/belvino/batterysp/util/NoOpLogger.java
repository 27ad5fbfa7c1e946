/*
 * Logger that discards output. Each method overridden here has an empty body and is final, so
 * subclasses cannot make these calls log. INSTANCE is a shared ready-made instance, and getName
 * returns a fixed decoded string.
 */
package com.belvino.batterysp.util;

public class NoOpLogger extends AbstractLogger
{

    /**
     * Pins the serialization version identifier so it stays stable across rebuilds.
     */
    public static final long serialVersionUID = -517220405410904473L;

    @Override
    public final void error(String message, Throwable t)
    {
    }

    @Override
    public final void debug(String message, Object obj)
    {
    }

    @Override
    public final void verbose(String message)
    {
    }

    @Override
    public final void fatal(String message, Throwable t)
    {
    }

    @Override
    public final void info(String message, Object obj, Object obj1)
    {
    }

    @Override
    public final void warn(String message)
    {
    }

    @Override
    public final void trace(String message)
    {
    }

    @Override
    public final void fatal(String message)
    {
    }

    @Override
    public String getName()
    {
        return StringResolver.decode("IUhg");
    }

    public static final NoOpLogger INSTANCE = new NoOpLogger();

    public NoOpLogger()
    {
    }

}
