/*
 * Opens the resync row's link when its button is tapped, passing fixed tracking values, the
 * adapter's referrer as contract id, and the button's own text as the action.
 */
package app.location.ui

import android.view.View
import android.widget.Button
import com.orange.care.core.ui.link.LinkOpener

internal class HlrResyncClickListener(
    val item: MobileNetworkRepairRecyclerAdapter.ItemHlrResync,
    val adapter: MobileNetworkRepairRecyclerAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        LinkOpener(item.link)
            .open(
                adapter.fragment.requireContext(),
                "depanner_reseau_mobile",
                action = (view as Button).text.toString(),
                detail = "hp_reseau",
                label = "depanner_reseau",
                contractId = adapter.referrer
            )
    }
}
