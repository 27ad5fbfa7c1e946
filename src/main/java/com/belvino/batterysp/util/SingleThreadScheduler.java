/*
 * Process-wide scheduled executor with one core thread. It is created through a holder class the
 * first time getInstance is called. DiscardPolicy silently drops any task the executor rejects,
 * such as after shutdown.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class SingleThreadScheduler extends ScheduledThreadPoolExecutor
{

    public static SingleThreadScheduler getInstance()
    {
        return Holder.getInstance();
    }

    public SingleThreadScheduler()
    {
        super(1, new DiscardPolicy());
    }

    public static final class Holder
    {

        public static final SingleThreadScheduler INSTANCE = new SingleThreadScheduler();

        public static SingleThreadScheduler getInstance()
        {
            return INSTANCE;
        }
    }
}
