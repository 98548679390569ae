/*
 * Turns one Equipment and its usage code into an ordered list of rows for a RecyclerView and
 * creates the matching view holders. setEquipment picks an EquipmentScreen, either the one passed
 * in or the one whose usage code prefix matches, and calls buildItems. buildItems adds an optional
 * header, then walks the screen's groups in order and adds a section row and one row per action
 * that is present, then an optional survey read from remote config. createItem copies data from
 * the server Action and the ActionIds entry into a fresh item of the template's class. The items
 * list and pushPriorityCount are rebuilt on each setEquipment call, and updateActionStatus and
 * setItemNumber later change single rows in place and refresh the list.
 */
package app.equipment.detail

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config4.RemoteConfig
import app.contract.ui.ContractUsageFilter
import app.equipment.HomeLanEquipmentCache
import app.list.*
import app.net2.ApiUtils
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import app.util5.DateUtils2
import com.orange.care.core.model.Survey
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.model.Delivery
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.model.Installation
import com.orange.care.mlb.model.ServicesStatus
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CommercialPush
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RelationalPush
import equipment.detail.item.*
import equipment.tag.ActionGroup
import equipment.tag.ActionIds
import equipment.tag.EquipmentScreen
import equipment.tag.ItemType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Lists the items of an equipment screen: headers, sections, actions and an optional survey.
 */

class EquipmentDisplayRecyclerAdapter(val fragment: EquipmentFragment,
                                      private val callback: DashboardStatusPresenter?,
                                      val contractId: String,
                                      equipment: Equipment,
                                      usageCode: String?,
                                      screen: EquipmentScreen?
                                      ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last equipment given to setEquipment; buildItems reads it and adds synthetic actions to its
     * actions list in place, so the server object itself is changed.
     */
    var equipment: Equipment? = null

    /**
     * Holds NotificationItem rows and at most one Survey, in display order; getItemViewType and
     * the holders both depend on that mix.
     */
    var items: ArrayList<Any> = ArrayList()
    /**
     * Copied into every created item and used for header choice, links, analytics names and the
     * survey keys; it may be null, which leads to the plain HeaderItem.
     */
    var usageCode: String? = null
    /**
     * Number of priority push sub-items added so far in this build; resolvePriorityType reads it
     * before it is incremented, so the layouts alternate. setEquipment resets it to 0.
     */
    private var pushPriorityCount = 0

    /**
     * Count comes straight from items, so a change to items must be followed by a notify call.
     */
    override fun getItemCount() = items.size

    /**
     * The id is the item's hashCode widened to Long, so two equal items give the same id.
     */
    override fun getItemId(position: Int) = items[position].hashCode().toLong()

    /**
     * The view type must match the codes that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // A NotificationItem reports its ItemType code (push sub-items carry the type from
        // resolvePriorityType), a Survey reports 777, and anything else reports 6.
        return when (item) {
            is NotificationItem -> item.itemType.code
            is Survey -> 777
            else -> 6
        }
    }

    /**
     * Layout and holder are both chosen from the view type, and the holders are given this
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout lookup is the same for every view type, including 777; a code that no
        // ItemType has falls back to ITEM_UNKNOWN's layout.
        val itemType = ItemType.values().firstOrNull { it.code == viewType } ?: ItemType.ITEM_UNKNOWN
        val layoutId = itemType.layoutRes

        val view = inflater.inflate(layoutId, parent, false)

        return when (viewType) {
            // Several item types share one holder class; only the layout chosen above differs
            // between them.
            ItemType.ITEM_HEADER.code -> HeaderViewHolder(this, view)
            ItemType.ITEM_HEADER_WITH_TITLE.code -> ItemHeaderViewHolder(this, view)
            // Only the MLB header holder gets the contract id and the nullable callback.
            ItemType.ITEM_HEADER_MLB.code -> MlbHeaderViewHolder(this, this.contractId, view, callback)
            ItemType.ITEM_CAPSULE.code -> ActivatedCapsuleViewHolder(this, view)
            ItemType.ITEM_ORDER_STATUS.code -> OrderStatusViewHolder(this, view)
            ItemType.ITEM_HELPING_PUSH.code -> HelpingPushViewHolder(this, view)
            ItemType.ITEM_PUSH.code -> PushViewHolder(this, view)
            ItemType.ITEM_PUSH_TV_ORANGE.code -> PushTvOrangeViewHolder(this,view)
            ItemType.ITEM_PUSH_IMAGE.code -> PushImageViewHolder(this, view)
            ItemType.ITEM_PUSH_PRIORITY.code -> PushPriorityViewHolder(this, view)
            // The normal and mirrored priority pushes share PushPriorityViewHolder; the difference
            // between them is only the layout from ItemType.
            ItemType.ITEM_PUSH_PRIORITY_MIRROR.code -> PushPriorityViewHolder(this, view)
            ItemType.ITEM_RELATIONAL_PUSH_CENTERED.code -> RelationalPushCenteredViewHolder(this, view)
            ItemType.ITEM_RECYCLE.code -> RecycleViewHolder(this, view)
            // The section holder's subtitleBar is bound to the section title view right after the
            // holder is created, so it is set before any bind call.
            ItemType.ITEM_SECTION.code -> SectionViewHolder(this, view).apply {
                subtitleBar = view.findViewById(R.id.equipment_detail_section_tv_title)
            }
            ItemType.ITEM_SIMPLE.code -> EquipmentListItemHolder(this, view)
            ItemType.ITEM_SIMPLE_WITH_TITLE.code -> ItemHeaderViewHolder(this, view)
            ItemType.ITEM_SIMPLE_WITH_STATUS.code -> EquipmentAwbListItemHolder(this, view)
            ItemType.ITEM_MANAGEABLE.code -> EquipmentToggleItemHolder(this, view)
            ItemType.ITEM_CREDENTIALS.code -> CredentialViewHolder(this, view)
            ItemType.ITEM_SHARE_WIFI_KEY.code -> PridaLorViewHolder(this, view)
            // NetworkQualityItem rows (code 24) bind in NetworkQualityItemViewHolder, the rows with SIM status
            // (code 25) in NetworkQualityViewHolder: each holder casts to its own item class.
            ItemType.ITEM_NETWORK_QUALITY.code -> NetworkQualityItemViewHolder(parent.context, this, view, this.contractId)
            ItemType.ITEM_NETWORK_QUALITY_WITH_STATUS.code -> NetworkQualityViewHolder(parent.context, this, view, this.contractId)
            ItemType.ITEM_MESSAGE.code -> EquipmentMessageViewHolder(this, view)
            ItemType.ITEM_RELATIONAL_PUSH.code -> RelationalPushViewHolder(this, view)
            ItemType.ITEM_COMMERCIAL_PUSH.code -> CommercialPushViewHolder(this, view)
            // Must stay in step with the 777 returned for Survey in getItemViewType.
            777 -> SurveyViewHolder(this, view)
            // Minimum item:
            else -> EquipmentListItemHolder(this, view)
        }
    }

    /**
     * Every holder made above is cast to EquipmentViewHolder; a holder class that is not one would
     * throw here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EquipmentViewHolder
        // bind gets only the position; each holder was built with this adapter.
        viewHolder.bind(position)
    }

    /**
     * Runs after the property initialisers, so items and counters exist before the first build.
     */
    init {
        // Content is hidden before the first build; buildItems shows it again when it finishes.
        fragment.setContentShown(false, true)
        setEquipment(equipment, usageCode, screen)
    }

    /**
     * Replaces all rows. The previous list is dropped, not merged, and the priority counter starts
     * again, so a rebuild never carries over old rows.
     */
    fun setEquipment(equipment: Equipment, usageCode: String?, screen: EquipmentScreen?) {
        this.equipment = equipment
        this.usageCode = usageCode
        this.items = ArrayList<Any>()
        this.pushPriorityCount = 0

        // Used only when no screen is given, to find the screen by prefix.
        val usageCodePrefix = Equipment.getUsageCodePrefixString(usageCode)

        if (screen != null) {
            // Only an explicit screen sets the activity title; the screen found by prefix leaves
            // the title unchanged.
            fragment.activity?.setTitle(screen.titleResId)
            buildItems(screen)
        } else {
            // Resolve the screen from the usage code prefix, UNKNOWN when none matches
            val screen = EquipmentScreen.values().firstOrNull { screen -> screen.usageCodePrefix == usageCodePrefix } ?: EquipmentScreen.UNKNOWN
            buildItems(screen)
        }
    }

    /**
     * Changes the status of the first ToggleItem with this id and redraws. An unknown id changes
     * nothing but still triggers a refresh.
     */
    fun updateActionStatus(actionId: String, actionStatus: ActionStatus) {
        val item = items.firstOrNull { it is ToggleItem && (it as? ToggleItem)?.id == actionId }
        if (item is ToggleItem) {
            item.status = actionStatus.status
        }
        // The notify runs on the main dispatcher, so callers can come from any thread; the status
        // itself is written on the caller's thread before that.
        MainScope().launch {
            notifyDataSetChanged()
        }
    }

    /**
     * Writes the same level, which may be null, into the first NetworkQualityItem and the first
     * NetworkQualityWithSimItem, whichever are present, then redraws on the main thread.
     */
    fun setItemNumber(number: Int?) {
        items.firstOrNull { it is NetworkQualityItem }?.let {
            (it as? NetworkQualityItem)?.qualityLevel = number
        }
        items.firstOrNull { it is NetworkQualityWithSimItem }?.let {
            (it as? NetworkQualityWithSimItem)?.qualityLevel = number
        }

        MainScope().launch {
            notifyDataSetChanged()
        }
    }

    /**
     * Adds rows to items in a fixed order: header, then groups with their actions, then the
     * survey. It ends by notifying and showing the content, and does so even when nothing was
     * added.
     */
    private fun buildItems(screen: EquipmentScreen) {
        // Everything below needs the equipment. The header also needs characteristics, and
        // sections and the survey need a non-null actions list.
        equipment?.let { equipment ->
            if (equipment.characteristics != null) {
                // Header type depends on the usage code prefix
                if (screen.hasHeader) {
                    when {
                        // Checked in order, so the first matching branch wins. A usage code
                        // starting with 21, for example, gets MblHeaderItem. A null usage code
                        // fails both guarded branches and gets HeaderItem.
                        usageCode != null && (usageCode!!.startsWith("11") ||
                                usageCode!!.startsWith("21") || usageCode!!.startsWith("54") ||
                                usageCode!!.startsWith("55") || usageCode!!.startsWith("56")) -> {
                            // This header is marked visible and takes the usage line as title3,
                            // and it has no expanded flag.
                            items.add(MblHeaderItem().apply {
                                this.itemName = screen.itemName
                                this.title3 = getUsageLineText()
                                visible = true
                            })
                        }
                        usageCode != null && (usageCode!!.startsWith("31")
                                || usageCode!!.startsWith("46")
                                || usageCode!!.startsWith("41")
                                || usageCode!!.startsWith("45")
                                || usageCode!!.startsWith("43")
                                || usageCode!!.startsWith("44")
                                || usageCode!!.startsWith("48"))
                                -> {
                            // A code such as 31... lands here. expanded is true only when
                            // isTvOrInternetUsage matches its prefix.
                            items.add(HeaderWithSimItem().apply {
                                // Header starts expanded for the usage codes of isTvOrInternetUsage
                                this.itemName = screen.itemName
                                this.expanded = isTvOrInternetUsage()
                                title4 = getUsageLineText()
                            })
                        }

                        else -> {
                            // Default header for any other usage code; it takes the usage line as
                            // title2.
                            items.add(HeaderItem().apply {
                                this.itemName = screen.itemName
                                this.expanded = isTvOrInternetUsage()
                                title2 = getUsageLineText()
                            })
                        }
                    }
                }
            }

            // The synthetic actions below are added to the equipment's own actions list, so they
            // are mapped together with the server actions.
            equipment.actions?.let { equipmentActions ->

                equipment.characteristics?.equipmentFeature?.let { equipmentFeature ->
                    val actionId = if (screen == EquipmentScreen.MLB
                            || screen == EquipmentScreen.TV_MLB
                            || screen == EquipmentScreen.VOIP1
                            || screen == EquipmentScreen.VOIP2
                            || screen == EquipmentScreen.VOIP3)
                        // The MLB, TV_MLB and VOIP screens use the MLB tech info id and all other
                        // screens the plain one; either way the action takes the feature's title
                        // and link.
                        ActionIds.ID_MLB_TECH_INFO.id
                    else
                        ActionIds.ID_TECH_INFO.id

                    equipmentActions.add(Action(
                            id = actionId,
                            title = equipmentFeature.title,
                            link = equipmentFeature.link
                    ))
                }

                // eSIM without a reactivation, non-payment or suspension action gets an activated eSIM entry
                if(screen == EquipmentScreen.MOBILE && equipment.characteristics?.attributes?.simType == "eSim") {

                    // Same list as equipmentActions, here reached through the property.
                    val actionList = this.equipment?.actions
                    // The check is exact: simType must equal "eSim" with that case for this branch
                    // to run.
                    val packetFilter = actionList?.firstOrNull { action ->
                        action.id == ActionIds.ID_REACTIVATE_SIM.id
                                || action.id == ActionIds.ID_NON_PAYMENT.id
                                || action.id == ActionIds.ID_SIM_SUSPENDED_BY_SEC.id
                    }

                    // The activated-eSIM row is added only when none of the three blocking actions
                    // is present.
                    if (packetFilter == null) {
                        equipment.actions?.add(Action(
                            id = ActionIds.ID_MOBILE_ACTIVATED_ESIM.id,
                        ))
                    }
                }

                // Filled below with one action per known id, the first action in list order for
                // that id, so duplicate ids collapse into one row.
                var actionIdToActions = HashMap<ActionIds, Action>()

                // On the credential screens, any of the three identification actions adds
                // aggregate credential and security key rows that carry only an id.
                if (screen == EquipmentScreen.MLB || screen == EquipmentScreen.MLB_CREDENTIALS) {
                    val containsStatus = equipmentActions.any {
                        it.id == ActionIds.ID_INTERNET_ACCOUNT.id ||
                                it.id == ActionIds.ID_LINE_IDENTIFICATION.id ||
                                it.id == ActionIds.ID_INTERNET_IDENTIFICATION.id
                    }
                    if (containsStatus) {
                        equipmentActions.add(Action(id = ActionIds.ID_MLB_CREDENTIALS.id))
                        equipmentActions.add(Action(id = ActionIds.ID_SECURITY_KEY.id))
                    }

                    // When the network quality action is already present, a second action with the
                    // same id is added; the mapping below keeps only the first one.
                    val containsNetworkQuality = equipmentActions.any { it.id == ActionIds.ID_MLB_NETWORK_QUALITY.id }
                    if (containsNetworkQuality) {
                        equipmentActions.add(Action(id = ActionIds.ID_MLB_NETWORK_QUALITY.id))
                    }
                }

                // On TV_MLB, any code-related action adds a TV credentials row, and any channel or
                // package action adds a combined channels row.
                if (screen == EquipmentScreen.TV_MLB) {
                    val containsStatus = equipmentActions.any {
                        it.id == ActionIds.ID_TV_IDENTIFIER.id || it.id == ActionIds.ID_RESET_ADULT_CODE.id || it.id == ActionIds.ID_RESET_CONFIDENTIAL_CODE.id
                    }
                    if (containsStatus) {
                        equipmentActions.add(Action(id = ActionIds.ID_TV_CREDENTIALS.id))
                    }
                    val containsChannel = equipmentActions.any {
                        it.id == ActionIds.ID_CHANNELS_TV.id || it.id == ActionIds.ID_ADD_TV_PACKAGE.id
                    }
                    if (containsChannel) {
                        equipmentActions.add(Action(id = ActionIds.ID_TV_CHANNELS_AND_PACKAGES.id))
                    }
                }

                // TV_KEY gets only the combined channels row, and with the same rule as TV_MLB.
                if(screen == EquipmentScreen.TV_KEY) {

                    val containsChannel = equipmentActions.any {
                        it.id == ActionIds.ID_CHANNELS_TV.id || it.id == ActionIds.ID_ADD_TV_PACKAGE.id
                    }
                    //If channels
                    if (containsChannel) {
                        equipmentActions.add(Action(id = ActionIds.ID_TV_CHANNELS_AND_PACKAGES.id))
                    }
                }

                // Only actions whose id is known in ActionIds are kept
                ActionIds.values().toList().forEach { actionId ->
                    equipmentActions.find { actionId.id == (it.id) }?.let {
                        // Actions whose id is not in ActionIds are never mapped, and row order
                        // comes from screen.groups, not from the server list.
                        actionIdToActions[actionId] = it
                    }
                }

                // Groups and their action ids are walked in the screen's order, which is the
                // on-screen order.
                screen.groups.forEach { group ->
                    // Section title only when the group has at least one action
                    val actionIds = group.actionIds
                    val title = group.titleRes
                    // A title resource of 0 means the group has no header; the title is also
                    // skipped when none of the group's ids has an action.
                    if (title != 0 && actionIds.any { actionId -> actionIdToActions[actionId] != null }) {
                        items.add(SectionItem().apply {
                            // Section rows get an empty id.
                            id = ""
                            this.title = fragment.getString(title)
                        })
                    }

                    // Example for a group [A, B, C] where only A and C have actions: A is not last
                    // because C follows, and C is last. A missing id such as B adds no row.
                    actionIds.forEachIndexed() { index, actionId ->
                        val isLastItem = actionIds.drop(index + 1).all { !actionIdToActions.containsKey(it) }
                        // Falls back to an empty id when the contract has no MLB external id; the
                        // lookup runs once per action id in the group.
                        val externalMlbId = contractId.let { AppSession.getContractsViewModel().findMlbExternalId(it) ?: "" }
                        val serviceStatus = HomeLanEquipmentCache.getManager(externalMlbId).servicesStatusCache
                        // The devices row is the only one dropped when the cached internet status
                        // is UNAVAILABLE; every other id passes.
                        if (serviceStatus?.internet != ServicesStatus.ServiceStatusEnum.UNAVAILABLE || actionId != ActionIds.ID_MLB_DEVICES) {
                            actionIdToActions[actionId]?.let { action ->
                                var item: NotificationItem? = createItem(actionId, action, isLastItem, group)

                                // The when branches on the template class of the ActionIds entry;
                                // each typed branch casts the item built by createItem, which has
                                // the same class as that template.
                                when {
                                    actionId.item is SimpleItem
                                            || actionId.item is SimpleWithSimItem
                                            || actionId.item is CredentialItem
                                            || actionId.item is RelationalPushItem -> {
                                        item = item
                                    }
                                    actionId.item is CenteredRelationalPushItem -> {
                                        val centeredItem = (item as CenteredRelationalPushItem).apply {
                                            pushStatus = when (action.id) {
                                                // The no-insurance action shows the custom warning
                                                // style and every other centered push shows success.
                                                ActionIds.ID_NO_MOBILE_INSURANCE.id -> Ob1RelationalPush.PushStatus.CUSTOM_WARNING
                                                else -> Ob1RelationalPush.PushStatus.SUCCESS
                                            }
                                        }
                                        item = centeredItem
                                    }
                                    actionId.item is CapsuleItem -> {
                                        item = item
                                    }
                                    actionId.item is PridaLorKeyItem -> {
                                        // The share key item is tagged with the contract id.
                                        item?.setTag(contractId)
                                    }
                                    actionId.item is NetworkQualityItem
                                            || actionId.item is NetworkQualityWithSimItem -> {
                                        // Kept as built
                                    }
                                    actionId.item is RecycleItem -> {
                                        // Exclude this item
                                        item = if (actionId == ActionIds.ID_PUSH_FAVORITE) {
                                            null
                                        } else {
                                            item
                                        }
                                    }
                                    actionId.item is PushItem -> {
                                        // The button label depends on the action id, and itemId
                                        // joins the title with the label text.
                                        val pushId = getActionLabelRes(action)

                                        val push = (item as PushItem).apply {
                                            this.pushId = pushId
                                            itemId = getItemTitle(actionId, action) + "-" + pushId?.let { fragment.getString(it) }
                                        }
                                        item = push as PushItem
                                    }
                                    actionId.item is MessageViewItem -> {
                                        val push = (item as MessageViewItem).apply {
                                            messageId = getActionLabelRes(action)
                                            // A SIM reactivation shows a warning, non-payment or a
                                            // security suspension shows an error, and any other
                                            // message shows success.
                                            messageStatus = when(action.id) {
                                                ActionIds.ID_REACTIVATE_SIM.id -> Ob1MessageView.MessageStatus.WARNING
                                                ActionIds.ID_NON_PAYMENT.id, ActionIds.ID_SIM_SUSPENDED_BY_SEC.id -> Ob1MessageView.MessageStatus.ERROR
                                                else -> Ob1MessageView.MessageStatus.SUCCESS
                                            }
                                            itemId = getItemTitle(actionId, action) + "-" + messageId?.let { fragment.getString(it) }
                                        }
                                        item = push as MessageViewItem
                                    }
                                    actionId.item is CommercialPushItem -> {
                                        val pushId = getActionLabelRes(action)
                                        val push = (item as CommercialPushItem).apply {
                                            this.pushId = pushId
                                            pushStatus = when(action.id) {
                                                // Both listed actions get the warning style together
                                                // with a background attribute in secondaryId; other
                                                // commercial pushes get success and no secondary id.
                                                ActionIds.ID_SERVICE_24_WITH_SIM.id, ActionIds.ID_ASSISTANCE_UCP_MOBILE.id -> Ob1CommercialPush.PushStatus.CUSTOM_WARNING
                                                else -> Ob1CommercialPush.PushStatus.SUCCESS
                                            }
                                            secondaryId = when(action.id) {
                                                ActionIds.ID_SERVICE_24_WITH_SIM.id, ActionIds.ID_ASSISTANCE_UCP_MOBILE.id -> R.attr.private_ob1_pass_default_background_color
                                                else -> null
                                            }
                                            itemId = getItemTitle(actionId, action) + "-" + pushId?.let { fragment.getString(it) }
                                        }
                                        item = push as CommercialPushItem
                                    }
                                    actionId.item is PushTvOrangeItem-> {
                                        val pushId = getActionLabelRes(action)
                                        val push = (item as PushTvOrangeItem).apply {
                                            this.pushId = pushId
                                            itemId = getItemTitle(actionId, action) + "-" + pushId?.let { fragment.getString(it) }
                                        }
                                        item = push as PushTvOrangeItem
                                    }
                                    actionId.item is PushImageItem -> {
                                        // This row takes fixed texts and images from resources and
                                        // none from the action, apart from the title set by
                                        // createItem.
                                        val monWifi = (item as PushImageItem).apply {
                                            description = arrayListOf(fragment.getString(R.string.equipment_push_malivebox_mon_wifi_description))
                                            imageUrl = fragment.getString(R.string.equipment_push_malivebox_mon_wifi_subtitle)
                                            imageId = R.attr.img_deeplink_mon_wifi_compact
                                            imageResId = this.imageId
                                            imageVersion = R.string.common_launch_app
                                            itemId = "pushMonWifi-" + fragment.getString(R.string.common_launch_app)
                                        }

                                        item = monWifi as PushImageItem
                                    }
                                    actionId.item is OrderStatusItem -> {
                                        val push = (item as OrderStatusItem).apply {
                                            // The title is built only when the order has an offer
                                            // name, otherwise it is null.
                                            this.title = action.orderStatus?.offerName?.let {
                                                fragment.getString(R.string.order_status_title, it)
                                            }

                                            // Every label below is set only when orderStatus
                                            // exists; without it the row keeps just the title.
                                            if (action.orderStatus != null) {
                                                // Order Id
                                                if (action.orderStatus?.delivery?.status == Delivery.DeliveryStatusEnum.DISPONIBLE_POINT_RELAIS) {
                                                    // The pickup-point delivery text includes the
                                                    // formatted deadline when one exists; a return to
                                                    // sender gives the unavailable text.
                                                    orderId = if (action.orderStatus?.delivery?.deadLine != null) {
                                                        fragment.getString(R.string.order_status_available_with_date, DateUtils2.formatDateFr(action.orderStatus?.delivery?.deadLine))
                                                    } else
                                                        fragment.getString(R.string.order_status_available_no_date)
                                                } else if (action.orderStatus?.delivery?.status == Delivery.DeliveryStatusEnum.RETOURNE_A_EXPEDITEUR) {
                                                    orderId = fragment.getString(R.string.order_status_unavailable)
                                                }

                                                // Status
                                                if (action.orderStatus?.installation?.status == Installation.InstallationStatusEnum.ATTENTE_AVANT_BRANCHEMENT) {
                                                    // The installation text fills orderId when delivery
                                                    // set nothing, and otherwise goes to statusLabel.
                                                    // Example: pickup point with deadline plus waiting
                                                    // for plug gives the dated text in orderId and the
                                                    // no-plug text in statusLabel.
                                                    if (orderId == null)
                                                        orderId = fragment.getString(R.string.order_status_no_plug)
                                                    else
                                                        statusLabel = fragment.getString(R.string.order_status_no_plug)
                                                } else if (action.orderStatus?.installation?.status == Installation.InstallationStatusEnum.ATTENTE_BRANCHEMENT_ELBEDEX) {
                                                    if (orderId == null)
                                                        orderId = fragment.getString(R.string.order_status_waiting_plug)
                                                    else
                                                        statusLabel = fragment.getString(R.string.order_status_waiting_plug)
                                                }

                                                // With an order status that matched no delivery or
                                                // installation case, the default text is used.
                                                if (orderId == null && statusLabel == null) {
                                                    orderId = fragment.getString(R.string.order_status_default)
                                                }
                                            }
                                        }
                                        item = push as OrderStatusItem
                                    }
                                    else -> {
                                        // Template classes without a branch here produce no direct
                                        // row, which sends control to the push group expansion.
                                        item = null
                                    }
                                }

                                // A row built above is added as is; a null result adds rows only
                                // for the four push group ids.
                                item?.let {
                                    items.add(it)
                                } ?: run {
                                    // push groups expand into one item per sub-action
                                    when (actionId) {
                                        ActionIds.ID_PUSH_APP_PENDING,
                                        ActionIds.ID_PUSH_INFO_LINE,
                                        ActionIds.ID_PUSH_LOW_PRIORITY,
                                        ActionIds.ID_PUSH_HIGH_PRIORITY -> {
                                            // Each sub-action becomes its own item built with the
                                            // parent's ActionIds entry, but it carries the parent
                                            // action's id. A null sub-action list adds nothing.
                                            action.actions.orEmpty().forEachIndexed { index, pushAction ->
                                                val pushItem = createItem(actionId, pushAction, isLastItem, group)
                                                pushItem.id = action.id
                                                // Only the final sub-action of a group's last entry
                                                // is marked last.
                                                pushItem.lastItem = isLastItem && index == action.actions.orEmpty().size - 1
                                                // Read before the counter is incremented below. The
                                                // first priority sub-item sees 0 and takes the
                                                // normal layout, the second sees 1 and takes the
                                                // mirrored one. Low and high priority share one
                                                // counter.
                                                pushItem.itemType = resolvePriorityType(actionId)

                                                if (actionId == ActionIds.ID_PUSH_LOW_PRIORITY
                                                        || actionId == ActionIds.ID_PUSH_HIGH_PRIORITY) {
                                                    // The sub-action's urlLabel becomes the priority
                                                    // text.
                                                    pushPriorityCount++
                                                    (pushItem as PushPriorityItem).priority = pushAction.urlLabel
                                                }

                                                items.add(pushItem)
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs only when the equipment has an actions list; both remote config keys are
                // derived from the usage code.
                Equipment.getRemoteConfigKeySurveyIsEnabled(usageCode).let {
                    if (RemoteConfig.isEnabled(it)) {
                        try {
                            // Any failure in reading or parsing lands in the catch below, so a bad
                            // survey only leaves the survey row out.
                            val surveyJson = RemoteConfig.getValue(Equipment.getRemoteConfigKeySurveyData(usageCode))

                            // get survey json from remote config and parse it into survey object
                            val surveyItem = ApiUtils.json.decodeFromString<Survey?>(Survey.serializer(), surveyJson)

                            // Grey background unless an Orange TV push is shown
                            surveyItem?.greyBackground = !actionIdToActions.containsKey(ActionIds.ID_PUSH_ORANGE_TV)
                            // The analytics name depends on the usage code, while the category is
                            // fixed.
                            surveyItem?.analyticsItemName = Equipment.getSurveyItemNameFromUsageCode(usageCode)
                            surveyItem?.analyticsItemCategory = "equipement"

                            // A parsed survey without a link is not shown, and any survey that is
                            // shown always comes last.
                            if (surveyItem?.link != null) {
                                items.add(surveyItem)
                            }
                        } catch (exception: Exception) {
                            // invalid survey is ignored
                        }
                    }
                }
            }
        }

        // Redraws once for the whole rebuild, then shows the content that init hid.
        notifyDataSetChanged()
        fragment.setContentShown(true, true)
    }

    /**
     * Always returns a new item of the same class as actionId.item, with an unmatched class giving
     * SimpleItem, then fills it from the ActionIds entry, the action and the group. The caller
     * adds it to items afterwards.
     */
    private fun createItem(actionId: ActionIds, action: Action, isLastItem: Boolean, group: ActionGroup): NotificationItem {
        // Associate to the action enum the proper data type
        val newItem = when (actionId.item) {
            is HeaderItem -> HeaderItem()
            is HeaderWithSimItem -> HeaderWithSimItem()
            is MblHeaderItem -> MblHeaderItem()
            is NetworkQualityItem -> NetworkQualityItem()
            is NetworkQualityWithSimItem -> NetworkQualityWithSimItem()
            is PushItem -> PushItem()
            is PushHelpingItem -> PushHelpingItem()
            is PushImageItem -> PushImageItem()
            is PushPriorityItem -> PushPriorityItem()
            is RecycleItem -> RecycleItem()
            is SectionItem -> SectionItem()
            is SimpleItem -> SimpleItem()
            is SimpleWithSimItem -> SimpleWithSimItem()
            is MessageViewItem -> MessageViewItem()
            is CommercialPushItem -> CommercialPushItem()
            is CredentialItem -> CredentialItem()
            is PridaLorKeyItem -> PridaLorKeyItem()
            is ToggleItem -> ToggleItem()
            is PushTvOrangeItem -> PushTvOrangeItem()
            is OrderStatusItem -> OrderStatusItem()
            is RelationalPushItem -> RelationalPushItem()
            is CenteredRelationalPushItem -> CenteredRelationalPushItem()
            is CapsuleItem -> CapsuleItem()
            else -> SimpleItem()
        }.apply {
            // Every item keeps its ActionIds entry and that entry's id; the push expansion later
            // replaces id with the parent action's id.
            notifyType = actionId
            id = actionId.id
            this.usageCode = this@EquipmentDisplayRecyclerAdapter.usageCode

            // The title comes from the same rules as getItemTitle: the network quality text, then
            // the title resource, then the action title, else an empty string.
            title = getItemTitle(actionId, action)
            // Description from the resource, else from the action, else empty
            description = when {
                (actionId.descRes ?: 0) != 0 -> arrayListOf(fragment.getString(actionId.descRes ?: 0))
                else -> action.getDescArray() ?: arrayListOf()
            }

            // SIM suspended by security: description rendered as HTML
            spannedText = when {
                // Only the security suspension action with a description resource gets HTML text
                // in compact mode; every other item gets null.
                action.id == ActionIds.ID_SIM_SUSPENDED_BY_SEC.id && (actionId.descRes ?: 0) != 0 -> Html.fromHtml(fragment.getString(actionId.descRes
                        ?: 0), Html.FROM_HTML_MODE_COMPACT)
                else -> null
            }

            // Fixed deep links are built for the listed ids with the contract id, and some also
            // use the usage code or equipment id. Any other id keeps the link sent with the
            // action.
            link = when {
                action.id == ActionIds.ID_MLB_WIFI.id -> LinkCatalog.createLink("mlb/wifi", contractId)
                action.id == ActionIds.ID_MLB_PARENTAL_CONTROL.id -> LinkCatalog.createLink("mlb/parental", contractId)
                action.id == ActionIds.ID_MLB_STANDBY_MANAGE.id -> LinkCatalog.createLink("mlb/standby", contractId)
                // This link takes the equipment title from the characteristics, not the contract
                // id.
                action.id == ActionIds.ID_MLB_INSTALL_STATIC.id -> LinkCatalog.createLink("mlb/tuto-install?equipmentTitle:${equipment?.characteristics?.equipmentTitle}")
                action.id == ActionIds.ID_MLB_DEVICES.id -> LinkCatalog.createLink("mlb/map", contractId)
                (action.id == ActionIds.ID_CONSO_DETAIL.id) || (action.id == ActionIds.ID_CONSO_DETAIL_ALT.id) -> LinkCatalog.createLink("conso", contractId, action.equipmentId)

                action.id == ActionIds.ID_ANTISPAM.id -> LinkCatalog.createLink("antispam")
                (action.id == ActionIds.ID_OFFERNAME.id) || (action.id == ActionIds.ID_OFFERNAME_ALT.id) -> LinkCatalog.createLink("offre-options", contractId)
                action.id == ActionIds.ID_CODE_PUK.id -> LinkCatalog.createLink("code-puk", contractId, usageCode)
                (action.id == ActionIds.ID_BILLING.id) -> LinkCatalog.createLink("facture", contractId)
                (action.id == ActionIds.ID_MLB_WIFI_SERENITY.id) -> LinkCatalog.createWithSuffix("equipements", contractId, usageCode, "internet/wifi-serenite")

                (action.id == ActionIds.ID_UNSIM_LOCK.id) -> LinkCatalog.createWithSuffix("equipements", contractId, usageCode, "desimlocker-votre-mobile")
                else -> {
                    // by default
                    action.link
                }
            }


            // Taken as given by the caller; see the isLastItem rule in buildItems.
            lastItem = isLastItem

            // The ActionIds entry's content type wins, and the group's is used only when the entry
            // has none.
            contentType = actionId.contentType ?: group.contentType

            // itemId falls back to the resolved title when the entry has no fixed itemId; the push
            // branches in buildItems later overwrite it.
            itemId = actionId.itemId ?: getItemTitle(actionId, action)

            itemName = when {
                // Secondary TV decoders get their own item name
                Equipment.getUsageCodePrefixString(usageCode) == "21"
                        && Equipment.getUsageCodeSuffixNumber(usageCode) != 1 -> "equip_2nd_decodeur_tv"
                else -> {
                    // Only for usage codes whose prefix is 21 and whose suffix number is not 1,
                    // for example suffix 2, does itemName get the decoder name; others take the
                    // entry's itemName, else the one derived from the usage code.
                    actionId.itemName ?: Equipment.getAnalyticsItemName(usageCode)
                }
            }

            // The category defaults to "equipements" when the entry gives none.
            itemCategory = actionId.itemCategory ?: "equipements"


            // Set when the previous item is a push
            isEnabled = items.isNotEmpty() && items.last() is PushItem

            // The action value is shown as the complement only when the ActionIds entry asks for
            // it.
            complement = when {
                actionId.complement -> action.value
                else -> null as String?
            }
            chevron = actionId.chevron

            // The remaining fields are copied as is: image, tracking and capping from the action,
            // and the view event and icon flags from the ActionIds entry.
            extra = action.imageUrl
            advTracker = action.advTracker
            capping = action.cappingCode
            viewEventContentType = actionId.viewEventContentType
            viewEventItemId = actionId.viewEventItemId
            viewEventItemName = actionId.viewEventItemName
            viewEventItemCategory = actionId.viewEventItemCategory
            isViewEventToBeSent = actionId.viewEventToBeSent
            isUntintedIcon = actionId.untintedIcon
        }

        return newItem
    }

    /**
     * Returns the label resource of the action's button, if any.
     */
    private fun getActionLabelRes(action: Action): Int? {
        // Only these six ids have a button label; null for any other id leaves the push without
        // one.
        return when (action.id) {
            ActionIds.ID_PUSH_ORANGE_TV.id,ActionIds.ID_RENEW_IP.id -> R.string.equipment_renew_ip_bt
            ActionIds.ID_RESET_ADULT_CODE.id,ActionIds.ID_RESET_CONFIDENTIAL_CODE.id -> R.string.equipment_view_code_bt
            ActionIds.ID_REACTIVATE_SIM.id-> R.string.equipment_phone_reactivate_sim_action_label
            ActionIds.ID_NON_PAYMENT.id-> R.string.equipment_phone_non_payment_action_label
            ActionIds.ID_SERVICE_24_WITH_SIM.id-> R.string.equipment_phone_service_24_action_label
            ActionIds.ID_ASSISTANCE_UCP_MOBILE.id-> R.string.equipment_phone_assistance_action_label
            else -> null
        }
    }

    /**
     * get Item Title.
     *  - To get title from action associated to the item
     * @param [actionId]
     */
    private fun getItemTitle(actionId: ActionIds, action: Action): String {
        // A title resource of 0 counts as no resource.
        val titleRes = actionId.titleRes ?: 0
        return when {
            // The network quality action always takes its fixed title, before the resource check.
            action.id == ActionIds.ID_NETWORK_QUALITY.id -> fragment.getString(R.string.equipment_mobile_network_quality_title)
            titleRes != 0 -> fragment.getString(titleRes)
            else -> action.title ?: ""
        }
    }

    /**
     *  Item type of a push sub-item; priority pushes alternate between normal and mirrored layout.
     */
    private fun resolvePriorityType(actionId: ActionIds): ItemType {
        // Only the two priority groups alternate layouts; for every other id the type comes from
        // its template item.
        return when (actionId.id) {
            ActionIds.ID_PUSH_LOW_PRIORITY.id,
            ActionIds.ID_PUSH_HIGH_PRIORITY.id ->
                when (pushPriorityCount % 2 == 0) {
                    true -> ItemType.ITEM_PUSH_PRIORITY
                    else -> ItemType.ITEM_PUSH_PRIORITY_MIRROR
                }
            else -> actionId.item.itemType
        }
    }

    /**
     * Get usage line phone number from equipement with contract id.
     */
    private fun getUsageLineText(): String? {
        // A phone number is returned only when the contract has a last member name and the usage
        // prefix is a SIM usage code; otherwise the result is null.
        val contractName = AppSession.getContractsViewModel().getLastMemberName(contractId)
        return if (contractName != null && ContractUsageFilter.isSimUsageCode(Equipment.getUsageCodePrefixString(usageCode))) {
            // It is also null when the equipment has no usage line.
            this.equipment?.characteristics?.usageLine?.let { AppUtils.formatPhoneNumber(it) }
        } else {
            null
        }
    }

    /**
     *  @return [Boolean]
     *  true when the usage code prefix is one whose header starts expanded.
     */
    private fun isTvOrInternetUsage(): Boolean {
        // The check is exact membership of the prefix string in this fixed list.
        val usageCodePrefix = Equipment.getUsageCodePrefixString(usageCode)
        return usageCodePrefix in listOf(
            "11",
            "51",
            "52",
            "53",
            "54",
            "55",
            "56",
            "21",
            "22")
    }
}
