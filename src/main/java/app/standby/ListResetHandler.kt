/*
 * The kind selects the action. Kind 0 unchecks the fragment's weak mode list and returns Unit.
 * Kind 1 returns the owner as a serializer. Any other kind keeps only the list items also found in
 * the owner collection.
 */
package app.standby

import android.view.View
import com.v3d.android.library.core.cache.Serializer

class ListResetHandler(val kind: Int, val owner: Any) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return when (kind) {
            0 -> {
                val f = owner as StandbyChangeFragment
                v as View
                f.weakModeList?.checked = false
                Unit
            }
            1 -> owner as Serializer<*>
            else -> {
                val lst = v as MutableList<Any?>
                lst.retainAll(owner as Collection<Any?>)
            }
        }
    }
}
