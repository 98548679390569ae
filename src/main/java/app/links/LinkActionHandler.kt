package app.links

import android.view.View
import app.nortario.handlers.FaqFragment

/**
 * The pass link of the roaming FAQ (kind 1, the only one built): closes the FAQ with result 2002,
 * on which the roaming result screen loads its destination infos again.
 */
class LinkActionHandler(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = (owner as FaqFragment).activity ?: return
        activity.setResult(2002)
        activity.finish()
    }
}
