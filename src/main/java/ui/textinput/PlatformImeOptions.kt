/*
 * Holds a nullable privateImeOptions string, which starts as null. equals, hashCode and toString
 * depend only on it, so two instances are equal exactly when their strings match.
 */
package ui.textinput

class PlatformImeOptions {
    val privateImeOptions: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        return if (o !is PlatformImeOptions) false
        else privateImeOptions == o.privateImeOptions
    }

    override fun hashCode(): Int {
        return if (privateImeOptions != null) privateImeOptions.hashCode() else 0
    }

    override fun toString(): String {
        return "PlatformImeOptions(privateImeOptions=$privateImeOptions)"
    }
}
