/*
 * A click handler typed as (View) -> Unit. When invoked, it opens the held link through
 * LinkOpener, passing the action's label along with fixed category, detail and label strings; the
 * clicked view is ignored.
 */
package app.evvibex

import android.content.Context
import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.family.model.Action

internal class EvviBexAction(
    private val link: Link,
    private val context: Context?,
    private val action: Action,
) : Function1<View, Unit> {
    override fun invoke(
        view: View,
    ) {
        LinkOpener(link = link).open(
            context = context!!,
            category = "pour_vous_et_vos_proches",
            action = action.label,
            detail = "avantages_famille",
            label = "famille",
        )
    }
}
