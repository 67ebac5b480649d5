/*
 * Wraps a Locale so that equality and hashing use only its language tag, so two differently built
 * Locales with the same tag count as the same key.
 */
package app.locale

import java.util.Locale

class LocaleKey(val locale: Locale) {

    override fun equals(other: Any?): Boolean {
        if (other === null) return false

        if (other !is LocaleKey) return false

        if (this === other) return true

        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int = locale.toLanguageTag().hashCode()

    override fun toString(): String = locale.toLanguageTag()

    companion object
}
