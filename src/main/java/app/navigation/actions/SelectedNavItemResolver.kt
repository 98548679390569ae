/*
 * Returns the input string prefixed with "libelle_bouton_"; a non-string input fails the cast.
 */
package app.navigation.actions

import util.StringUtils

class SelectedNavItemResolver(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return StringUtils.concat("libelle_bouton_", input as String?)
    }
}
