/*
 * Wraps an integer icon type as a value object: two instances are equal exactly when their type
 * integers match, and the hash is that integer.
 */
package input.pointer

import Z.k_2

class AndroidPointerIconType(val type: Int) : k_2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AndroidPointerIconType
        return type == other.type
    }

    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
