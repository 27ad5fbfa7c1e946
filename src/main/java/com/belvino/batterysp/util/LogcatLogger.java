/*
 * Writes log messages to Android logcat under one tag, implementing AbstractLogger's level
 * methods. Each public level method goes through logThrowable or logFormatted. Both first ask
 * Log.isLoggable about the tag and level, and only then call logPrint, which appends any
 * throwable's stack trace and prints. Formatted calls get both the text and a possible throwable
 * from MessageFormatter.
 */
package com.belvino.batterysp.util;

import android.util.Log;

public class LogcatLogger extends AbstractLogger {

    public static final long serialVersionUID = -1227274521521287937L;

    public LogcatLogger(String tag) {
        // Sets the inherited tag, which is used both for the isLoggable check and for every
        // printed line.
        this.tag = tag;
    }


    /**
     * 警告日志
     */
    @Override
    public void warn(String format, Object arg1) {
        logFormatted(Log.WARN, format, arg1);
    }

    /**
     * 信息日志
     */
    @Override
    public void info(String msg) {
        logThrowable(Log.INFO, msg, null);
    }

    @Override
    public void debug(String msg) {
        logThrowable(Log.DEBUG, msg, null);
    }

    /**
     * 警告日志
     * 
     */
    @Override
    public void warn(String msg) {
        logThrowable(Log.WARN, msg, null);
    }

    /**
     * 警告日志
     */
    @Override
    public void warn(String format, Object arg1, Object arg2) {
        logFormatted(Log.WARN, format, arg1, arg2);
    }

    /**
     * 警告日志
     */
    @Override
    public void warn(String msg, Throwable t) {
        logThrowable(Log.WARN, msg, t);
    }

    /**
     * 错误日志
     */
    @Override
    public void error(String msg) {
        logThrowable(Log.ERROR, msg, null);
    }

    /**
     * 错误日志
     */
    @Override
    public void error(String msg, Throwable t) {
        logThrowable(Log.ERROR, msg, t);
    }

    /**
     * 打印日志
     */
    public final void logPrint(int level, String message, Throwable t) {
        if (t != null) {
            // The trace is appended after a newline so the message and its stack trace go out as
            // one logcat entry.
            message += "\n" + Log.getStackTraceString(t);
        }
        Log.println(level, tag, message);
    }

    /**
     * 格式化日志
     */
    public final void logFormatted(int level, String format, Object... arguments) {
        // Checking the level first skips the MessageFormatter work for levels the tag does not
        // allow.
        if (isLoggable(level)) {
            FormattedMessage ft = MessageFormatter.format(format, arguments);
            logPrint(level, ft.getMessage(), ft.getThrowable());
        }
    }

    /**
     * 打印日志
     */
    public final void logThrowable(int loglevel, String message, Throwable throwable) {
        if (isLoggable(loglevel)) {
            logPrint(loglevel, message, throwable);
        }
    }

    /**
     * 判断要打印的日志级别是否高于分配的级别
     */
    public final boolean isLoggable(int level) {
        // By default Log.isLoggable is true only for INFO and above, so debug output stays hidden
        // unless the tag's level is lowered.
        return Log.isLoggable(tag, level);
    }
}
