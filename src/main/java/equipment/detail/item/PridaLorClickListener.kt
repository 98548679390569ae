/*
 * Starts the activity returned by pridaLorKey for the item's tag, using the holder view's context.
 * The navigation provider must be a DeeplinkIntentFactory, or the cast throws ClassCastException.
 */
package equipment.detail.item

import android.view.View
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.list.NotificationItem

class PridaLorClickListener(
    private val holder: PridaLorViewHolder,
    private val item: NotificationItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.view.context.startActivity(
            (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).pridaLorKey(
                holder.view.context,
                item.getTag()
            )
        )
    }
}
