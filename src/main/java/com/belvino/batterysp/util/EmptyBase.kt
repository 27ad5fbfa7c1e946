/*
 * Open subclass of DefaultBase that adds no members.
 */
package com.belvino.batterysp.util

open class EmptyBase : DefaultBase()
