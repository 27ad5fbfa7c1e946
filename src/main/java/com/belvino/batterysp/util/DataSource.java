/*
 * Declares no members of its own and only extends ItemSource.
 */
package com.belvino.batterysp.util;

public interface DataSource extends ItemSource {}
