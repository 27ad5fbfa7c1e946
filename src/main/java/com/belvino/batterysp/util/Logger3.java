/*
 * Logging contract with info, debug, warn, error and verbose levels; info accepts up to two extra
 * objects.
 */
package com.belvino.batterysp.util;

public interface Logger3 {

	/** Evaluated once when the interface is initialized. */
	static final boolean ready = checkReady();

	/**
	 * Always returns true after one StringResolver.decode call.
	 */
	static boolean checkReady() {

		StringResolver.decode("");
		return true;
	}

	void info(String s);

	void info(String s1, Object obj);

	void info(String s1, Object obj1, Object obj2);

	void error(String s, Throwable t);

	void debug(String s);

	void warn(String s);

	void warn(String s, Throwable t);

	void verbose(String s);
}
