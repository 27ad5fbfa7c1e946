/*
 * Serializable holder for a list of items, each with a name and an enabled flag, exposed through
 * public fields and getters.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.List;

public class ItemListResponse implements Serializable {

    public List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    /**
     * Must stay Serializable as well, since the outer object is serialized together with the items
     * in its list.
     */
    public static class Item implements Serializable {

        public boolean enabled;
        public String name;

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return enabled;
        }

    }
}
