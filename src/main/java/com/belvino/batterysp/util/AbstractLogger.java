package com.belvino.batterysp.util;

import java.io.Serializable;

/**
 * Base of LogcatLogger and NoOpLogger: keeps the tag. The forms with arguments fill the pattern and pass the
 * message on to the plain form of their level; the plain forms log nothing here, a subclass writes them out.
 */
public abstract class AbstractLogger implements Logger3, Serializable {

    public String tag;

    public String getName() {
        return tag;
    }

    public void verbose(String msg) {
    }

    public void trace(String msg) {
        verbose(msg);
    }

    public void debug(String msg) {
    }

    public void debug(String format, Object arg) {
        debug(MessageFormatter.format(format, new Object[]{arg}).getMessage());
    }

    public void info(String msg) {
    }

    public void info(String format, Object arg) {
        info(MessageFormatter.format(format, new Object[]{arg}).getMessage());
    }

    public void info(String format, Object arg1, Object arg2) {
        info(MessageFormatter.format(format, new Object[]{arg1, arg2}).getMessage());
    }

    public void warn(String msg) {
    }

    public void warn(String format, Object arg) {
        warn(MessageFormatter.format(format, new Object[]{arg}).getMessage());
    }

    public void warn(String format, Object arg1, Object arg2) {
        warn(MessageFormatter.format(format, new Object[]{arg1, arg2}).getMessage());
    }

    public void warn(String msg, Throwable t) {
        warn(msg);
    }

    public void error(String msg) {
        error(msg, null);
    }

    public void error(String msg, Throwable t) {
    }

    public void fatal(String msg) {
        error(msg);
    }

    public void fatal(String msg, Throwable t) {
        error(msg, t);
    }
}
