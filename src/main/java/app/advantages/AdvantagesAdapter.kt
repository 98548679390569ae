/*
 * Turns an advantages response into one flat list of section headers and entries for a
 * RecyclerView. setAdvantages fills items in a fixed order: discounts, partners, services, then
 * editorial. getItemViewType maps each entry's class to an int, and onCreateViewHolder maps that
 * int to a holder class and layout. onBindViewHolder passes only the position, so holders read
 * their data back from this adapter. The nested IconMapper turns a category code into an icon
 * theme attribute.
 */
package app.advantages

import about.ViewInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.calmelin.EditoHeaderItem
import app.calmelin.ItemDiscount
import app.calmelin.ItemEdito
import app.calmelin.ItemPartner
import app.calmelin.ItemService
import app.calmelin.PartnerHeaderItem
import app.calmelin.SerializableText
import app.calmelin.ServicesHeaderItem
import com.orange.care.o2.model.o2.O2ResponseAdvantage
import com.orange.mysosh.R
import o2.AdvantageViewHolder
import o2.CfeStatusViewHolder
import o2.DiscountViewHolder
import o2.DividerViewHolder
import o2.FooterViewHolder
import o2.HeaderViewHolder
import o2.PartnerViewHolder
import o2.SectionHeaderViewHolder
import o2.ServiceViewHolder
import o2.SpacerViewHolder
import java.util.Locale

class AdvantagesAdapter(
    @JvmField val context: FragmentActivity,
    advantages: O2ResponseAdvantage,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Last response applied; setAdvantages compares against it to skip rebuilding the list for the
     * same response.
     */
    @JvmField
    var advantages: O2ResponseAdvantage? = null

    /**
     * Mixed-type entries read by position; the class of each entry decides its view type.
     */
    @JvmField
    val items: ArrayList<Any> = ArrayList()

    init {
        // Fills items during construction, so the adapter has rows before any later setAdvantages
        // call.
        setAdvantages(advantages)
    }

    fun setAdvantages(advantages: O2ResponseAdvantage?) {
        // Returns early when an equal response is passed again; while the current value is null,
        // any call goes on to rebuild.
        if (this.advantages != null && this.advantages == advantages) return
        this.advantages = advantages
        // With a null response the field is set to null, but items keeps its previous entries.
        if (advantages != null) {
            this.items.clear()
            val linkedDiscountProducts = advantages.linkedDiscountProducts
            val linkedPartnerProducts = advantages.linkedPartnerProducts
            val linkedAsServices = advantages.linkedAsServices
            val editorialInfo = advantages.editorialInfo

            // Each section is added only when its list is non-null, and a non-null empty list
            // still gets its header with no entries. For example, two discounts and one partner
            // give SerializableText, ItemDiscount, ItemDiscount, PartnerHeaderItem, ItemPartner,
            // with view types 11, 1, 1, 12, 2.
            if (linkedDiscountProducts != null) {
                // The discount section opens with the hook text from edito, which may be null,
                // rather than a header object.
                this.items.add(SerializableText(advantages.edito?.hookDescription))
                for (item in linkedDiscountProducts) this.items.add(ItemDiscount(item))
            }
            if (linkedPartnerProducts != null) {
                this.items.add(PartnerHeaderItem())
                for (item in linkedPartnerProducts) this.items.add(ItemPartner(item))
            }
            if (linkedAsServices != null) {
                this.items.add(ServicesHeaderItem())
                for (item in linkedAsServices) this.items.add(ItemService(item))
            }
            if (editorialInfo != null) {
                this.items.add(EditoHeaderItem())
                for (item in editorialInfo) this.items.add(ItemEdito(item))
            }
        }
        this.items.size
    }

    override fun getItemCount(): Int = items.size

    /**
     * Header classes are checked before entry classes. Anything unlisted, such as the
     * SerializableText intro, falls to 11.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is PartnerHeaderItem -> 12
            item is ServicesHeaderItem -> 13
            item is EditoHeaderItem -> 14
            item is ItemDiscount -> 1
            item is ItemPartner -> 2
            item is ItemService -> 3
            item is ItemEdito -> 4
            else -> 11
        }
    }

    /**
     * The cast requires every holder created in onCreateViewHolder to be an AdvantageViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AdvantageViewHolder).bind(position)
    }

    /**
     * Each view type returned by getItemViewType must have a branch here, paired with the holder
     * class and layout for that row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            1 -> DiscountViewHolder(
                this,
                ViewInflater.inflate(parent, R.layout.o2_recycler_item_advantages_item_discount, parent, false),
            )
            2 -> PartnerViewHolder(
                this,
                ViewInflater.inflate(parent, R.layout.o2_recycler_item_advantages_item_partner, parent, false),
            )
            3 -> ServiceViewHolder(
                this,
                ViewInflater.inflate(parent, R.layout.o2_recycler_item_advantages_item_services, parent, false),
            )
            4 -> CfeStatusViewHolder(
                this,
                ViewInflater.inflate(parent, R.layout.o2_recycler_item_advantages_item_edito, parent, false),
            )
            11 -> HeaderViewHolder(
                this,
                ViewInflater.inflate(parent, R.layout.o2_recycler_item_advantages_header_discount, parent, false),
            )
            10 -> SpacerViewHolder(
                this,
                ViewInflater.inflate(parent, R.layout.o2_recycler_item_advantages_header_main, parent, false),
            )
            12 -> DividerViewHolder(
                this,
                ViewInflater.inflate(parent, R.layout.o2_recycler_item_advantages_header_partner, parent, false),
            )
            13 -> FooterViewHolder(
                this,
                ViewInflater.inflate(parent, R.layout.o2_recycler_item_advantages_header_services, parent, false),
            )
            14 -> SectionHeaderViewHolder(
                this,
                ViewInflater.inflate(parent, R.layout.o2_recycler_item_advantages_header_edito, parent, false),
            )
            else -> null
        }
        // A view type without a branch leaves holder null, and the !! then throws a
        // NullPointerException.
        return holder!!
    }

    /** Maps an advantage category code to the theme attribute of its icon. */
    object IconMapper {
        /**
         * Uppercasing with Locale.ROOT makes the match case-insensitive whatever the device locale
         * is. A null or unknown code gets icon_rewards, the same as DEFAULT.
         */
        @JvmStatic
        fun iconAttrFor(category: String?): Int = when (category?.uppercase(Locale.ROOT)) {
            "PACKOPEN" -> R.attr.icon_pack_internet_mobile
            "ADVISE" -> R.attr.icon_check
            "ETALEMENTMOBILE" -> R.attr.icon_reschedule
            "OPENMULTILIGNE" -> R.attr.icon_sim
            "SALES" -> R.attr.icon_advertising
            "PCM" -> R.attr.icon_showroom_mobile_pro
            "INTERNET" -> R.attr.icon_internet
            "SUITESECURITY" -> R.attr.icon_safety
            "CINEDAY" -> R.attr.icon_orange_cineday
            "DOM" -> R.attr.icon_tag_bon_plan
            "FAMILLE" -> R.attr.icon_heart_recommend
            "PREMIUM" -> R.attr.icon_first
            "BADGE" -> R.attr.icon_orange_trust_badge
            "DIGITAL" -> R.attr.icon_family_space
            "AUDIO" -> R.attr.icon_odyssee
            "FAMILYPLACE" -> R.attr.icon_family_place
            "IZNEOFAMILLE" -> R.attr.icon_m_izneo_famille
            "TV" -> R.attr.icon_tv_multi_room
            "LECTURE" -> R.attr.icon_digital_reading
            "DIGIPOSTE" -> R.attr.icon_m_digiposte
            "SERVICE24" -> R.attr.icon_service24
            "DEFAULT" -> R.attr.icon_rewards
            else -> R.attr.icon_rewards
        }
    }
}
