/*
 * Wraps a backing list and an iterator: get pulls items into the list only until the index exists,
 * while size drains the iterator completely. add, set and remove come from AbstractList and throw
 * UnsupportedOperationException.
 */
package com.belvino.batterysp.util;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

/** A list that takes further elements from an iterator only as they are asked for; it can't be changed. */
public class ReadOnlyList<E> extends AbstractList<E> {

    public final List<E> underlying;
    public final Iterator<E> source;

    public ReadOnlyList(List<E> underlying, Iterator<E> source) {
        this.underlying = underlying;
        this.source = source;
    }

    @Override
    public E get(int index) {
        // get(5) on a backing list of 2 pulls up to 4 more items; if the iterator runs out first,
        // the backing list's get fails on the index.
        while (underlying.size() <= index && source.hasNext()) {
            underlying.add(source.next());
        }
        return underlying.get(index);
    }

    @Override
    public int size() {
        while (source.hasNext()) {
            underlying.add(source.next());
        }
        return underlying.size();
    }
}
