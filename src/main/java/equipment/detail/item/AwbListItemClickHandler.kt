/*
 * Handles a tap on a row bound by EquipmentAwbListItemHolder, which passes itself so the handler
 * can reach the adapter's fragment, contract and equipment data. Three action ids each record
 * event 432 and then open EquipmentActivity on a fixed EquipmentScreen. Any other item opens its
 * own link through LinkOpener, or does nothing when it has no link.
 */
package equipment.detail.item

import analytics4.AnalyticsTracker
import android.view.View
import app.list.NotificationItem
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.ui.detail.EquipmentActivity
import equipment.tag.ActionIds
import equipment.tag.EquipmentScreen

class AwbListItemClickHandler( val item: NotificationItem,
                              val holder: EquipmentAwbListItemHolder):Function1<View,Unit> {
    override fun invoke(view: View) {
        val adapter = holder.adapter
        // For the three screen branches the adapter must already hold a usageCode and an
        // equipment, since the !! calls throw otherwise. The tracking call runs before the
        // activity is started.
        if (item.id == ActionIds.ID_MLB_CREDENTIALS.id) {
            AnalyticsTracker.trackEvent(432, item.contentType, item.itemId, item.itemName, item.itemId, adapter.contractId)
            //gestion de la navigation compte MLB
            adapter.fragment.requireActivity().startActivity(
                    EquipmentActivity.IntentFactory.createIntent(adapter.fragment.requireContext(),
                            adapter.contractId,
                            adapter.usageCode!!,
                            adapter.equipment!!,
                            EquipmentScreen.MLB_CREDENTIALS))
        } else if (item.id == ActionIds.ID_TV_CREDENTIALS.id) {
            AnalyticsTracker.trackEvent(432, item.contentType, item.itemId, item.itemName, item.itemId, adapter.contractId)
            //gestion de la navigation compte TV
            adapter.fragment.requireActivity().startActivity(
                    EquipmentActivity.IntentFactory.createIntent(adapter.fragment.requireContext(),
                            adapter.contractId,
                            adapter.usageCode!!,
                            adapter.equipment!!,
                            EquipmentScreen.TV_CREDENTIALS))
        } else if (item.id == ActionIds.ID_TV_CHANNELS_AND_PACKAGES.id) {
            // Only this branch builds its intent with createIntentWithTitle; the two credential
            // screens use createIntent.
            AnalyticsTracker.trackEvent(432, item.contentType, item.itemId, item.itemName, item.itemId, adapter.contractId)
            //gestion de la navigation chaine et paquet tv
            adapter.fragment.requireActivity().startActivity(
                    EquipmentActivity.IntentFactory.createIntentWithTitle(adapter.fragment.requireContext(),
                            adapter.contractId,
                            adapter.usageCode!!,
                            adapter.equipment!!,
                            EquipmentScreen.TV_CHANNELS_AND_PACKAGES))
        }  else {
            // ouverture du lien correspondant à l'action
            item.link?.let {
                // par défaut, la webview de l'action est flappée avec le libellé de l'action
                it.linkFromReference?.webview?.run { if (title == null) title = item.title }
                // The webview title is filled from item.title only while it is still null, so a
                // title already set on the link wins. This branch sends no event 432 itself, and
                // it passes itemCategory where the other branches pass itemId twice.
                LinkOpener(it)
                        .open(adapter.fragment.requireContext(),
                                item.contentType,
                                item.itemId,
                                item.itemCategory,
                                item.itemName,
                                contractId = adapter.contractId)
            }
        }
    }
}
