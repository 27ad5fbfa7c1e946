/*
 * Rejects a null Field at construction through Preconditions2.checkNotNull and keeps no state.
 */
package com.belvino.batterysp.util;

import java.lang.reflect.Field;

public final class ClassMatcher {
    
    public ClassMatcher(final Field initializer) {
        Preconditions2.checkNotNull(initializer);
    }
}
