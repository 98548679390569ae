/*
 * Fills one installed-option row of the offer list from the InstalledOption at the bound position
 * and routes its tap to a FragmentHost. bind picks a price text from substitute info or the
 * catalog's recurring or non-recurring price. It loads the editorial pictogram through Glide for
 * the active contract's brand, fills the detail lines through bindMessage, and lists products
 * still waiting for activation. PriceTexts turns a Price or a periodicity code into display text
 * for both the price line and the message placeholders.
 */
package app.o2.offers2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util5.AppUtils
import analytics4.AnalyticsTracker
import com.bumptech.glide.Glide
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.O2ProductStatus
import com.orange.care.o2.model.o2.OptionMessage
import com.orange.care.o2.model.o2.Price
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1UIUtils
import util.StringUtils
import o2.offer.OfferAdapter
import session.AppSession
import session.getContractsViewModel

class OptionItemHolder(adapter: OfferAdapter?, view: View) : BaseOptionHolder(adapter!!, view) {

    @JvmField val icon: ImageView = view.findViewById(R.id.o2_recycler_item_option_iv_icon)
    @JvmField val title: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_title)

    // option details
    @JvmField val price: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_price)
    @JvmField val activation: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_activation)
    @JvmField val cancellation: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_cancellation)
    @JvmField val commitment: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_commitment)
    @JvmField val discount: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_discount)
    @JvmField val usage: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_usage)
    @JvmField val renewal: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_renewal)
    @JvmField val setupFees: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_setupFees)
    @JvmField val externalProducts: TextView = view.findViewById(R.id.o2_recycler_item_option_tv_externalProducts)
    @JvmField val warningIcon: ImageView = view.findViewById(R.id.o2_recycler_item_option_iv_warning)

    @JvmField val mainContainer: View = view.findViewById(R.id.o2_recycler_item_option_rl_mainContainer)

    override fun bind(position: Int) {

        // The item at this position must be an InstalledOption with non-null catalogDetails;
        // either mismatch throws here.
        val option = adapter.items[position] as InstalledOption

        val catalogDetails = option.catalogDetails!!

        val optionName = catalogDetails.name
        title.setText(optionName)
        val context = adapter.context

        // This is the default price color; it is replaced below by the plain text color only when
        // substitute price info is shown.
        price.setTextColor(Ob1UIUtils.getRessourceColor(context, R.attr.ob1_color_main1))

        val priceText: String
        // The price is chosen in this order: substitute info wins. A non-pass option whose only
        // price is a single non-recurring one shows the free label. A non-pass option with a
        // recurring price shows that price, and a pass shows its non-recurring price. Anything
        // else shows the free label.
        if (!TextUtils.isEmpty(option.substitutesPriceInfo)) {
            priceText = option.substitutesPriceInfo!!
            price.setTextColor(AppUtils.getThemeColor(context, R.attr.private_ob1_color_text))
        } else if (!option.isPass && option.catalogDetails!!.isOnlyOneNonReccuringPrice()!! && option.catalogDetails!!.prices != null && option.catalogDetails!!.prices!!.size == 1) {
            // si option sans prix mensuel et avec un seul catalogDetail.prix présenté en prix mensuel
            priceText = context.getString(R.string.o2_price_free)
        } else if (!option.isPass && option.catalogDetails!!.getReccuringPrice() != null) {
            // A zero amount shows the free label instead of a formatted zero, so amount 0 gives
            // o2_price_free, while a null or nonzero amount goes through PriceTexts.priceText.
            if (option.catalogDetails!!.getReccuringPrice()!!.amount == null || option.catalogDetails!!.getReccuringPrice()!!.amount != 0) {
                priceText = PriceTexts.priceText(context, option.catalogDetails!!.getReccuringPrice())
            } else {
                priceText = context.getString(R.string.o2_price_free)
            }
        } else if (option.isPass && option.catalogDetails!!.getNonReccuringPrice() != null) {
            if (option.catalogDetails!!.getNonReccuringPrice()!!.amount == null || option.catalogDetails!!.getNonReccuringPrice()!!.amount != 0) {
                priceText = PriceTexts.priceText(context, option.catalogDetails!!.getNonReccuringPrice())
            } else {
                priceText = context.getString(R.string.o2_price_free)
            }
        } else {
            priceText = context.getString(R.string.o2_price_free)
        }

        price.text = priceText
        // The content description is built from the text just rendered, so accessibility services
        // read the same price.
        price.contentDescription = AppUtils.localizeEuroSymbols(context, price.text?.toString())
        val defaultIcon = AppUtils.getThemeResourceId(context, R.attr.icon_options)
        // Clearing any pending Glide request and any color filter before setting the theme's
        // default icon keeps a recycled row from showing the previous option's picture or tint.
        Glide.with(context).clear(icon)
        icon.clearColorFilter()
        icon.setImageResource(defaultIcon)
        if (option.editorialContent != null && option.editorialContent!!.largePicto != null) {
            val brand = PortfolioItemBrand.ORANGE
            val selectedContract = AppSession.getContractsViewModel().getActiveContractItem()
            // With no active contract, or no brand on it, the default brand constant is used.
            val b = if (selectedContract != null) selectedContract.brand ?: brand else brand
            // The default brand uses retinaSize; any other brand uses the alternate retina size
            // field.
            val size = if (b === PortfolioItemBrand.ORANGE) option.editorialContent!!.largePicto!!.retinaSize else option.editorialContent!!.largePicto!!.retinaSizeSosh
            if (!TextUtils.isEmpty(size)) {
                Glide.with(context).load(size).into(icon)

                // Only these three editorial ids get the theme's default icon color as a tint over
                // the loaded picture; other pictures keep their own colors.
                if (option.editorialContent!!.id == "MULTI_SIM_APPELS_ET_INTERNET_FOURNIE_SUR_DEMANDE") {
                    icon.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
                } else if (option.editorialContent!!.id == "MULTI_SIM_OFFERTE") {
                    icon.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
                } else if (option.editorialContent!!.id == "CONTROLE_PARENTAL_MOBILE") {
                    icon.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
                }
            }
        }
        // Options with a discount show no price line in this row.
        if (option.hasDiscount) {
            price.visibility = View.GONE
        } else {
            price.visibility = View.VISIBLE
        }

        // bindMessage fills or hides each of the seven detail lines; when there is no messages
        // object, all seven are hidden.
        if (option.optionMessages != null) {
            val activationText = option.optionMessages!!.activation
            this.bindMessage(activation, activationText)

            val cancellationText = option.optionMessages!!.cancellation
            this.bindMessage(cancellation, cancellationText)

            val commitmentText = option.optionMessages!!.commitment
            this.bindMessage(commitment, commitmentText)

            val discountText = option.optionMessages!!.discount
            this.bindMessage(discount, discountText)

            val usageText = option.optionMessages!!.usage
            this.bindMessage(usage, usageText)

            val renewalText = option.optionMessages!!.renewal
            this.bindMessage(renewal, renewalText)

            val setupFeesText = option.optionMessages!!.setupFees
            this.bindMessage(setupFees, setupFeesText)
        } else {
            for (v in listOf(activation, cancellation, commitment, discount, usage, renewal, setupFees)) v.visibility = View.GONE
        }

        // Both views start hidden on every bind and are shown only when at least one product is
        // pendingActive.
        externalProducts.visibility = View.GONE
        warningIcon.visibility = View.GONE

        if (option.products != null) {
            var activationTodo = ""
            var isFirstPendingProduct = true
            // Example: pending products named A and B give "A à activer" and "B à activer" on two
            // lines, because the newline is added only before entries after the first.
            for (product in option.products!!) {
                if (product.status === O2ProductStatus.pendingActive) { // pending_active : afficher le nom des produits à activer
                    externalProducts.visibility = View.VISIBLE
                    warningIcon.visibility = View.VISIBLE
                    val productsSeparator = if (isFirstPendingProduct) "" else "\n"
                    var productStr = product.name
                    // A product without a name falls back to its partnerName.
                    if (productStr == null) productStr = product.partnerName
                    activationTodo += productsSeparator + productStr + " à activer"
                    isFirstPendingProduct = false
                }
            }
            // When products exist but none is pending, the text is set to empty and the views stay
            // hidden.
            externalProducts.text = activationTodo
        }

        // type must be non-null here. The analytics event fires on every bind of such a row, so
        // scrolling the row back into view sends it again.
        if (option.type!!.contains("WIFI_SERENITY")) {
            AnalyticsTracker.trackEvent(
                432,
                "votre_offre",
                "vue_entree_wifi_serenite",
                "offreoptions_accueil",
                "vue_entree_wifi_serenite",
                adapter.contractId,
                null,
                null
            )
        }


        // A tap anywhere in the main container is handled by a FragmentHost built for this option
        // and this holder.
        val fragmentHost = FragmentHost(option, this)
        mainContainer.setOnClickListener(fragmentHost)
    }

    /**
     * Shows the message text only when the message, its text and displayOnHomeScreen are all
     * non-null and the flag is true. Each $-prefixed placeholder is replaced by its matching field
     * when that field is non-empty, and an empty result hides the TextView.
     */
    fun bindMessage(tvActivation: TextView, message: OptionMessage?) {

        val context = adapter.context
        var messageText = ""
        if (message != null
            && message.message != null
            && message.displayOnHomeScreen != null
        ) {

            if (message.displayOnHomeScreen!!) {

                // prepare
                messageText = message.message!!
                // The amount strings are parsed with toInt, so they must hold whole numbers before
                // formatEuroAmount receives them.
                if (!TextUtils.isEmpty(message.priceWithDiscount)) {
                    messageText = messageText!!.replace(
                        "\$priceWithDiscount",
                        AppUtils.formatEuroAmount(message.priceWithDiscount!!.toInt(), context)
                    )
                }
                if (!TextUtils.isEmpty(message.priceWithoutDiscount)) {
                    messageText = messageText!!.replace(
                        "\$priceWithoutDiscount",
                        AppUtils.formatEuroAmount(message.priceWithoutDiscount!!.toInt(), context)
                    )
                }
                if (!TextUtils.isEmpty(message.periodicity)) {
                    // This reuses PriceTexts.periodLabel, so an unrecognised periodicity is shown
                    // with the per-year label.
                    val periodLabel = PriceTexts.periodLabel(context, message.periodicity)
                    messageText = messageText!!.replace("\$periodicity", periodLabel)
                }
                if (!TextUtils.isEmpty(message.endDate)) {
                    // Dates go through AppUtils.reformatFrenchDate with the dd/MM/yyyy pattern
                    // before they replace their placeholder.
                    val date = AppUtils.reformatFrenchDate("dd/MM/yyyy", message.endDate)
                    messageText = messageText!!.replace("\$endDate", date!!)
                }
                if (!TextUtils.isEmpty(message.startDate)) {
                    val date = AppUtils.reformatFrenchDate("dd/MM/yyyy", message.startDate)
                    messageText = messageText!!.replace("\$startDate", date!!)
                }
            }
        }

        // Visibility is set in both branches because recycled views keep the last value.
        if (TextUtils.isEmpty(messageText)) {
            tvActivation.visibility = View.GONE
        } else {
            tvActivation.text = messageText
            tvActivation.contentDescription = AppUtils.localizeEuroSymbols(context, messageText)
            tvActivation.visibility = View.VISIBLE
        }
    }

    /**
     * Stateless helpers shared by the price line and by message placeholder replacement.
     */
    object PriceTexts {
        fun priceText(context: Context?, price: Price?): String {
            if (price != null) {
                // Example: an amount of 500 with type recurring and period monthly becomes the
                // formatted 500 amount joined with the per-month label, while a non-recurring
                // price gets the amount alone.
                var priceTxt = if (price.amount != null) AppUtils.formatEuroAmount(
                    price.amount!!.toInt(), context!!
                ) else null
                if (price.type == "recurring") {
                    priceTxt = StringUtils.concat(priceTxt, periodLabel(context, price.recurringChargePeriod))
                }
                // A null price, or a non-recurring price with no amount, yields an empty string.
                if (priceTxt != null) return priceTxt
            }
            return ""
        }

        fun periodLabel(context: Context?, period: String?): String {
            // Only the exact codes monthly and weekly map to their own labels; any other value,
            // including null, selects the per-year string.
            return context!!.getString(
                if (period == "monthly") R.string.common_per_mounth else if (period == "weekly") R.string.common_per_week else R.string.common_per_year
            )
        }
    }
}
