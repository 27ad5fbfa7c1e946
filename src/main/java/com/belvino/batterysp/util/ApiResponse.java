/*
 * A tree node with a tri-state CheckState, linked to its parent and its children. A parent's state
 * is worked out from its children each time it is read, while setChecked pushes one state down to
 * every descendant.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApiResponse implements Serializable {
    public CheckState checkState = CheckState.CHECKED;
    public ApiResponse parent;
    public List<ApiResponse> children = new ArrayList<>();

    public ApiResponse() {
    }

    public ApiResponse(int first, int second, String text) {
    }

    /**
     * A leaf returns its stored state. Otherwise the state is recomputed recursively from the
     * children and cached, counting only CHECKED children, so a PARTIAL child counts as unchecked:
     * children CHECKED, CHECKED, PARTIAL give PARTIAL.
     */
    public CheckState getCheckState() {
        if (!children.isEmpty()) {
            int result = 0;
            for (ApiResponse e : children) {
                if (e.getCheckState() == CheckState.CHECKED) ++result;
            }

            if (result == 0) checkState = CheckState.UNCHECKED;
            else if (result == children.size()) checkState = CheckState.CHECKED;
            else checkState = CheckState.PARTIAL;
        }
        return checkState;
    }

    public void setChecked(boolean checked) {
        checkState = checked ? CheckState.CHECKED : CheckState.UNCHECKED;
        for (ApiResponse e : children) {
            e.setChecked(checked);
        }
    }

    /**
     * Counts parent links up to the root, which has depth 0.
     */
    public int getDepth() {
        if (parent == null) {
            return 0;
        } else {
            return parent.getDepth() + 1;
        }
    }

    public void setTimeout(long timeout) {

    }
}
