/*
 * Pairs a name with a count as a value object whose equality and hash use both fields; for
 * example, (name, 2) hashes to name.hashCode() * 31 + 2.
 */
package com.belvino.batterysp.util

class NameCount(val name: String, val count: Int) {
    override fun equals(other: Any?) = other is NameCount && name == other.name && count == other.count
    override fun hashCode() = name.hashCode() * 31 + count
    override fun toString() = "${ColorStrings.decode("")}$name${ColorStrings.decode("")}$count${ColorStrings.decode("")}"
}
