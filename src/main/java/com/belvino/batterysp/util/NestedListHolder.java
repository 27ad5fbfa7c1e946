package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a list of lists.
 */
public class NestedListHolder implements Serializable {

    public List<List<AdLayoutConfig>> groups;

    public List<List<AdLayoutConfig>> getGroups() {
        return groups;
    }
}
