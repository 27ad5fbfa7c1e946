/*
 * Maps an object plus a Chronology to a Chronology, and a Partial with an instant to an int array.
 */
package com.belvino.batterysp.util;

public interface ResolverContract extends ContractBase {
    Chronology resolve(Object obj, Chronology chronology);

    int[] resolveCodes(Partial fragment, Object instant, Chronology chrono, ValueResolver resolver);
}
