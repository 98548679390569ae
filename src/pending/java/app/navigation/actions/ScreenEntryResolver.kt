/*
 * Kind 0 returns the entry's host entry only when its destination id equals the host's nav graph
 * id, and null otherwise. Every other kind prefixes the input string with "vue_entree_".
 */
package app.navigation.actions

import app.nav.NavDestinationEntry
import util.StringUtils

class ScreenEntryResolver(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> { val e = input as NavDestinationEntry
                return e.hostEntry?.takeIf { e.destination.id == it.navGraph.id }
            }
        }
        return StringUtils.concat("vue_entree_", input as String?)
    }
}
