/*
 * Pairs a ReferenceKey with a mutable payload. Equality and hashing use only the key, so equal
 * keys collide whatever the payload.
 */
package app.wrapper

import app.reference.ReferenceKey

class ReferenceWrapper(
    val key: ReferenceKey
) {
    var payload: Any? = null

    override fun equals(other: Any?): Boolean {
        val wrapper = other as? ReferenceWrapper
        val otherKey = wrapper?.key
        return key == otherKey
    }

    override fun hashCode(): Int = key.hashCode()

    companion object
}
