/*
 * Adds nothing to BaseCallback2; DelegatingHandler delegates that contract to it.
 */
package com.belvino.batterysp.util

interface ScopedHandler : BaseCallback2
