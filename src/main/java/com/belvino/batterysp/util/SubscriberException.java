/*
 * An EventBusException subtype that only passes its message up, so code catching EventBusException
 * also catches it.
 */
package com.belvino.batterysp.util;

import org.greenrobot.eventbus.EventBusException;

/**
 * Thrown by SubscriberMethodFinder for a subscriber class it cannot use.
 */
public class SubscriberException extends EventBusException {
    public SubscriberException(String detailMessage) {
        super(detailMessage);
    }
}
