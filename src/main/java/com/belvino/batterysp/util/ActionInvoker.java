/*
 * Runs the given task at once on the calling thread by calling its execute method.
 */
package com.belvino.batterysp.util;

/**
 * 直接执行传入的任务
 */
public class ActionInvoker {

    public static void invoke(TaskHolder.Task task) {
        task.execute();
    }
}
