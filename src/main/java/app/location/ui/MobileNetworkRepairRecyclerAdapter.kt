/*
 * Builds and displays the rows of the mobile network repair screen from a NetworkQuality's links.
 * The constructor turns each present link into a section header, a NotificationItem or an
 * ItemHlrResync row, in a fixed order, and stores them in items. getItemViewType,
 * onCreateViewHolder and the holders' bind methods then read items by position. Action rows bind a
 * ContractSelectionClickListener and the resync row binds an HlrResyncClickListener; both reach
 * back into the adapter for its fragment and referrer. openLink on ActionViewHolder is the shared
 * fallback that opens a row's link.
 */
package app.location.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.NetworkQuality
import com.orange.care.summary.model.Section
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.list.NotificationItem
import equipment.tag.ActionIds
import equipment.tag.ItemType
import app.util5.AppUtils
import app.util5.ClickBinder
import session.AppSession
import session.getContractsViewModel

class MobileNetworkRepairRecyclerAdapter(
    val fragment: MobileNetworkRepairFragment,
    networkQuality: NetworkQuality,
    val referrer: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds Section, ItemHlrResync and NotificationItem objects in display order, as init fills
     * it.
     */
    var items: ArrayList<Any> = arrayListOf()

    /**
     * Wraps the resync link so getItemViewType can tell this row apart from the others by its
     * type.
     */
    inner class ItemHlrResync(val link: Link)

    init {
        items = arrayListOf()
        // With no links at all, the list stays empty and the screen shows no rows.
        networkQuality.links?.let { links ->
            links.hlrResync?.let { link ->
                // add section mobile
                items.add(Section("", fragment.getString(R.string.mobile_network_repair_mobile_section_title)))
                // add hlr resync item
                items.add(ItemHlrResync(link))
            }

            // The diagnosis row and its section appear only when the session has contracts and at
            // least one survives fragment.filterContracts; it is the only row built here with
            // launchContractSelector set, so only its taps go through contract selection.
            links.networkDiagnosis?.let { link ->
                val contractList = AppSession.getContractsViewModel().contracts?.displayableContracts?.toMutableList()
                if (contractList != null) {
                    val filteredList = fragment.filterContracts(contractList)
                    if (filteredList.isNotEmpty()) {
                        items.add(Section("", fragment.getString(R.string.mobile_network_repair_home_section_title)))
                        items.add(
                            NotificationItem(ItemType.ITEM_SIMPLE).apply {
                                id = "networkDiagnosis"
                                notifyType = ActionIds.ID_NETWORK_DIAGNOSIS
                                title = fragment.getString(R.string.mobile_network_repair_network_diagnosis_item_title)
                                description =
                                    arrayListOf(fragment.getString(R.string.mobile_network_repair_network_diagnosis_item_description))
                                this.link = link
                                lastItem = true
                                contentType = "depanner_reseau_internet"
                                itemId = fragment.getString(R.string.mobile_network_repair_network_diagnosis_item_title)
                                itemName = "depanner_reseau"
                                itemCategory = "hp_reseau"
                                launchContractSelector = true
                            }
                        )
                    }
                }
            }

            // One header covers the three problem rows and is added only if at least one of them
            // exists.
            if (links.incidentTracking != null || links.wifiCalling != null || links.wifiRepeaters != null) {
                items.add(Section("", fragment.getString(R.string.mobile_network_repair_problem_section_title)))
            }

            links.incidentTracking?.let { link ->
                items.add(
                    NotificationItem(ItemType.ITEM_SIMPLE).apply {
                        id = "incidentTracking"
                        notifyType = ActionIds.ID_INCIDENT_TRACKING
                        title = fragment.getString(R.string.mobile_network_repair_incident_tracking_item_title)
                        description = arrayListOf(fragment.getString(R.string.mobile_network_repair_incident_tracking_item_description))
                        this.link = link
                        // lastItem marks the final row of the problem group, which hides its
                        // separator; for example, with incidentTracking and wifiCalling present
                        // and wifiRepeaters null, incidentTracking gets false and wifiCalling gets
                        // true.
                        lastItem = links.wifiCalling == null && links.wifiRepeaters == null
                        contentType = "probleme_persiste"
                        itemId = fragment.getString(R.string.mobile_network_repair_incident_tracking_item_title)
                        itemName = "depanner_reseau"
                        itemCategory = "hp_reseau"
                    }
                )
            }

            links.wifiCalling?.let { link ->
                items.add(
                    NotificationItem(ItemType.ITEM_SIMPLE).apply {
                        id = "wifiCalling"
                        notifyType = ActionIds.ID_WIFI_CALLING
                        title = fragment.getString(R.string.mobile_network_repair_wifi_calling_item_title)
                        description = arrayListOf(fragment.getString(R.string.mobile_network_repair_wifi_calling_item_description))
                        this.link = link
                        lastItem = links.wifiRepeaters == null
                        contentType = "probleme_persiste"
                        itemId = fragment.getString(R.string.mobile_network_repair_wifi_calling_item_title)
                        itemName = "depanner_reseau"
                        itemCategory = "hp_reseau"
                    }
                )
            }

            links.wifiRepeaters?.let { link ->
                items.add(
                    NotificationItem(ItemType.ITEM_SIMPLE).apply {
                        id = "wifiRepeaters"
                        notifyType = ActionIds.ID_WIFI_REPEATERS
                        title = fragment.getString(R.string.mobile_network_repair_wifi_repeaters_item_title)
                        description = arrayListOf(fragment.getString(R.string.mobile_network_repair_wifi_repeaters_item_description))
                        this.link = link
                        // wifiRepeaters is always last in its group when present.
                        lastItem = true
                        contentType = "probleme_persiste"
                        itemId = fragment.getString(R.string.mobile_network_repair_wifi_repeaters_item_title)
                        itemName = "depanner_reseau"
                        itemCategory = "hp_reseau"
                    }
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The numbers 1 to 3 must match the cases in onCreateViewHolder; init adds only these three
     * kinds, so rows built there never yield 4.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ItemHlrResync -> 1
            is Section -> 2
            is NotificationItem -> 3
            else -> 4
        }
    }

    /**
     * Each view type gets its own layout and holder; every holder created here extends
     * ItemViewHolder, which the cast in onBindViewHolder relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.mobile_network_repair_hlr_resync, parent, false)
                HlrResyncViewHolder(v)
            }
            2 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.equipment_detail_item_section, parent, false)
                SectionViewHolder(v)
            }
            3 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.equipment_detail_item_action, parent, false)
                ActionViewHolder(v)
            }
            else -> null
        }!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(position)
    }

    abstract inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(position: Int)
    }

    inner class SectionViewHolder(v: View) : ItemViewHolder(v) {
        private val titleView: Ob1SubtitleBarBigTextView = v.findViewById(R.id.equipment_detail_section_tv_title)
        override fun bind(position: Int) {
            val item = items[position] as Section
            // The label is updated only for a non-null title.
            if (item.title != null) {
                titleView.setLabel(item.title!!)
            }
        }
    }

    inner class ActionViewHolder(v: View) :
        ItemViewHolder(v) {
        private val listItem = v as Ob1ListItem

        override fun bind(position: Int) {
            val item = items[position] as NotificationItem
            // Every NotificationItem must have an id, or !! throws. All rows built in init set one.
            val key = item.id!!
            // The last row of a group hides its separator.
            listItem.showSeparator(!item.lastItem)

            listItem.showChevron(item.chevron)

            listItem.setStatus(Ob1ListItemStatus.NO_STATUS)

            listItem.tvTitle.text = item.title

            // A row with no complement text is tappable through ContractSelectionClickListener; a
            // row showing a complement is made non-clickable and gets no new listener here.
            if (TextUtils.isEmpty(item.complement)) {
                listItem.tvComplement.visibility = View.GONE
                ClickBinder.bind(
                    listItem,
                    ContractSelectionClickListener(
                        item,
                        this@MobileNetworkRepairRecyclerAdapter,
                        this
                    )
                )
            } else {
                listItem.tvComplement.visibility = View.VISIBLE
                listItem.tvComplement.text = item.complement
                listItem.isClickable = false
            }

            // The description line is shown only when desc is non-empty.
            if (TextUtils.isEmpty(item.desc)) {
                listItem.tvDescription.visibility = View.GONE
            } else {
                listItem.tvDescription.visibility = View.VISIBLE
                listItem.tvDescription.text = item.desc
            }

            // A notifyType without an icon, or a missing notifyType, yields 0, which hides the
            // icon view.
            val drawable = item.notifyType?.iconRes ?: 0
            if (drawable != 0) {
                // The icon id goes through the theme lookup before it is set.
                listItem.ivDrawableLeft.setImageResource(
                    AppUtils.getThemeResourceId(
                        fragment.requireContext(),
                        drawable
                    )
                )

                // Rows whose id contains networkQuality keep the icon's own colours; every other
                // row, including all rows built in init, is tinted with the theme's default icon
                // colour.
                if (key.contains("networkQuality")) {
                    listItem.ivDrawableLeft.colorFilter = null
                } else {
                    listItem.ivDrawableLeft.setColorFilter(
                        AppUtils.getThemeColor(
                            fragment.requireContext(),
                            R.attr.default_icon_color
                        )
                    )
                }

                listItem.ivDrawableLeft.visibility = View.VISIBLE
            } else {
                listItem.ivDrawableLeft.visibility = View.GONE
            }
        }

        /**
         * Fallback used by ContractSelectionClickListener when contract selection does not apply;
         * it does nothing when the item has no link.
         */
        fun openLink(
            item: NotificationItem,
            contentType: String?,
            itemId: String?,
            itemName: String?,
        ) {
            item.link?.let { link ->
                link.linkFromReference?.webview?.apply {
                    if (title == null) {
                        title = item.title
                    }
                }
                // contentType is passed in two argument positions, and the adapter's referrer is
                // used as the contract id.
                LinkOpener(link).open(
                    fragment.requireContext(),
                    contentType,
                    itemId,
                    itemName,
                    contentType,
                    contractId = referrer
                )
            }
        }
    }

    inner class HlrResyncViewHolder(v: View) : ItemViewHolder(v) {
        private val button: Button = v.findViewById(R.id.equipment_hlr_resync_action_button)

        /**
         * A new HlrResyncClickListener is bound on every bind, so the listener is rebuilt for the
         * item at the bound position.
         */
        override fun bind(position: Int) {
            val item = items[position] as ItemHlrResync
            val onClickListener = HlrResyncClickListener(item, this@MobileNetworkRepairRecyclerAdapter)
            ClickBinder.bind(button, onClickListener)
        }
    }
}
