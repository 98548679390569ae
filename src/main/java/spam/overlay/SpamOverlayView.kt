/*
 * Shows a caller-information panel inside the call overlay, inflated from a layout and hidden
 * until a method makes it visible. The overlay interface drives it through its setters:
 * setCallerName fills title and description, bindAction loads directory images, and updateDisplay
 * sets a title and icon from spam status and legality. setNumber switches the panel into
 * spam-report mode: it hides the category rows, shows the report box wired to spamListener and
 * swaps the close-button handler. All methods share the child views looked up once in init, so
 * init must finish before any of them runs.
 */
package spam.overlay

import analytics4.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callinfo.CategoryIcons
import app.callinfo.getReportTitle
import app.carrier.CallLogEntry
import app.carrier.DisplayDensity
import app.config4.UrlResolver
import app.contact.CallerLookupInfo
import app.lookup.AppSettings
import app.network4.ApplicationContextHolder
import app.overlay.OverlaySettings
import app.overlay.OverlayView
import app.telemarketing.CallLegality
import app.util5.AppUtils
import app.util5.DateUtils2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.orange.care.antispam.overlay.CallSpamReportView
import com.orange.mysosh.R
import com.orange.phone.overlaymode.CallOverlayController
import com.orange.phone.premiumnumber.PremiumNumberInfo
import directory.ReverseDirectoryEntry
import session.AppSession
import session.getContractsViewModel
import spam.ConfigSource
import spam.SpamInfo
import spam.SpamStatus
import java.util.Objects

/**
 * UI for Anti-Spam to show a label in the Overlay interface.
 */
class SpamOverlayView @JvmOverloads constructor(
    context: Context,
    val overlayData : CallOverlayController?
) :
    ConstraintLayout(context, null, 0), OverlayView {
    /**
     * Child views resolved once in init. closeButton and spamReportView are nullable, so every use
     * goes through a safe call.
     */
    val titleView: TextView
    val descriptionView: TextView
    val closeButton: ImageView?
    val imageView: ImageView
    val spamReportView: CallSpamReportView?
    val spamListener = SpamReportListener(this)


    /**
     * The layout must be inflated into this view before the findViewById calls below, otherwise
     * they find nothing.
     */
    init {
        View.inflate(context, R.layout.antispam_overlay_call_view, this)
        visibility = View.GONE

        // close button
        closeButton = findViewById<ImageView>(R.id.overlay_top_banner_close)
        // Until setNumber runs, the close button uses HideClickListener; setNumber replaces it
        // with CloseClickListener.
        closeButton?.setOnClickListener(HideClickListener(this))

        val orangeInfor = findViewById<TextView>(R.id.overlay_top_orange_info)
        // The info label holds the app name formatted into a title string; setNumber later
        // overwrites it with the bare app name.
        orangeInfor.text = context.getString(R.string.anti_spam_overlay_orange_infor_title,context.getString(R.string.app_name))

        titleView = findViewById<TextView>(R.id.overlay_title)
        descriptionView = findViewById<TextView>(R.id.overlay_description)
        imageView = findViewById<ImageView>(R.id.overlay_image)
        spamReportView = findViewById(R.id.overlay_spam_report)

    }

    override fun setInfo(ci: CallLogEntry?) {
        Objects.toString(ci)
    }

    override fun setBackgroundColor(info: CallerLookupInfo) {
        Objects.toString(info)
    }

    override fun setState(ci: CallerLookupInfo?) {
        Objects.toString(ci)
    }

    override fun setLabel(networkMcc: String) {
    }

    override fun showDetails(phoneNumber: String, spamType: SpamStatus) {
        Objects.toString(spamType)
    }

    /**
     * Example: displayName "Bakery", callerName "0612", not speculative gives title "Bakery" and
     * description "0612". An empty displayName, or isSpeculative true, gives title "0612" with the
     * description hidden.
     */
    override fun setCallerName(callerName: String?, displayName: String?, isSpeculative: Boolean) {
        // Use the display name
        val title = if (TextUtils.isEmpty(displayName) || isSpeculative) callerName else displayName

        titleView.visibility = View.VISIBLE
        titleView.setText(title)

        if (TextUtils.isEmpty(displayName) || isSpeculative) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.text = callerName
            descriptionView.visibility = View.VISIBLE
        }
    }

    /**
     * Each call rewrites the shared end-call auto-dismiss delay before showing anything: -1 in
     * accessibility mode, 10000 otherwise.
     */
    override fun setNumber(phoneNumber: String) {
        val context = context
        val accessibilityService =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Both flags must be on; accessibility enabled without touch exploration still gets the
        // 10000 delay.
        if(accessibilityService.isEnabled && accessibilityService.isTouchExplorationEnabled) {
            //In accessibility mode use the dismiss buttons to hide overlay
            OverlaySettings.getInstance(ApplicationContextHolder.applicationContext)
                .putLong(-1L, "endCallAutoDismissDelay")
        } else {
            OverlaySettings.getInstance(ApplicationContextHolder.applicationContext)
                .putLong(10000L, "endCallAutoDismissDelay")
        }
        val GREEN_COLOR: Int = AppUtils.GREEN_COLOR
        val titleContainer: View = findViewById(R.id.srvSpamTitleContainer)
        AppUtils.markAsHeading(titleContainer)

        //Analytics info
        val idStr = if(UrlResolver.useSoshTheme) "U1RZjlIx" else "VjMDRZCN"
        // The analytics id depends on the active theme.
        AnalyticsTracker.Companion.track(
            376,
            "selecteur",
            "anti-spam_appels_qualification_fin_appel",
            "anti_spam_appels",
            null,
            null,
            idStr,
            null
        )

        // The whole panel becomes visible, but the title, description and image rows are hidden,
        // so only the report box and labels show.
        visibility = View.VISIBLE

        // hide categories like telemarketing and desinformation
        titleView.visibility = View.GONE
        descriptionView.visibility = View.GONE
        imageView.visibility = View.GONE

        //Show information for the spam report box
        findViewById<TextView>(R.id.overlay_top_orange_info).text = context.getString(R.string.app_name)
        val callerName = spamReportView?.findViewById<TextView>(R.id.srvSpamTitleNumber)
        if (callerName != null) {
            // non-breaking spaces keep the number on one line
            callerName.text =
                if (!TextUtils.isEmpty(phoneNumber)) phoneNumber.replace(' ', '\u00a0') else phoneNumber
        }

        spamReportView?.setSpamReportListener(spamListener)

        spamReportView?.visibility = View.VISIBLE
        // Replacing the handler here means a close in report mode goes through CloseClickListener
        // rather than HideClickListener.
        closeButton?.setOnClickListener(CloseClickListener(this))
    }

    override fun showPremiumInfo(premiumNumberInfo: PremiumNumberInfo?) {
        Objects.toString(premiumNumberInfo)
    }

    override fun getView(): View {
        return this
    }

    override fun formatLabel(spamStatus: SpamInfo, data: CallLegality?): String {
        Objects.toString(spamStatus)
        Objects.toString(data)
        // The title comes from getReportTitle with the same false flag used in updateDisplay, so
        // label and on-screen title match.
        return getReportTitle(context,spamStatus, data, false)
    }

    /**
     * Only hides the panel; child visibility and texts stay as they were for the next show.
     */
    override fun hide() {
        visibility = View.GONE
    }

    override fun showStatus(number: String) {
    }

    /**
     * Makes the panel visible and fills the image and description from a directory entry; it never
     * hides a row that is already shown.
     */
    override fun bindAction(context: Context, item: ReverseDirectoryEntry) {
        Objects.toString(context)
        Objects.toString(item)
        visibility = VISIBLE
        CategoryIcons.getCategoryIcon(item)

        // Exact, case-sensitive comparison; a null provider counts as not "lrd".
        val isLrd = "lrd" == item.provider

        // LRD entries carry their own image and fallback
        imageView.apply {
            if (isLrd) {
                // For these entries the square logo is tried first and the provider icon is the
                // fallback.
                val imageResult =
                    Pair<String?, String?>(item.squareLogoUrl, item.providerIconUrl)

                CategoryIcons.loadImageWithFallback(context, imageResult, this,object : CategoryIcons.FallbackCallback{
                    override fun onResult(isFallbackDisplayed: Boolean) {
                        // nothing to do
                    }
                })
            } else {
                val primaryImage = item.mediumProfileImageUrl
                val secondaryImage = item.smallProfileImageUrl
                // prefer the secondary image when the density check passes, else the primary one
                val imageResult = if (DisplayDensity.isHighDensity(context)) {
                    if (!TextUtils.isEmpty(secondaryImage)) Pair<String?, String?>(secondaryImage, primaryImage)
                    else Pair<String?, String?>(primaryImage, null)
                } else {
                    if (!TextUtils.isEmpty(primaryImage)) Pair<String?, String?>(primaryImage, secondaryImage)
                    else Pair<String?, String?>(secondaryImage, null)
                }

                CategoryIcons.loadImageWithFallback(context, imageResult, this,object : CategoryIcons.FallbackCallback{
                    override fun onResult(isFallbackDisplayed: Boolean) {
                        // nothing to do
                    }
                })
            }
        }
        // An empty reason leaves the description as it was, so text from setCallerName may remain
        // visible.
        val inflatedName = item.reasonForCall
        if (!TextUtils.isEmpty(inflatedName)) {
            descriptionView.apply {
                visibility = View.VISIBLE
                text = inflatedName
            }
        }

        //Display avatar if available only
        if (!TextUtils.isEmpty(item.avatarLogoUrl)) {
            imageView.apply {
                val callback = object : CategoryIcons.FallbackCallback{
                    override fun onResult(isFallbackDisplayed: Boolean) {
                        // nothing to do
                    }
                }
                val avatarPath = item.avatarLogoUrl
                if (!TextUtils.isEmpty(avatarPath)) {
                    val avatarServer = AppSettings.instance.userSettings.config.source.platform
                    val imageUrl = "https://" + (avatarServer?.baseUrl ?: "") + avatarPath + "?v1"
                    // Glide loads into the same imageView, so when an avatar exists it replaces
                    // the image requested above by loadImageWithFallback.
                    val request: RequestBuilder<Bitmap> = Glide.with(context).asBitmap()
                        .listener(CategoryIcons.ImageLoadListener(callback, 1)).load(imageUrl)
                    request.into(this)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun setEntry(spamStatus: SpamInfo) {
        Objects.toString(spamStatus)
    }

    @Deprecated("Deprecated in Java")
    override fun setText2(s: String) {
    }

    /**
     * Change the display for Spam Status and call legality
     * @param spamStatus
     * @param legality
     */
    @SuppressLint("ResourceType")
    override fun updateDisplay(spamStatus: SpamInfo?, legality: CallLegality?) {
        Objects.toString(spamStatus)
        Objects.toString(legality)
        // With both arguments null nothing changes, including the panel's visibility.
        if (spamStatus != null || legality != null) {
            visibility = VISIBLE
            titleView.apply {
                visibility = View.VISIBLE
                text = getReportTitle(context,spamStatus, legality, false)
            }
            // The description is hidden, so a caller name or call reason set earlier is not shown
            // alongside the status title.
            descriptionView.visibility = View.GONE
            imageView.apply {
                visibility = View.VISIBLE
                // icon depends on the spam type
                if (spamStatus != null) {
                    // Only SCAM, TELEMARKETING and ACCEPTABLE set an icon; any other status keeps
                    // whatever image was already there.
                    when (spamStatus.resolveStatus()) {
                        SpamStatus.SCAM -> setImageResource(R.drawable.ic_malicious_overlay)
                        SpamStatus.TELEMARKETING -> setImageResource(R.drawable.ic_telemarketing_overlay)
                        SpamStatus.ACCEPTABLE -> {
                            setImageResource(R.drawable.ob1_orange_icon_success)
                            // Only the success icon is capped at 40dp; the caps stay on the view
                            // for later images.
                            setMaxWidth(DateUtils2.dpToPx(context, 40f))
                            setMaxHeight(DateUtils2.dpToPx(context, 40f))
                        }
                        else -> {}
                    }
                }
                // These legality checks run after the status mapping and also when spamStatus is
                // null, so their icon overrides the one above. Telemarketing is checked before
                // delivery.
                if (ConfigSource.isLegalTelemarketing(spamStatus, legality)) setImageResource(R.drawable.ic_telemarketing_overlay) else if (ConfigSource.isLegalDelivery(
                        spamStatus,
                        legality
                    )
                ) {
                    setImageResource(R.drawable.ic_delivery_overlay)
                }
            }
        }
    }

    override fun setSubtitle(phoneNumber: String) {
    }


    /**
     * Does not change this view's own visibility; it hides the report box and logs a screen event
     * with the selected contract id.
     */
    override fun show() {
        spamReportView?.visibility = GONE
        AnalyticsTracker.Companion.track(
            312,
            "overlay",
            "anti_spam_appels_ecran_appel", "anti_spam_appels",
            null,
            AppSession.getContractsViewModel().selectedCid,
            if(UrlResolver.useSoshTheme) "jHo2P6vV" else "s8EDMOau", null
        )
    }
}
