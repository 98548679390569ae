/*
 * Represents one notification list entry: its display text, link, type and the contract and
 * equipment ids it belongs to. A click sends a tracking call through one shared manager, which is
 * built on the first click and kept in CymeZaHolder. Advice events go to AnalyticsTracker only
 * when the base item has a usage code, id and contract id. hashCode mixes the type with most
 * fields.
 */
package app.list

import analytics4.AnalyticsTracker
import android.text.Spanned
import com.orange.care.core.model.link.Link
import com.orange.care.notification.business.CymeZaManager
import com.orange.care.notification.business.clickTrackCoroutine
import com.orange.care.summary.model.Item
import app.navigation.links.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.billing.ApiClientFactory
import app.notification.CymeZaHolder
import app.config4.ProviderRegistry
import equipment.tag.ActionIds
import equipment.tag.EquipmentTagBuilder
import equipment.tag.ItemType

open class NotificationItem(var itemType: ItemType) : Item(){
    /**
     * Kotlin's Transient marks the backing field of id as transient for Java serialization.
     */
    @Transient
    final override var id :String? = null
    final override var usageCode: String? = null
    final override var title: String? = null
    final override var description: ArrayList<String>? = null
    var spannedText: Spanned? = null
    final override var link: Link? = null
    var notifyType : ActionIds? = null

    private var tag: String? = null
    var contractId: String? = null
    final override var isEnabled: Boolean = false
    var equipmentId: String? = null

    var extra: String? = null
    var advTracker: String? = null
    var capping: String? = null

    open fun getTag(): String? {
        return tag
    }

    fun trackClick() {
        // The shared manager is created on first use
        if (CymeZaHolder.cymeZaManager == null) {
            val ctx = ProviderRegistry.getContextProvider()!!.getContext()
            val apiClientFactory = ApiClientFactory(ctx, AppConfig.notifUrl, true)
            CymeZaHolder.cymeZaManager = CymeZaManager(ctx, apiClientFactory)
        }
        val cymeZaManager = CymeZaHolder.cymeZaManager!!
        // The ids are copied now, so the background call sends the values from the moment of the
        // click even if the fields change later.
        val clickedEquipmentId = equipmentId
        val clickedContractId = contractId
        // The call runs on the IO dispatcher in a new scope, and trackClick returns without
        // waiting for the result.
        CoroutineScope(Dispatchers.IO).launch { cymeZaManager.clickTrackCoroutine(clickedEquipmentId, clickedContractId) }
    }

    fun reportAdvice(adviseType:String, baseItem: NotificationItem, eventData:String?){
        // If any of the three base fields is null, nothing is tracked; equipmentId is taken from
        // this item, not from baseItem.
        if (baseItem.usageCode!=null && baseItem.id!=null && baseItem.contractId!=null){
            AnalyticsTracker.track(adviseType, EquipmentTagBuilder.buildEquipmentTag(baseItem.usageCode!!, baseItem.id!!), equipmentId, eventData, baseItem.contractId)
        }
    }

    open fun setTag(tag: String?) {
        this.tag = tag
    }

    /**
     * Each step computes result = 31 * result + fieldHash, with 0 for a null field. The tag comes
     * through getTag(), so a subclass that overrides it also changes the hash.
     */
    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (usageCode?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (getTag()?.hashCode() ?: 0)
        result = 31 * result + (contractId?.hashCode() ?: 0)
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + (equipmentId?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }
}
