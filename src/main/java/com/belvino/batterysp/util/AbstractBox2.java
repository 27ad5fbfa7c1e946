/*
 * Marks a box type that only passes its type string up to MetaBox and adds nothing else.
 */
package com.belvino.batterysp.util;

public abstract class AbstractBox2 extends MetaBox {


    public AbstractBox2(String type) {
        super(type);
    }
}
