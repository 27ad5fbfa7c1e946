/*
 * ValueNode holding an ordered list of child nodes; equality and hash come from the list, so order
 * matters.
 */
package com.belvino.batterysp.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ValueList extends ValueNode implements Iterable<ValueNode> {
  public final List<ValueNode> items = new ArrayList<>();

  /**
   * Nulls become NullValueNode.INSTANCE, so adding through this method never stores null; direct
   * writes to items skip this.
   */
  public void add(ValueNode value) {
    if (value == null) {
      value = NullValueNode.INSTANCE;
    }
    items.add(value);
  }

  @Override
  public boolean equals(Object other) {
    return other == this || (other instanceof ValueList && ((ValueList) other).items.equals(items));
  }

  @Override
  public int hashCode() {
    return items.hashCode();
  }

  @Override
  public Iterator<ValueNode> iterator() {
    return items.iterator();
  }
}
