package app.standby

import android.view.View

/**
 * Kind 0 unchecks the deep mode list on a view event.
 */
class CheckableResetHandler(val kind: Int, val owner: Any) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return when (kind) {
            0 -> {
                val f = owner as StandbyChangeFragment
                v as View
                f.deepModeList?.checked = false
                Unit
            }
            else -> Unit
        }
    }
}
