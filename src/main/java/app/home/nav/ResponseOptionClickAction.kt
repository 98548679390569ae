/*
 * Click handler for a response option action, typed as () -> Unit so it can be passed directly as
 * a button's onClick. For an action with a link, it tracks an analytics event with the action
 * label and screen name, then opens the link.
 */
package app.home.nav

import analytics4.AnalyticsTracker
import android.content.Context
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.O2ResponseOptionActions

class ResponseOptionClickAction(actions: O2ResponseOptionActions, screenName: String?, private val context: Context) :
    () -> Unit
{
    private val huidAction = actions
    private val screenName = screenName
    override fun invoke() {
        // An action without a link does nothing on click and is not tracked.
        if (huidAction.link != null) {
            AnalyticsTracker.track(
                304,
                "presentation_option",
                huidAction.label,
                "oo_ficheoption",
                huidAction.label,
                null,
                screenName,
                null,
            )
            val isSyvazo = huidAction.id == "SYVAZO_OPTION"
            LinkOpener(huidAction.link).open(context)
        }
    }

}
