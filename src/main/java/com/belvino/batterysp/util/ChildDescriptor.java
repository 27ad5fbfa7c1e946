package com.belvino.batterysp.util;

/** A kind of descriptor the decoder configuration may hold; the descriptor factory makes none of them. */
public abstract class ChildDescriptor extends DescriptorBase {
}
