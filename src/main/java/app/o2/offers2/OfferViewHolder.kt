/*
 * Fills one offer row of an offers list from a LanmeZo item held by the adapter. bind(position)
 * reads the item, resets the parts of the reused views, then walks a fixed sequence: header,
 * included and TV service rows, push zones, either a prepaid block or a postpaid price block with
 * an expandable breakdown, and finally a chain of action rows whose separators depend on which
 * later rows are shown. Helper methods inflate child rows into LinearLayout containers, and two
 * file-level functions map push type strings to statuses and turn integer hundredths into
 * comma-decimal price text. The companion's expandedPosition is shared by every holder, so at most
 * one list position is expanded at a time, while pushesBound belongs to one holder and limits
 * alert and helping push tracking to that holder's first bind.
 */
package app.o2.offers2

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.binding.O2RecyclerItemOfferBinding
import app.config4.UrlResolver
import app.discount.OfferDetailViewModel
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.care.core.model.link.Link
import com.orange.care.o2.model.o2.CatalogDetails
import com.orange.care.o2.model.o2.ContractualDocument
import com.orange.care.o2.model.o2.InstalledDevice
import com.orange.care.o2.model.o2.InstalledDiscount
import com.orange.care.o2.model.o2.LanmeZo
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import com.orange.care.o2.model.o2.OfferEngagement
import com.orange.care.o2.model.o2.ReloadOfferLink
import com.orange.care.o2.model.o2.SubscribeOfferLink
import com.orange.care.o2.model.o2.ZonesPush
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import com.orange.ob1.ui.FavoriteNumbersClickListener
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1RelationalPush
import com.orange.ob1.ui.ViewClickHandler
import o2.offer.OfferAdapter
import analytics4.AnalyticsTracker
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.abs

/**
 * Maps a push type string to a relational push status. "danger" and "error" both give ERROR, and
 * any unknown string falls back to INFO, including the empty string passed when a push has no
 * type.
 */
private fun toPushStatus(type: String): Ob1RelationalPush.PushStatus {
    return when (type) {
        "info" -> Ob1RelationalPush.PushStatus.INFO
        "danger", "error" -> Ob1RelationalPush.PushStatus.ERROR
        "warning" -> Ob1RelationalPush.PushStatus.WARNING
        "customWarning" -> Ob1RelationalPush.PushStatus.CUSTOM_WARNING
        else -> Ob1RelationalPush.PushStatus.INFO
    }
}

/**
 * Turns an amount in hundredths into text with a comma as decimal separator, prefixed by operator
 * exactly as given; for example 1299 with "- " gives "- 12,99" and 5 with "" gives "0,05".
 */
private fun formatPrice(priceAmount: Int, operator: String): String {
    // Integer division and remainder truncate toward zero, so -1299 splits into -12 and -99.
    var euros: Int = priceAmount / 100
    var cents: Int = priceAmount % 100

    // abs keeps the sign off the cents part and DecimalFormat("00") pads to two digits, so -1299
    // prints "-12,99" rather than "-12,-99", and 7 cents prints "07".
    return operator + "${euros},${DecimalFormat("00").format(abs(cents))}"
}

/**
 * Binds one LanmeZo row of the offers list. It covers the offer header, pushes, the prepaid or
 * postpaid price block, installed services and the action rows.
 */
class OfferViewHolder (lanmeZoDisplayRecyclerAdapter: OfferAdapter, val bind: O2RecyclerItemOfferBinding, val mVm : OfferDetailViewModel, val lifecycleOwner: LifecycleOwner):
        BaseOptionHolder(lanmeZoDisplayRecyclerAdapter, bind.getRoot()) {
    /**
     * Set from the adapter at the start of every bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var offer: LanmeZo
    var hasLoaded = false
    /**
     * Becomes true at the end of the first bind and is never reset here. The alert and helping
     * push tracking in addPushes therefore runs only during this holder's first bind, whichever
     * offer is bound into it later.
     */
    var pushesBound = false

    companion object {
        // Position of the offer whose price details are expanded, -1 when none
        @JvmField
        var expandedPosition = -1

        /**
         * Rebuilds root with one inflated push row per entry, setting title, description, status
         * and icon. When the push has an action link, the row also gets a chevron and a click
         * listener built from category, tag and the push. With bindOnce set and owner.pushesBound
         * still false, each push also sends one tracking event. Its label combines category and
         * tag, and its page and key come from the push's analytics label.
         */
        private fun addPushes(owner: OfferViewHolder,
                              root: LinearLayout,
                              pushes: ArrayList<ZonesPush>,
                              category: String,
                              tag: String? = null, bindOnce: Boolean = false) {
            // Holders are reused across positions, so the old rows are removed first; without
            // this, pushes from the previous offer would stay above the new ones.
            root.removeAllViews()
            // An empty list hides the container and the loop adds nothing.
            if (pushes.isEmpty()) root.visibility = View.GONE
            else root.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(owner.adapter.context)
            for ((index, push) in pushes.withIndex()) {
                var pushView: View
                pushView = inflater.inflate(R.layout.o2_recyclerview_push, root, false)
                val pushRow: Ob1RelationalPush = pushView.findViewById(R.id.o2_recucler_item_relational_push)
                pushRow.setTitleAndLabels(push.label, push.description, null, null)
                // A fresh view is inflated for each push, so a null type leaves the layout's
                // default status.
                push.type?.let { pushRow.setStatus(toPushStatus(it)) }
                push.image?.let {
                    pushRow.setIconFromGlide(
                            it, toPushStatus(push.type ?: ""),
                            push.toBeColorized ?: false
                    )
                }

                // Without an action link the chevron is hidden and no click listener is attached
                // to the new row.
                push.actionLink?.let {
                    pushRow.setChevronVisibility(true)
                    pushRow.setOnClickListener(
                            RelationalPushClickListener(category, tag, push, it, owner)
                    )
                } ?: run { pushRow.setChevronVisibility(false) }
                // Only the last row of a list with two or more pushes loses its margins. With
                // three pushes, index 2 is reset, while a single push keeps the layout margins.
                // The cast throws if the row's layout params are not margin params.
                if (pushes.size != 1 && index == pushes.size - 1) {
                    (pushRow.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)

                }
                root.addView(pushView)
                // Pricing pushes are added with bindOnce left false, so only alert and helping
                // pushes reach this tracking.
                if (bindOnce) {
                    if (!owner.pushesBound) {
                        val trackingLabel = AnalyticsTracker.labelFormatter(category, tag)
                        // A push without an analytics label is tracked with an empty string for
                        // both page and key.
                        val value = AnalyticsTracker.pageResolver(push.googleAnalyticsLabel ?: "")
                        val key = AnalyticsTracker.keyMapper(push.googleAnalyticsLabel ?: "")
                        AnalyticsTracker.trackOfferOption(424, value,
                                "offreoptions_accueil",
                                key, trackingLabel, owner.adapter.contractId, null, null)
                    }
                }
            }
        }
    }

    /**
     * Appends one bullet row with the given text. It does not clear the container, so the caller
     * clears it first.
     */
    private fun addBullet(container: LinearLayout, description: String) {
        val inflater = LayoutInflater.from(adapter.context)
        val bulletView: View
        bulletView = inflater.inflate(R.layout.o2_recycler_item_offer_bullet, container, false)
        val bullet: TextView = bulletView.findViewById(R.id.o2_recycler_item_bullet_tv_text)
        bullet.text = description
        container.addView(bulletView)
    }

    /**
     * Builds the engagement and activation bullets. A non-null engagementStatus becomes one of
     * three texts: engaged with its end date, not engaged, or never engaged for any other value. A
     * non-empty activationDate becomes a formatted activation text. Prepaid offers get one bullet
     * joining both. Postpaid offers get only the engagement bullet, and their activation date
     * appears instead in the price breakdown built by addDiscountDetails.
     */
    private fun addEngagementBullets(container: LinearLayout, offer: LanmeZo, prepaid: Boolean) {
        container.removeAllViews()
        var engagismentStatus : String = ""
        var engage : String = ""
        var engagementDate : String = ""
        var context: Context = adapter.context
        if (offer.engagementStatus != null) {
            when (offer.engagementStatus) {
                OfferEngagement.engaged -> {
                    // The end date goes through AppUtils.reformatFrenchDate with the dd/MM/yyyy
                    // pattern and is inserted into the o2_engaged_date template with French locale
                    // formatting.
                    engage = java.lang.String.format(Locale.FRENCH, context.getString(R.string.o2_engaged_date), AppUtils.reformatFrenchDate("dd/MM/yyyy", offer.engagementEndDate))
                    engagismentStatus = engage

                }
                OfferEngagement.not_engaged -> {
                    engage = context.getString(R.string.o2_not_engaged)
                    engagismentStatus = engage
                }
                else -> {
                    // Reached by any non-null status other than engaged and not_engaged.
                    engage = context.getString(R.string.o2_never_engaged)
                    engagismentStatus = engage

                } }
        }

        if (!TextUtils.isEmpty(offer.activationDate)) {
                    engagementDate  = java.lang.String.format(Locale.FRENCH, context.getString(R.string.o2_activation_date), AppUtils.reformatFrenchDate("dd/MM/yyyy", offer.activationDate))
        }

        // The prepaid bullet is always written into the binding's prepaid bullet container rather
        // than the container argument. The only prepaid call passes that same container, so the
        // cleared and filled containers match.
        if (prepaid){
            if (!TextUtils.isEmpty(engagementDate) || !TextUtils.isEmpty(engagismentStatus)) {
                // When one part is empty the bullet keeps a stray space; for example, an empty
                // date and a not-engaged status give a space followed by the status text.
                addBullet(bind.o2RecyclerItemOfferLlBulletDetailsPrepaid, "" + engagementDate + " " + engagismentStatus)
            }
        } else {
            if (!TextUtils.isEmpty(engagismentStatus)) {
                addBullet(container, engagismentStatus)
            }
        }

    }

    /**
     * Rebuilds the postpaid price breakdown in container from the offer's catalog details, rented
     * device, installed discounts, activation date, price mention and contractual documents. bind
     * calls it on every postpaid bind even while the breakdown is collapsed, so the rows are
     * already in place when it is expanded. Amounts go through formatPrice and the common_euro
     * template.
     */
    fun addDiscountDetails(container: LinearLayout, offer: LanmeZo) {
        container.removeAllViews()
        // When findElbeDexDevice returns null, the rent row is skipped.
        var elbedex : InstalledDevice? = offer.findElbeDexDevice()
        val catalogDetails : CatalogDetails? = offer.catalogDetails
        val context: Context = adapter.context
        var description : String?
        var montant : String


        // The order of rows is fixed: catalog price, then elbedex rent with "+ ", then discounts
        // with "- ", then the activation date, the price mention and the first contractual
        // document.
        if (catalogDetails != null) {
            description = offer.getOfferName()
            // The catalog row's title is the offer name and its amount has no sign; priceAmount
            // 3999 gives "39,99" inside the euro template.
            montant  = java.lang.String.format(Locale.FRENCH, context.getString(R.string.common_euro), formatPrice(catalogDetails.priceAmount, ""))
            addPriceDiscount(container, description, montant)
        }

        if (elbedex != null) {
            // Both the device and its catalog details are required. The amount shown comes from
            // the offer's elbedexRentedPrice, and a null value shows as "+ 0,00".
            if (elbedex.catalogDetails != null) {
                description = "Location elbedex"
                // An elbedexRentedPrice of 300 gives "+ 3,00".
                montant = java.lang.String.format(Locale.FRENCH, context.getString(R.string.common_euro), formatPrice(offer.elbedexRentedPrice ?: 0,"+ "))
                addPriceDiscount(container, description, montant)

            }
        }
        val discounts : ArrayList<InstalledDiscount>? = offer.installedDiscounts
        // A null or empty list adds no discount rows.
        if (discounts != null && discounts.size > 0) {
            // Sponsor number and icon visibility carry over from one discount to the next
            var beneficiaire: String? = ""
            var affichageAvantages: Boolean = true
            // Destructuring takes InstalledDiscount's second to fourth components by position and
            // skips the first. Reordering that type's properties changes which values land in
            // endDate, details and isBeneficiary.
            for ((_, endDate, details, isBeneficiary) in discounts) {
                val beneficiary: O2ResponseBeneficiarySponsor? = offer.benificaireSponsor
                var info: String
                var avantages: String
                // For a beneficiary discount, the sponsor identifier is the first non-null of
                // msisdn, ndip, ndrtc and aid. When all four are null, the value from an earlier
                // discount in the loop is kept.
                if (isBeneficiary) {
                    if (beneficiary?.msisdn != null)
                        beneficiaire = beneficiary.msisdn
                    else if (beneficiary?.ndip != null)
                        beneficiaire = beneficiary.ndip
                    else if (beneficiary?.ndrtc != null)
                        beneficiaire = beneficiary.ndrtc
                    else if (beneficiary?.aid != null)
                        beneficiaire = beneficiary.aid

                    if (details != null && !TextUtils.isEmpty(details.name)) {
                        avantages = context.getString(R.string.o2_offre_label_avantage)
                        // A found identifier is formatted as a phone number and appended after the
                        // o2_offre_label_avantage_type text. If none has been found yet, the label
                        // is the discount name alone.
                        val label = if (beneficiaire != "") {
                            details.name + " " + context.getString(R.string.o2_offre_label_avantage_type) + " " + beneficiaire?.let { AppUtils.formatPhoneNumber(it) }
                        } else {
                            details.name
                        }
                        info = "" + label
                    } else {
                        // A beneficiary discount with no details or an empty name gets empty title
                        // and advantage text.
                        info = ""
                        avantages = ""
                    }

                } else if (!details?.name.isNullOrBlank()) {
                    // A non-beneficiary discount with a name shows only that name. Clearing
                    // affichageAvantages hides the advantage icon for this row and every later
                    // row; with a named plain discount followed by a beneficiary one, both rows
                    // lose the icon.
                    info = "" + details?.name
                    avantages = ""
                    affichageAvantages = false

                } else {
                    info = ""
                    avantages = ""
                }
                // A discount whose details are null adds no row, even for a beneficiary, since the
                // amount comes from details.priceAmount.
                if (details != null) {
                    if (!TextUtils.isEmpty(endDate)) {
                        val dateFinal = java.lang.String.format(Locale.FRENCH, context.getString(R.string.o2_until_date), AppUtils.reformatFrenchDate("dd/MM/yyyy", endDate))
                        // The formatted end date is appended after a space, so an empty info gives
                        // a title starting with a space.
                        info = info + " " + dateFinal
                    }
                    // A details.priceAmount of 500 gives "- 5,00".
                    montant  = java.lang.String.format(Locale.FRENCH, context.getString(R.string.common_euro), formatPrice(details.priceAmount, "- "))
                    val inflater = LayoutInflater.from(context)
                    val priceDiscount: View = inflater.inflate(R.layout.o2_recycler_item_offer_price_discount_avantage, container, false)
                    val title: TextView = priceDiscount.findViewById(R.id.o2_recycler_item_offer_price_discount_title)
                    title.text = info
                    val price: TextView = priceDiscount.findViewById(R.id.o2_recycler_item_price_discount_tv_discount_price)
                    price.text = montant
                    // The as? casts make a layout that lacks these ids, or holds another view type
                    // there, skip the step instead of throwing.
                    val textAvantages: TextView? = priceDiscount.findViewById<View>(R.id.o2_recycler_item_offer_price_discount_avantage) as? TextView
                    if (textAvantages != null) {
                        textAvantages.text = avantages
                    }
                    if (!affichageAvantages) {
                        val iconAvantages: ImageView? = priceDiscount.findViewById<View>(R.id.o2_recycler_item_offer_price_discount_avantage_icon) as? ImageView
                        if (iconAvantages != null) {
                            iconAvantages.visibility = View.GONE
                        }
                        val linearLayout: LinearLayout? = priceDiscount.findViewById<View>(R.id.o2_recycler_item_price_discount_tv_ll) as? LinearLayout
                        // With the icon gone, the padding of the price column is zeroed.
                        if (linearLayout != null) { linearLayout.setPadding(0, 0, 0, 0) }
                    }
                    container.addView(priceDiscount)
                }
            }
        }

        val activationDate : String? = offer.activationDate

        // The activation mention uses the same o2_activation_date template and dd/MM/yyyy
        // reformatting as the prepaid bullet.
        if (!TextUtils.isEmpty(activationDate)) {
            val text : TextView = LayoutInflater.from(context).inflate(R.layout.o2_recycler_item_offer_price_mention, container, false) as TextView
            val message : String = context.getString(R.string.o2_activation_date)
            val messageFinal : String = java.lang.String.format(Locale.FRENCH, message, AppUtils.reformatFrenchDate("dd/MM/yyyy", activationDate))
            text.text = messageFinal
            container.addView(text)
        }
        // Whenever degradedText is null a mention row is added. It only gets the elbedex text when
        // the elbedex is rented and the total price is null or 0.
        if (offer.degradedText == null) {
            val inflater = LayoutInflater.from(context)
            val text = inflater.inflate(R.layout.o2_recycler_item_offer_price_mention, container, false) as TextView

            if (offer.isElbedexRented == true) {
                if (offer.priceWithRentAndDiscounts == null || offer.priceWithRentAndDiscounts == 0) {
                    text.setText(R.string.o2_price_mention_elbedex)
                }
            }
            // In every other case the mention row keeps whatever text the layout gives it.
            container.addView(text)
        }
        val fis : ArrayList<ContractualDocument>? = offer.contractualDocuments
        // Only the first contractual document is shown; its listener gets index 0 and the whole
        // list.
        if (fis != null && fis.size > 0) {
            var message : String?
            val inflater = LayoutInflater.from(context)
            val text : TextView = inflater.inflate(R.layout.o2_recycler_item_offer_price_fis, container, false) as TextView
            var positionFis : Int=0
            message = fis[positionFis].linkLabel
            text.text = message
            container.addView(text)
            text.setOnClickListener(ActionClickListener2(positionFis, fis, this))
        }


    }

    /**
     * Appends one title and amount row; discountTitle may be null. The amount's content
     * description, read by accessibility services, comes from AppUtils.localizeEuroSymbols applied
     * to the same text.
     */
    private fun addPriceDiscount(container: LinearLayout, discountTitle: String?, leftPrice: String) {
        val context: Context = adapter.context
        val inflater = LayoutInflater.from(context)
        val priceDiscount: View = inflater.inflate(R.layout.o2_recycler_item_offer_price_discount, container, false)
        val title: TextView = priceDiscount.findViewById(R.id.o2_recycler_item_price_discount_tv_discountTitle)
        title.text = discountTitle
        val montant: TextView = priceDiscount.findViewById(R.id.o2_recycler_item_price_discount_tv_discountPrice)
        montant.text = leftPrice
        montant.contentDescription = AppUtils.localizeEuroSymbols(context, leftPrice)
        container.addView(priceDiscount)

    }

    /**
     * Shows a service row with the link's label and shows the description only when it is
     * non-empty. The row's click is bound to a SubscribeOfferLinkClick for that link.
     */
    private fun bindServiceItem(item: Ob1ListItem, includedServices: SubscribeOfferLink) {
        item.visibility = View.VISIBLE
        item.tvTitle.text = includedServices.label
        if (!(includedServices.description.isNullOrEmpty()) ){
            item.tvDescription.text = includedServices.description
            item.tvDescription.visibility = View.VISIBLE
        } else {
            item.tvDescription.visibility = View.GONE
        }
        ClickBinder.bind(item, SubscribeOfferLinkClick(includedServices, this))
     }

    /**
     * Expects the adapter item at this position to be an LanmeZo; any other type throws on the
     * cast. Every view is reset or set on each call because holders are reused.
     */
    override fun bind(position: Int) {
        this.offer = adapter.items[position] as LanmeZo

        // These flags start false and are computed further down, before the action rows. Each
        // shown row draws its separator only when a row after it in this order is also shown.
        var hasUsageControls = false
        var hasAdvantages = false
        var hasHeroesServices = false
        var hasCrossSell = false
        var hasOpenSplit = false
        var hasSubscribeOffer = false
        var hasOption = false
        var hasCommercialOfferPushes = false

        val context = adapter.context
        // The add-option and subscribe-offer icons have their tint list cleared and their
        // drawables tinted transparent, then take the theme's accent colour as a colour filter.
        // This runs on every bind, so reused views get the same styling.
        bind.addOption.ivDrawableLeft.imageTintList = null
        val addOptionDrawable = bind.addOption.ivDrawableLeft.drawable
        addOptionDrawable.setTint(context.getColor(R.color.transparent))
        bind.addOption.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.colorAccent))
        var drawable = bind.subscribeOffer.ivDrawableLeft.drawable
        bind.subscribeOffer.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.colorAccent))
        drawable.setTint(context.getColor(R.color.transparent))

        // When UrlResolver.useSoshTheme is true, the accent filter just set is replaced by the
        // ob1_color_main1 colour.
        if (UrlResolver.useSoshTheme) {
            bind.subscribeOffer.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.ob1_color_main1))
            bind.addOption.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.ob1_color_main1))
        }


        // The name row shows only for a non-blank name; a blank or null name hides it.
        if (this.offer.getOfferName() != null && !this.offer.getOfferName().isNullOrBlank()) {
            bind.offerName.setText(this.offer.getOfferName())
            bind.offerName.visibility = View.VISIBLE
            if (UrlResolver.useSoshTheme){
                bind.offerName.setBackgroundColor(AppUtils.getThemeColor(context, R.attr.ob1_default_background_color))
            }
        }
         else
            bind.offerName.visibility = View.GONE

        var includedServices = this.offer.subscribeIncludedServices

        bind.o2RecyclerItemOfferCliIncludeServices.visibility = View.GONE
        // A null isPushEnabled counts as enabled, and only an explicit false keeps the row hidden.
        // The row is set GONE just above, so a reused holder does not keep the previous offer's
        // row.
        if (includedServices != null && (includedServices.isPushEnabled == true  || includedServices.isPushEnabled == null))
        {
            // An id containing "WIFI" picks the wifi icon; any other id, including null, gets the
            // package services icon.
            if (includedServices.id?.contains("WIFI") == true) {
                bind.o2RecyclerItemOfferCliIncludeServices.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_wifi))
            } else {
                bind.o2RecyclerItemOfferCliIncludeServices.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_package_services))
            }
            // event and label hold the same text. This tracking runs on every bind that shows the
            // row, not once per holder like the alert and helping pushes.
            val event = "vue_entree_${includedServices.label}"
            val label = "vue_entree_" + includedServices.label
            AnalyticsTracker.trackOffer(432, "votre_offre", label, "offreoptions_accueil", event, adapter.contractId, null, null)
            bindServiceItem(bind.o2RecyclerItemOfferCliIncludeServices, includedServices)
        }

        var tvServices = this.offer.tvServices
        bind.o2RecyclerItemOfferCliSubscribeTv.visibility = View.GONE
        if (tvServices != null && (tvServices.isPushEnabled == true || tvServices.isPushEnabled == null)) {
            // The icon is chosen in order. An id containing "DEPRECATED_DECODER" wins over the
            // status, then "deactivated", then "activated". Any other status gets the same device
            // icon as "deactivated".
            if (tvServices.id?.contains("DEPRECATED_DECODER") == true)
                bind.o2RecyclerItemOfferCliSubscribeTv.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(adapter.context, R.attr.icon_change_tv_set_top_box))
            else if (tvServices.status == "deactivated")
                bind.o2RecyclerItemOfferCliSubscribeTv.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(adapter.context, R.attr.icon_device_tv))
            else if (tvServices.status == "activated") {
                bind.o2RecyclerItemOfferCliSubscribeTv.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(adapter.context, R.attr.icon_tv_multi_room))
            } else
                bind.o2RecyclerItemOfferCliSubscribeTv.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(adapter.context, R.attr.icon_device_tv))

            val event = "vue_entree_${tvServices.label}"
            val label = "vue_entree_" + tvServices.label
            AnalyticsTracker.trackOffer(432, "votre_offre", label, "offreoptions_accueil", event, adapter.contractId, null, null)

            bindServiceItem(bind.o2RecyclerItemOfferCliSubscribeTv, tvServices)
        }

        // The outer push container is hidden here and shown again only when the alert or helping
        // list is non-null. A non-null but empty list still shows it, while addPushes hides the
        // inner root.
        bind.pushesContainer.visibility = View.GONE
        this.offer.eligibilities?.zones?.pricing?.pushes?.let {
            // Pricing pushes do not change the outer container's visibility and are added without
            // tracking.
            addPushes(this, bind.o2ContentPushPricing, it, "pricing")
        } ?: run {
            bind.o2ContentPushPricing.removeAllViews()
        }

        this.offer.eligibilities?.zones?.relational?.alert?.pushes?.let {
            bind.pushesContainer.visibility = View.VISIBLE
            addPushes(this, bind.o2ContentPushAlert, it, "relational", "alert", true)
        } ?: run {
            bind.o2ContentPushAlert.removeAllViews()
        }

        this.offer.eligibilities?.zones?.relational?.helping?.pushes?.let {
            bind.pushesContainer.visibility = View.VISIBLE
            addPushes(this, bind.o2ContentPushHelping, it, "relational", "helping", true)
        } ?: run {
            bind.o2ContentPushHelping.removeAllViews()
        }
        // Set only after all three zones, so on the first bind both the alert and the helping
        // pushes are tracked before later binds skip it.
        pushesBound = true

        // isPrepaid chooses between the prepaid block and the postpaid price block. Each branch
        // hides the other branch's views, so a reused holder switches between the two layouts.
        if (this.offer.isPrepaid()) {
            bind.priceView.visibility = View.GONE
            bind.o2RecyclerItemOfferLlBulletDetails.visibility = View.GONE
            bind.expandToggle.visibility = View.GONE
            bind.expandIcon.visibility = View.GONE
            bind.prepaidGroup.visibility = View.VISIBLE
            // The end date line needs both endDate and msisdn. The template receives the formatted
            // number first and the reformatted date second.
            if (!TextUtils.isEmpty(this.offer.endDate) && !TextUtils.isEmpty(this.offer.msisdn)) {
                bind.endDate.setVisibility(View.VISIBLE)
                val message = context.getString(R.string.o2_validation_end_date)
                bind.endDate.setText(java.lang.String.format(Locale.FRENCH, message, AppUtils.formatPhoneNumber(this.offer.msisdn), AppUtils.reformatFrenchDate("dd/MM/yyyy", this.offer.endDate)))
            } else {
                bind.endDate.setVisibility(View.GONE)
            }
            val date: ReloadOfferLink? = this.offer.reloadOfferLink
            // The reload description and button show only when the link has both a label and a
            // link; a null description is set as null text.
            if (date?.label != null && date?.link != null) {
                bind.reloadDescription.setVisibility(View.VISIBLE)
                bind.reloadDescription.setText(this.offer.reloadOfferLink?.description)
                bind.reloadButton.setVisibility(View.VISIBLE)
                bind.reloadButton.setText(this.offer.reloadOfferLink?.label)
                bind.reloadButton.setOnClickListener(ReloadOfferClickListener(this.offer, this))
            } else {
                bind.reloadDescription.setVisibility(View.GONE)
                bind.reloadButton.setVisibility(View.GONE)
            }
            addEngagementBullets(bind.o2RecyclerItemOfferLlBulletDetailsPrepaid, offer, true)
            // Prepaid offers never show the mobile, internet, 4G home or fixed line rows.
            bind.mobile.setVisibility(View.GONE)
            bind.internet.setVisibility(View.GONE)
            bind.fourGHome.setVisibility(View.GONE)
            bind.fixe.setVisibility(View.GONE)
        } else {
            bind.priceView.setVisibility(View.VISIBLE)
            bind.prepaidGroup.setVisibility(View.GONE)
            // The main price prefers priceWithRentAndDiscounts, then priceWithDiscounts, and the
            // view is hidden when both are null; 2999 becomes "29,99" in the per-month template.
            if (this.offer.priceWithRentAndDiscounts != null){
                val message = context.getString(R.string.common_euro_per_mounth)
                val value = offer.priceWithRentAndDiscounts?.let { formatPrice(it, "") } ?: ""
                bind.priceView.text = String.format(Locale.FRENCH, message, value)
                bind.priceView.contentDescription = AppUtils.localizeEuroSymbols(context, bind.priceView.text.toString())
            } else if (this.offer.priceWithDiscounts != null) {
                val message = context.getString(R.string.common_euro_per_mounth)
                val value = offer.priceWithDiscounts?.let { formatPrice(it, "") } ?: ""
                bind.priceView.text = String.format(Locale.FRENCH, message, value)
                bind.priceView.contentDescription = AppUtils.localizeEuroSymbols(context, bind.priceView.text.toString())

            } else {
                bind.priceView.setVisibility(View.GONE)
            }

            if (TextUtils.isEmpty(offer.migrationPriceDetailsLabel)) {
                bind.migrationLabel.setVisibility(View.GONE)
            } else {
                bind.migrationLabel.setText(offer.migrationPriceDetailsLabel)
                bind.migrationLabel.setVisibility(View.VISIBLE)
            }
            // A row is expanded only when its position equals the shared expandedPosition; with -1
            // no position matches. The toggle's listener receives this state and the position.
            val expanded = position == expandedPosition
            bind.expandIcon.setVisibility(View.VISIBLE)
            bind.expandIcon.setImageResource(if (expanded) R.drawable.ic_expand_less else R.drawable.ic_expand_more)
            bind.expandIcon.contentDescription = context.getString(if (expanded) R.string.acc_expanded else R.string.acc_collapsed)
            bind.discountGroup.setVisibility(if (expanded) View.VISIBLE else View.GONE)
            bind.o2RecyclerItemOfferLlDiscountDetails.setVisibility(if (expanded) View.VISIBLE else View.GONE)
            // Rebuilt even when collapsed; only the container's visibility depends on expanded.
            addDiscountDetails(bind.o2RecyclerItemOfferLlDiscountDetails, offer)
            bind.expandToggle.setActivated(expanded)
            bind.expandToggle.setOnClickListener(ExpandCollapseClickListener(this, offer, expanded, position))
            addEngagementBullets(bind.o2RecyclerItemOfferLlBulletDetails, offer, false)
            // Each installed-service row sets its visibility in both branches, so a row shown for
            // a previous offer does not stay visible.
            if (this.offer.hasInstalledServices("MOBILE")) {
                bind.mobile.setVisibility(View.VISIBLE)
                bind.mobile.tvDescription.setVisibility(View.VISIBLE)
                bind.mobile.tvDescription.setText(AppUtils.formatPhoneNumber(this.offer.msisdn))
                bind.mobile.setOnClickListener(ActionClickListener(this, 0))
            } else {
                bind.mobile.setVisibility(View.GONE)
            }
            if (this.offer.hasInstalledServices("4GHOME")) {
                bind.fourGHome.setVisibility(View.VISIBLE)
                bind.fourGHome.tvDescription.setVisibility(View.VISIBLE)
                bind.fourGHome.tvDescription.setText(AppUtils.formatPhoneNumber(this.offer.msisdn))
                bind.fourGHome.setOnClickListener(FourGHomeDetailClickListener(this))
            } else {
                bind.fourGHome.setVisibility(View.GONE)
            }
            if (this.offer.hasInstalledServices("FIXE")) {
                bind.fixe.setVisibility(View.VISIBLE)
                // The fixed line row shows its number only when getInternetNumber is non-empty.
                if (!TextUtils.isEmpty(this.offer.getInternetNumber())) {
                    bind.fixe.tvDescription.setVisibility(View.VISIBLE)
                    bind.fixe.tvDescription.setText(AppUtils.formatPhoneNumber(this.offer.getInternetNumber()))
                } else  {
                    bind.fixe.tvDescription.setVisibility(View.GONE)
                }
                bind.fixe.setOnClickListener(FixeDetailClickListener(this))
            } else {
                bind.fixe.setVisibility(View.GONE)
            }
            // The internet row needs both an INTERNET or OPEN type and an installed HOME service;
            // === on enum constants compares the same as ==.
            if ((this.offer.type === PortfolioItemType.INTERNET || this.offer.type === PortfolioItemType.OPEN) && this.offer.hasInstalledServices("HOME")) {
                bind.internet.setVisibility(View.VISIBLE)
                if (this.offer.internetPlay != null) {
                    // Only a non-mono-play offer gets a description. It lists the internet, TV,
                    // phone and connected home texts in that order, joined by ", ". An offer with
                    // internet and phone and a known number shows the internet text, then the
                    // phone text followed by the formatted number.
                    if (this.offer.internetPlay?.isMonoPlay() != true) {
                        bind.internet.tvDescription.setVisibility(View.VISIBLE)
                        val list: MutableList<String?> = ArrayList()
                        if (this.offer.internetPlay?.internet == true) {
                            list.add(context.getString(R.string.o2_offer_internet_detail_description_internet))
                        }
                        if (this.offer.internetPlay?.tv == true) {
                            list.add(context.getString(R.string.o2_offer_internet_detail_description_tv))
                        }
                        if (this.offer.internetPlay?.phone == true) {
                            val phone = context.getString(R.string.o2_offer_internet_detail_description_phone)
                            var fallbackNumber = phone
                            if (!TextUtils.isEmpty(this.offer.getInternetNumber())) {
                                fallbackNumber = "$phone ${AppUtils.formatPhoneNumber(this.offer.getInternetNumber())}"
                            }
                            list.add(fallbackNumber)
                        }
                        if (this.offer.internetPlay?.connectedHome == true) {
                            list.add(context.getString(R.string.o2_offer_internet_detail_description_connected_home))
                        }
                        bind.internet.tvDescription.text = TextUtils.join(", ", list)
                    } else {
                        bind.internet.tvDescription.setVisibility(View.GONE)
                    }
                } else {
                    bind.internet.tvDescription.setVisibility(View.GONE)
                }
                bind.internet.setOnClickListener(DetailClickListener(this, 0))
            } else {
                bind.internet.setVisibility(View.GONE)
            }
        }

        // isElbedexRented must be exactly true to show the badge; false and null both hide it.
        if (this.offer.isElbedexRented == true) {
            bind.elbedexRentedBadge.setVisibility(View.VISIBLE)
        } else {
            bind.elbedexRentedBadge.setVisibility(View.GONE)
        }
        // The favourite numbers row needs a non-null link; its description may be null.
        if (this.offer.favoriteNumbers?.link != null) {
            bind.favoriteNumbers.setVisibility(View.VISIBLE)
            bind.favoriteNumbers.setDescription(this.offer.favoriteNumbers?.description)
            bind.favoriteNumbers.setOnClickListener(FavoriteNumbersClickListener(this, 1))
        } else {
            bind.favoriteNumbers.setVisibility(View.GONE)
        }

        // Which rows are shown, so each row knows whether another one follows it
        hasUsageControls = this.offer.usageControlsLink?.label != null && this.offer.usageControlsLink?.link != null
        hasAdvantages = this.offer.advantagesLink != null
        hasHeroesServices = this.offer.heroesServices != null
        hasCrossSell = this.offer.getFirstCrossSellOpen() != null
        hasOpenSplit = this.offer.openSplit != null
        hasSubscribeOffer = offer.subscribeOfferLink?.label != null && offer.subscribeOfferLink?.link != null
        // hasOption is true only when the offer reports no option and partnerSubscriptions is
        // null. It alone decides whether the add-option row further down is shown.
        hasOption = !(offer.hasOption()) && (offer.partnerSubscriptions == null)
        // Commercial pushes come from the adapter's offerDetail rather than this offer, and here
        // they only affect separators; this method binds no row for them.
        hasCommercialOfferPushes = adapter.offerDetail?.eligibilities?.zones?.commercial?.offer?.pushes != null

        if (this.offer.destinationInfosLink != null) {
            bind.o2RecyclerItemOfferCliRoaming.setVisibility(View.VISIBLE)
            bind.o2RecyclerItemOfferCliRoaming.tvTitle.setText(this.offer.destinationInfosLink?.label)
            bind.o2RecyclerItemOfferCliRoaming.tvDescription.setVisibility(View.GONE)
            bind.o2RecyclerItemOfferCliRoaming.ivDrawableLeft.setVisibility(View.VISIBLE)
            bind.o2RecyclerItemOfferCliRoaming.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_travel))
            bind.o2RecyclerItemOfferCliRoaming.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
            ClickBinder.bind(bind.o2RecyclerItemOfferCliRoaming, OfferActionCallback(this, 0))
            // The separator shows when any later row is present; with roaming and only hasOption
            // true, the roaming row still draws it. Each following row checks only the flags for
            // rows after it.
            bind.o2RecyclerItemOfferCliRoaming.showSeparator(hasUsageControls || hasAdvantages || hasHeroesServices || hasCrossSell
                    || hasOpenSplit || hasSubscribeOffer || hasOption || hasCommercialOfferPushes)
        } else {
            bind.o2RecyclerItemOfferCliRoaming.setVisibility(View.GONE)
        }
        if (hasUsageControls) {
            bind.usageControls.setVisibility(View.VISIBLE)
            bind.usageControls.tvTitle.setText(this.offer.usageControlsLink?.label)
            if (!TextUtils.isEmpty(this.offer.usageControlsLink?.description)) {
                bind.usageControls.tvDescription.setVisibility(View.VISIBLE)
                bind.usageControls.tvDescription.setText(this.offer.usageControlsLink?.description)
            } else {
                bind.usageControls.tvDescription.setVisibility(View.GONE)
            }
            bind.usageControls.setOnClickListener(ViewClickHandler(this, 1))
            bind.usageControls.showSeparator(hasAdvantages || hasHeroesServices || hasCrossSell
                    || hasOpenSplit || hasSubscribeOffer || hasOption || hasCommercialOfferPushes)
        } else {
            bind.usageControls.setVisibility(View.GONE)
        }
        if (hasAdvantages) {
            bind.advantages.setVisibility(View.VISIBLE)
            bind.advantages.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_heart_advantages))
            bind.advantages.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
            bind.advantages.setTitle(this.offer.advantagesLink?.label)
            bind.advantages.setDescription(this.offer.advantagesLink?.description)
            bind.advantages.showSeparator(hasHeroesServices || hasCrossSell
                    || hasOpenSplit || hasSubscribeOffer || hasOption || hasCommercialOfferPushes)
        } else {
            bind.advantages.setVisibility(View.GONE)
        }
        // The listener is set whether or not the row is shown; a GONE row receives no clicks.
        bind.advantages.setOnClickListener(AdvantagesClickListener(this))
        if (hasHeroesServices) {
            bind.heroesServices.setVisibility(View.VISIBLE)
            bind.heroesServices.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_engagement_on))
            bind.heroesServices.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
            bind.heroesServices.setTitle(this.offer.heroesServices?.label)
            bind.heroesServices.setDescription(this.offer.heroesServices?.description)
            bind.heroesServices.showSeparator(hasCrossSell || hasOpenSplit || hasSubscribeOffer || hasOption || hasCommercialOfferPushes)
        } else {
            bind.heroesServices.setVisibility(View.GONE)
        }
        bind.heroesServices.setOnClickListener(HeroesServicesClickListener(this))
        if (hasCrossSell) {
            bind.crossSell.setVisibility(View.VISIBLE)
            bind.crossSell.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_tag_sale))
            bind.crossSell.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
            bind.crossSell.tvTitle.setText(this.offer.getFirstCrossSellOpen()?.label)
            bind.crossSell.tvDescription.setText(this.offer.getFirstCrossSellOpen()?.description)
            // The listener is attached only when the first open cross-sell has a link.
            if (this.offer.getFirstCrossSellOpen()?.link != null) {
                bind.crossSell.setOnClickListener(CrossSellClickListener(this))
            }
            bind.crossSell.showSeparator(hasOpenSplit || hasSubscribeOffer || hasOption || hasCommercialOfferPushes)
        } else {
            bind.crossSell.setVisibility(View.GONE)
        }
        if (hasOpenSplit) {
            bind.o2RecyclerItemOfferCliOpenSplit.setVisibility(View.VISIBLE)
            bind.o2RecyclerItemOfferCliOpenSplit.showSeparator(false)
            offer.openSplit?.label?.let { bind.o2RecyclerItemOfferCliOpenSplit.tvTitle.text = it }
            offer.openSplit?.description?.let {
                bind.o2RecyclerItemOfferCliOpenSplit.tvDescription.text = it
                bind.o2RecyclerItemOfferCliOpenSplit.tvDescription.visibility = View.VISIBLE
            }
            bind.o2RecyclerItemOfferCliOpenSplit.ivDrawableLeft.visibility = View.VISIBLE
            bind.o2RecyclerItemOfferCliOpenSplit.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_pull_from_mobile))
            bind.o2RecyclerItemOfferCliOpenSplit.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
            ClickBinder.bind(bind.o2RecyclerItemOfferCliOpenSplit, OpenSplitClickListener(this))
            // The false set earlier is replaced here by whether any later row is shown.
            bind.o2RecyclerItemOfferCliOpenSplit.showSeparator(hasSubscribeOffer || hasOption || hasCommercialOfferPushes)
        } else {
            bind.o2RecyclerItemOfferCliOpenSplit.setVisibility(View.GONE)
        }

        // Hidden first and shown only when the subscribe link has both a label and a link.
        bind.subscribeOffer.visibility = View.GONE
        if (hasSubscribeOffer) {
            // The title is made bold from its current typeface on each bind.
            bind.subscribeOffer.tvTitle.setTypeface(bind.subscribeOffer.tvTitle.typeface, Typeface.BOLD)
            bind.subscribeOffer.tvTitle.setText(this.offer.subscribeOfferLink?.label)
            bind.subscribeOffer.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(this.offer.subscribeOfferLink?.description)) {
                bind.subscribeOffer.tvDescription.setVisibility(View.VISIBLE)
                bind.subscribeOffer.tvDescription.setText(this.offer.subscribeOfferLink?.description)
            } else {
                bind.subscribeOffer.tvDescription.setVisibility(View.GONE)
            }
            bind.subscribeOffer.setOnClickListener(SubscribeOfferClickListener(this))
            bind.subscribeOffer.showSeparator(hasOption || hasCommercialOfferPushes)
        }

        bind.addOption.visibility = View.GONE
        // The add-option target is addOptionLink when its linkFromReference is set, otherwise
        // addOptionTarget when changeOfferTarget is non-null, otherwise null. The starting value
        // here is always replaced.
        var blockLimited : Link? = offer?.addOptionLink
        if (offer != null && (offer?.addOptionLink?.linkFromReference != null)) {
            blockLimited =  offer.addOptionLink
        }
        else if (offer?.changeOfferTarget != null){
            blockLimited =  offer.addOptionTarget
        }
        else {
            blockLimited = null
        }

        if (hasOption)
        {
            bind.addOption.visibility = View.VISIBLE

            bind.addOption.showSeparator(false)
            bind.addOption.tvTitle.setText(R.string.o2_add_option)
            bind.addOption.tvTitle.setTypeface(bind.addOption.tvTitle.typeface, Typeface.BOLD)
            // The listener receives a null target when neither condition above holds.
            bind.addOption.setOnClickListener(AddOptionLinkClickListener(blockLimited, this))
        }

        var blockLimit : Link? = null
        // The change-offer target is changeOfferLink when its linkFromReference is set, otherwise
        // changeOfferTarget, otherwise null.
        if (offer?.changeOfferLink != null && (offer?.changeOfferLink?.linkFromReference != null)) {
            blockLimit = offer.changeOfferLink
        }
        else if (offer?.changeOfferTarget != null){
            blockLimit = offer.changeOfferTarget
        }
        else {
            blockLimit = null
        }


        // The change-offer button is shown only when there is a target and a non-empty
        // changeOfferLabel; otherwise it is hidden.
        if (offer != null && blockLimit != null && !TextUtils.isEmpty(offer?.changeOfferLabel)) {
            bind.changeOffer.visibility = View.VISIBLE
            bind.changeOffer.text = offer.changeOfferLabel
            bind.changeOffer.setOnClickListener(ChangeOfferClickListener(blockLimit, this))
        } else {
            bind.changeOffer.visibility = View.GONE
        }
    }

    }
