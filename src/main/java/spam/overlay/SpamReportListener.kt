/*
 * Handles a spam type chosen in the report box. It parses the call's number, starts a
 * ReportSpamTask when READ_PHONE_STATE is granted and sends the phone-reported banner event. It
 * then asks the controller's overlay view to show details for that type.
 */
package spam.overlay

import android.Manifest
import android.text.TextUtils
import app.carrier.CarrierInfo
import app.carrier.PermissionUtils
import app.lookup.LookupManager
import com.orange.care.antispam.overlay.CallSpamReportView
import overlay.banner.OverlayBanners
import java.util.Objects
import spam.ReportSpamTask
import spam.SpamStatus

/**
 * Reports the selected spam type for the current call and shows its details
 * @property overlayView SpamOverlayView
 */
class SpamReportListener(private val overlayView: SpamOverlayView) : SpamReportCallback{

    override fun onReport(view: CallSpamReportView, spamType: SpamStatus) {
        // With no context or controller the report is dropped silently.
        val context = overlayView.context ?: return
        val overlayData = overlayView.overlayData ?: return

        Objects.toString(spamType)

        // contactInfo is asserted non-null; a missing contact throws here.
        val phoneNumber = overlayData.contactInfo!!.phoneNumber

        val eventTagHandler = overlayData.eventTagHandler

        val parsedNumber = LookupManager.getInstance(context).parseNumber(phoneNumber)
        // An empty normalized number skips reporting and the event, but the details below can
        // still show.
        if (!TextUtils.isEmpty(parsedNumber.normalizedNumber)) {
            val callOrigin: String =
                if (overlayData.isOutgoing) "FROM_OUTGOING_CALL" else "FROM_INCOMING_CALL"
            val userInfo = CarrierInfo(context)

            if (PermissionUtils.hasPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                // Without the permission no report is sent, yet the banner event below is still
                // sent.
                val task = ReportSpamTask(context, parsedNumber, spamType, userInfo, callOrigin)
                task.execute()
            }
            eventTagHandler.sendEvent(context, OverlayBanners.phoneReportedBanner)
        }

        if (!TextUtils.isEmpty(phoneNumber)) {
            // The controller's overlayView is asserted non-null, so this throws if it has none.
            overlayData.overlayView!!.showDetails(phoneNumber, spamType)
        }
    }
}
