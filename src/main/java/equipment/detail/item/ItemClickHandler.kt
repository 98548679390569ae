/*
 * Turns a tap on a notification-style row in the equipment detail list into an action. The handler
 * is a (View) -> Unit, so it can be set directly as a click listener, and on each tap it reads the
 * row's item and the adapter reached through the owning holder. Four known action ids each log the
 * same analytics event and then either start EquipmentActivity on a fixed screen or show the
 * network speed-test dialog. Any other id falls back to opening the item's link, if it has one.
 */
package equipment.detail.item

import android.view.View
import analytics4.AnalyticsTracker
import app.dialog3.SpeedTestDialogs
import app.list.NotificationItem
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.ui.detail.EquipmentActivity
import equipment.tag.ActionIds
import equipment.tag.EquipmentScreen

/**
 * owner.adapter is read inside invoke, so each tap uses the adapter state current at tap time, not
 * at construction.
 */
class ItemClickHandler(val item: NotificationItem, val owner: EquipmentListItemHolder) :
    (View) -> Unit {
    override fun invoke(v: View) {
        val adapter = owner.adapter
        when (item.id) {
            ActionIds.ID_MLB_CREDENTIALS.value -> {
                // The event is logged before navigation, so if the !! on usageCode or equipment
                // below throws, tracking has already happened.
                AnalyticsTracker.trackEvent(432, item.contentType, item.itemId, item.itemName, item.itemId, adapter.contractId,null, null)
                (adapter.fragment).requireActivity().startActivity(
                    EquipmentActivity.IntentFactory.createIntent(
                        adapter.fragment.requireContext(),
                        adapter.contractId,
                        adapter.usageCode!!,
                        adapter.equipment!!,
                        EquipmentScreen.MLB_CREDENTIALS
                    ))
            }
            ActionIds.ID_TV_CREDENTIALS.value -> {
                AnalyticsTracker.trackEvent(432, item.contentType, item.itemId, item.itemName, item.itemId, adapter.contractId,null, null)
                (adapter.fragment).requireActivity().startActivity(
                    EquipmentActivity.IntentFactory.createIntent(
                        adapter.fragment.requireContext(),
                        adapter.contractId,
                        adapter.usageCode!!,
                        adapter.equipment!!,
                        EquipmentScreen.TV_CREDENTIALS
                    ))
            }
            // Unlike the two credential cases, this intent is built with createIntentWithTitle.
            ActionIds.ID_TV_CHANNELS_AND_PACKAGES.value -> {
                AnalyticsTracker.trackEvent(432, item.contentType, item.itemId, item.itemName, item.itemId, adapter.contractId,null, null)
                (adapter.fragment).requireActivity().startActivity(
                    EquipmentActivity.IntentFactory.createIntentWithTitle(
                        adapter.fragment.requireContext(),
                        adapter.contractId,
                        adapter.usageCode!!,
                        adapter.equipment!!,
                        EquipmentScreen.TV_CHANNELS_AND_PACKAGES
                    ))
            }
            ActionIds.ID_MLB_NETWORK_QUALITY.value -> {
                AnalyticsTracker.trackEvent(432, item.contentType, item.itemId, item.itemName, item.itemId, adapter.contractId,null, null)
                // requireContext throws if the fragment is no longer attached.
                val activityContext = adapter.fragment.requireContext()
                SpeedTestDialogs.showNetworkDialog(activityContext, adapter.contractId, true )
            }
            else -> {
                // Items without a link do nothing on tap, and no analytics event is sent for them.
                item.link?.also {
                    // The webview title is filled from the item only when it is missing. If
                    // linkFromReference or webview is null, the check passes but the safe-call
                    // assignment does nothing.
                    if (it.linkFromReference?.webview?.title == null) {
                        it.linkFromReference?.webview?.title = item.title
                    }
                    LinkOpener(it).open(adapter.fragment.requireContext(), item.contentType, item.itemId, item.itemCategory, item.itemName, null,null, adapter.contractId)
                }
            }
        }
    }
}
