/*
 * Wraps a Locale so that equality, hashing and string form all go through its language tag.
 */
package app.locale

import java.util.Locale

class LocaleWrapper(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is LocaleWrapper) {
            return false
        }

        if (this === other) {
            return true
        }

        // Compares by tag rather than by Locale.equals, so hashCode must hash the same tag to keep
        // the equals and hashCode contract.
        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
