/*
 * Turns one LanmeZo offer into an ordered list of mixed row objects and shows each row with its
 * own holder. refreshOffer rebuilds `items` and redraws the whole list. getItemViewType maps each
 * row's class to a number, and onCreateViewHolder maps that number back to a layout and holder.
 * Each holder is built with this adapter and binds from a position alone, so `items` is the single
 * shared state that every holder reads. The init block calls refreshOffer, so the list is already
 * filled before RecyclerView first asks for a count.
 */
package o2.offer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.discount.OfferDetailViewModel
import app.net2.ApiUtils
import app.config4.RemoteConfig
import app.o2.offers2.BaseOptionHolder
import app.o2.offers2.ContractActionViewHolder
import app.o2.offers2.CommercialPushViewHolder
import app.o2.offers2.EmptyViewHolder
import app.o2.offers2.OptionActionsHolder
import app.o2.offers2.OptionItemHolder
import app.o2.offers2.OfferViewHolder
import app.o2.offers2.PartnerSubscriptionViewHolder
import app.o2.offers2.SectionViewHolder
import app.o2.offers2.SubTitleViewHolder
import app.o2.offers2.SurveyViewHolder
import app.o2.offers2.TextViewHolder
import app.model.holders.LinkHolder
import app.model.holders.TextHolder
import app.model.holders.EmptyPushesPlaceholder
import app.model.holders.TitleHolder
import app.binding.O2RecyclerItemOfferBinding
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Link
import com.orange.care.o2.model.o2.ContractAction
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.LanmeZo
import com.orange.care.o2.model.o2.O2PartnerSubscriptions
import com.orange.care.o2.model.o2.ZonesPush
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import androidx.viewbinding.ViewBindings
/**
 * Flattens one LanmeZo into a single mixed list of rows. Each row's class picks its view type in
 * getItemViewType, and onCreateViewHolder turns that number back into a holder, so the two tables
 * must stay in step.
 */
class OfferAdapter(
        context: FragmentActivity,
        offerDetail: LanmeZo,
        val contractId: String,
        val recyclerView: RecyclerView,
        private val mVm: OfferDetailViewModel,
        private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<BaseOptionHolder>() {


    /**
     * Kept as a plain Context because refreshOffer only needs it to resolve section titles from
     * string resources.
     */
    val context: Context = context


    /**
     * Stays null until the first refresh. It then holds the last offer that was laid out, which
     * refreshOffer compares against to skip identical updates.
     */
    var offerDetail: LanmeZo? = null
    /**
     * Rows appear in display order and have no common type. Any class added here must also have a
     * case in getItemViewType and a matching branch in onCreateViewHolder.
     */
    val items: MutableList<Any> = ArrayList()

    /**
     * Kotlin runs property initializers and init blocks in source order. Because this block comes
     * after `context` and `items`, both are already set when refreshOffer uses them; moving it
     * higher would leave them unset.
     */
    init {
        refreshOffer(offerDetail)
    }


    /**
     * Rebuilds the rows in this order: the offer header, offer pushes, the options section, option
     * pushes, contract actions, then the optional survey. A new offer that is equal (by equals) to
     * the current one returns early, with no rebuild and no redraw.
     */
    fun refreshOffer(offerDetail: LanmeZo) {
        if (this.offerDetail != null && this.offerDetail == offerDetail) {

            return
        }
        this.offerDetail = offerDetail
        if (offerDetail != null) {
            items.clear()
            // The expanded index is held in a static field on OfferViewHolder. Resetting it stops
            // a row index from the old list staying expanded in the new one.
            OfferViewHolder.expandedPosition = -1
            items.add(offerDetail)

            // Offer-level pushes and option-level pushes both show as type 14 rows, and only this
            // flag tells them apart. These pushes are marked true, and the ones added after the
            // options section are marked false.
            offerDetail.eligibilities?.zones?.commercial?.offer?.pushes?.forEach {
                it.isOfferPush = true
                items.add(it)
            }

            if (offerDetail.hasOption() || offerDetail.partnerSubscriptions != null) {
                var addLink: Link? = null
                // The placeholder is added only when the offer push list is null. An empty but
                // non-null list adds nothing here, and no separator is drawn either.
                if(offerDetail.eligibilities?.zones?.commercial?.offer?.pushes == null){
                    val emptyPlaceholder = EmptyPushesPlaceholder()
                    items.add(emptyPlaceholder)
                }
                val optionTitle = context.getString(R.string.o2_subtitle_options)
                val titleHolder = TitleHolder()
                titleHolder.label = optionTitle
                items.add(titleHolder)

                // The discount label goes in as a bare String, which getItemViewType maps to 4, a
                // TextViewHolder row. Blank labels such as "  " are skipped.
                if (offerDetail.multiOptionsDiscountLabel != null && !offerDetail.multiOptionsDiscountLabel.isNullOrBlank()) {
                    items.add(offerDetail.multiOptionsDiscountLabel ?: "")
                }

                if (offerDetail.hasOption()) {
                    // Each installed option becomes its own type 5 row, placed after the optional
                    // discount label.
                    items.addAll(offerDetail.installedOptions ?: emptyList<InstalledOption>())
                }
                offerDetail.partnerSubscriptions?.let { items.add(it) }

                // The add-option link is kept when it has a linkFromReference, or when
                // changeOfferTarget is set. Otherwise addLink stays null. For example,
                // addOptionLink without linkFromReference and a null changeOfferTarget gives a
                // null link.
                addLink = if (offerDetail.addOptionLink?.linkFromReference != null) {
                    offerDetail.addOptionLink
                } else if (offerDetail.changeOfferTarget != null) {
                    offerDetail.addOptionLink
                } else {

                    addLink
                }

                // The LinkHolder row is added whenever this section exists, even when its link is
                // null, so the actions row always closes the options block.
                val holder = LinkHolder()
                holder.link = addLink
                items.add(holder)
            }

            // Option-level pushes come after the options block. They are added even when the
            // options section itself was skipped.
            offerDetail.eligibilities?.zones?.commercial?.options?.pushes?.forEach {
                it.isOfferPush = false
                items.add(it)
            }

            // A non-null list adds a section heading (TextHolder, type 7), followed by one row per
            // action. An empty list still adds the heading.
            offerDetail.contractActions?.let {
                val contractActionTitle = context.getString(R.string.o2_subtitle_contract_actions)
                val textHolder = TextHolder()
                textHolder.text = contractActionTitle
                items.add(textHolder)

                // NO add separator for last contract action
                it.forEachIndexed { index, action ->
                    action.needSeparator = index != it.size - 1
                    // needSeparator is true for every action except the last. With three actions,
                    // the flags are true, true, false.
                    items.add(action)
                }
            }

            // A remote boolean gates the survey. Its JSON is read from a second remote string and
            // parsed with the shared kotlinx.serialization instance, and the analytics names are
            // set on the decoded object.
            if (RemoteConfig.getBoolean("survey_offre_options_enabled")) {
                try {
                    val surveyJson = ApiUtils.json.decodeFromString(Survey.serializer(), RemoteConfig.getString("survey_offre_options")).apply {
                        analyticsItemName = "offreoptions_accueil"
                        analyticsItemCategory = "offre_options"
                    }
                    // A survey without a link is not shown. Any exception while parsing leaves the
                    // survey out and keeps the rest of the rebuilt list.
                    if (surveyJson.link != null){
                        items.add(surveyJson)
                    }
                } catch (exception: Exception){
                }
            }

            // Every row may have changed type or position, so the whole list is invalidated rather
            // than individual ranges.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id comes from the row object's hashCode, so two equal rows at different positions get
     * the same id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * Only the row's class decides the type. Anything unmatched falls to 12, which has no branch
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is LanmeZo -> 1
            is TitleHolder -> 2
            is TextHolder -> 7
            is ContractAction -> 3
            is String -> 4
            is InstalledOption -> 5
            is LinkHolder -> 6
            is O2PartnerSubscriptions -> 13
            is Survey -> 666
            is EmptyPushesPlaceholder -> 11
            is ZonesPush -> 14
            else -> 12
        }

    }

    /**
     * Each branch inflates with attachToRoot false, because RecyclerView attaches the view itself.
     * Types 1, 2 and 7 need extra setup; the others just inflate a layout and pass it to a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOptionHolder {
        val holder: BaseOptionHolder?
        when (viewType) {
            // The offer header builds its binding by hand. If any required child view is missing,
            // a NullPointerException names that view's resource.
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.o2_recycler_item_offer, parent, false)
                // Each required child is looked up in turn; the first missing one is reported by its resource name
                var missingId = R.id.o2_content_push_alert
                val binding = run bind@{
                    val pushAlert = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_content_push_helping
                    val pushHelping = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_content_push_pricing
                    val pushPricing = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_bt_change_offer
                    val changeOfferButton = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_bt_reload
                    val reloadButton = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_4gHomeDetail
                    val homeDetail4g = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_addOption
                    val addOption = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_advantages
                    val advantages = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_changeOffer
                    val changeOffer = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_crossSellOpen
                    val crossSellOpen = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_favoriteNumbers
                    val favoriteNumbers = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_fixeDetail
                    val fixeDetail = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_heroes_services
                    val heroesServices = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_includeServices
                    val includeServices = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_internetDetail
                    val internetDetail = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_mobileDetail
                    val mobileDetail = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_open_split
                    val openSplit = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_roaming
                    val roaming = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_subscribeTv
                    val subscribeTv = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_cli_usageControl
                    val usageControl = ViewBindings.findChildViewById(view, missingId) as Ob1ListItem? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_iv_displayDetail
                    val displayDetail = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_iv_offer
                    val offerImage = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_ll_bulletDetails
                    val bulletDetails = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_ll_bulletDetailsPrepaid
                    val bulletDetailsPrepaid = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_ll_detailAction
                    val detailAction = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_ll_discountDetails
                    val discountDetails = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_ll_prepaid
                    val prepaid = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_ll_price
                    ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_ll_priceDetails
                    val priceDetails = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_tv_elbedexIncluded
                    val elbedexIncluded = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_tv_migrationPriceDetails
                    val migrationPriceDetails = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_tv_offerName
                    val offerName = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_tv_offerTitle
                    ViewBindings.findChildViewById(view, missingId) as Ob1SubtitleBarBigTextView? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_tv_priceValue
                    val priceValue = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_tv_reloadLabel
                    val reloadLabel = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
                    missingId = R.id.o2_recycler_item_offer_tv_validationPrepaid
                    val validationPrepaid = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
                    missingId = R.id.o2_spacer_pushes
                    val pushesSpacer = ViewBindings.findChildViewById(view, missingId) as Space? ?: return@bind null
                    // The root view must be a LinearLayout, or the cast fails. The arguments have
                    // to follow the binding constructor's order. The price block and the offer
                    // title view must be present but are not passed in.
                    O2RecyclerItemOfferBinding(view as LinearLayout, pushAlert, pushHelping, pushPricing,
                            changeOfferButton, reloadButton, homeDetail4g, addOption, advantages, changeOffer,
                            crossSellOpen, favoriteNumbers, fixeDetail, heroesServices, includeServices,
                            internetDetail, mobileDetail, openSplit, roaming, subscribeTv, usageControl,
                            displayDetail, offerImage, bulletDetails, bulletDetailsPrepaid, detailAction,
                            discountDetails, prepaid, priceDetails, elbedexIncluded, migrationPriceDetails,
                            offerName, priceValue, reloadLabel, validationPrepaid, pushesSpacer)
                } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                // Only the header holder gets the view model and lifecycle owner; every other
                // holder gets just the adapter and a view.
                holder = OfferViewHolder(this, binding, mVm, lifecycleOwner)
            }
            // The branches below are keyed by the numbers that getItemViewType returns. Changing a
            // number in one place without the other leaves that row with no holder.
            5 -> holder = OptionItemHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.o2_recycler_item_option, parent, false))
            3 -> holder = ContractActionViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.o2_recycler_item_contract_action, parent, false))
            6 -> holder = OptionActionsHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.o2_recycler_item_option_actions, parent, false))
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.segmented_subtitlebar_big, parent, false)
                // With this flag false, the subtitle view keeps its own drawable state instead of
                // copying pressed or focused state from its parent.
                view.isDuplicateParentStateEnabled = false
                holder = SubTitleViewHolder(this, view)
            }
            4 -> holder = TextViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.o2_recycler_item_label, parent, false))
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.o2_recycler_item_section_contract, parent, false)
                // The contract-action section heading turns off parent drawable state in the same
                // way as the subtitle row above.
                view.isDuplicateParentStateEnabled = false
                holder = SectionViewHolder(this, view)
            }
            10 -> holder = EmptyViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.segmented_partial_separator, parent, false))
            13 -> holder = PartnerSubscriptionViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.o2_recycler_item_partner_subscriptions, parent, false))
            // Type 11 is the EmptyPushesPlaceholder row, shown as a large full-width separator in
            // the options section.
            11 -> holder = EmptyViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.segmented_full_separator_big, parent, false))
            // Offer pushes and option pushes share this layout, and isOfferPush is the only
            // difference between them at bind time.
            14 -> holder = CommercialPushViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.o2_recycler_item_zones_commercial_push, parent, false))
            // The survey uses type 666, which must match the Survey case in getItemViewType.
            666 -> holder = SurveyViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.common_survey_white, parent, false))
            else -> holder = null
        }
        // A type with no branch leaves holder null, so this line throws a NullPointerException
        // when the list is laid out.
        return holder!!
    }

    /**
     * Holders get only the position and read their row from the adapter passed to them at
     * creation, so `items` must not change between a rebuild and the redraw.
     */
    override fun onBindViewHolder(holder: BaseOptionHolder, position: Int) {
        holder.bind(position)
    }


}
