/*
 * An empty open class that other types can extend.
 */
package com.belvino.batterysp.util

open class Placeholder
