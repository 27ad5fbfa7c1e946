package com.belvino.batterysp.util;

/** Runs before each traced getter or toString of a box: the box's pending content is read first. */
public class Dispatcher {

    public static final Dispatcher INSTANCE = new Dispatcher();

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        if (target instanceof MetaBox) {
            ((MetaBox) target).parseDetails();
        }
    }
}
