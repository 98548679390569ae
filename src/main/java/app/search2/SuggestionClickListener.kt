/*
 * On click, logs an analytics event built from the item type's tracking category, action and label
 * plus the item text, then asks the search activity to select that text.
 */
package app.search2

import analytics4.AnalyticsTracker
import android.view.View

class SuggestionClickListener(private val item: SearchItem, private val adapter: SearchAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val itemType = item.itemType
        AnalyticsTracker.trackEvent(
            496,
            itemType.trackingCategory, itemType.trackingAction, itemType.trackingLabel, item.text,
            null, null, null
        )
        adapter.context.selectSuggestion(item.text)
    }
}
