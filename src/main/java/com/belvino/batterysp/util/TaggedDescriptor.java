/*
 * Abstract descriptor base, registered through the annotation for tag 0, with no members of its
 * own.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

@Descriptor(tags = {0})
public abstract class TaggedDescriptor extends DescriptorBase {


}
