package structured

import android.view.View
import android.widget.TextView
import com.orange.mysosh.R

/**
 * Pushes a reused structured content row's flags into its views (ViewTrees.visit): a view with
 * actions that is blocked (its should-be-blocked tag, else blocked unless forceBlock) stops taking
 * taps, unless the row is read-only. (The rule of app.structuredcontent.ViewInteractionDisabler,
 * which also restyles buttons and pages and waits for the carousel's pager.)
 */
class FlagsApplier(val readOnly: Boolean, val forceBlock: Boolean) : (View) -> Unit {
    override fun invoke(view: View) {
        val shouldBeBlocked = view.getTag(R.id.id_tag_should_be_blocked) as? Boolean
        val blocked = !(shouldBeBlocked != true && (forceBlock || shouldBeBlocked == false))
        if (!readOnly && blocked && view.getTag(R.id.id_tag_contains_any_actions) as? Boolean == true) {
            if (view is TextView) view.isEnabled = false else view.isClickable = false
        }
    }
}
