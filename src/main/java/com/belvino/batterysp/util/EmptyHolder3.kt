/*
 * Declares an object with no members.
 */
package com.belvino.batterysp.util

object EmptyHolder3
