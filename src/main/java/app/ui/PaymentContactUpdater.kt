/*
 * Runs one of three jobs picked by kind: labelling a semantics node, filling the SoldeNix
 * edit-contact screen from an account load result, or centering a map camera. The fill path shares
 * state with other code through the ibanFormState of the manager that SoldeNixCache returns for
 * the fragment's contractId. It first copies server contact data into empty form fields. It then
 * chooses the intro texts, the banner and the phone field visibility from that state's process.
 * Views are bound before any of them is touched, so the order binding, showing content, then
 * editing must hold.
 */
package app.ui

import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.core.view.ViewCompat
import app.appointment.model.ApiResult2
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.orange.care.account.model.AccountResponse
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.mysosh.R
import app.config4.RemoteConfig
import payment.cache.SoldeNixCache
import payment.ui.SoldeNixEditContactFragment

/**
 * payload and p1 types depend on kind: 0 takes a String and a SemanticsPropertyReceiver, 1 the edit fragment and an
 * ApiResult2, any other value a LatLng and a CameraPositionState. A mismatch throws
 * ClassCastException.
 */
class PaymentContactUpdater(@JvmField val payload: Any?, @JvmField val kind: Int) : Function1<Any?, Unit> {

  override fun invoke(p1: Any?) {
    // kind is fixed at construction, so each instance always takes the same branch on every call.
    when (kind) {
      0 -> {
        val text = payload as String
        // The node is given the payload text as its description and is announced with the Image
        // role.
        val semantics = p1 as SemanticsPropertyReceiver
        semantics.contentDescription = text
        semantics.role = Role.Image
      }
      1 -> {
        val fragment = payload as SoldeNixEditContactFragment
        val apiResult = p1 as ApiResult2<*>
        // Only Success and Failure are handled; any other ApiResult2 subtype leaves the fragment
        // untouched.
        if (apiResult is ApiResult2.Success<*>) {
          // A null data value skips all form and view updates below, but the content is still
          // bound and shown.
          val response = apiResult.data as AccountResponse?
          if (fragment.mainLayout == null) {
            fragment.bindViews()
          }
          fragment.setContentShown(true, true)
          if (response != null) {
            // The cached email is replaced only when it is null or empty and the server status is
            // VALID, CERTIFIED or NOT_VERIFIED. For example, a cached "" with NOT_VERIFIED takes
            // the server address, or "" if the address is missing. A non-empty value the user
            // already has is kept, and a null ibanFormState skips the write.
            val email = SoldeNixCache.getManager(fragment.contractId).ibanFormState?.email
            if (email.isNullOrEmpty() &&
              (response.account?.contactInformations?.email?.status == ContactInformationsStatus.VALID ||
                response.account?.contactInformations?.email?.status == ContactInformationsStatus.CERTIFIED ||
                response.account?.contactInformations?.email?.status == ContactInformationsStatus.NOT_VERIFIED)
            ) {
              SoldeNixCache.getManager(fragment.contractId).ibanFormState?.apply {
                this.email = response.account?.contactInformations?.email?.address ?: ""
              }
            }
            // Same rule as the email: an empty cached phone number takes the server mobile number,
            // for the same three statuses.
            val mobile = SoldeNixCache.getManager(fragment.contractId).ibanFormState?.phoneNumber
            if (mobile.isNullOrEmpty() &&
              (response.account?.contactInformations?.mobile?.status == ContactInformationsStatus.VALID ||
                response.account?.contactInformations?.mobile?.status == ContactInformationsStatus.CERTIFIED ||
                response.account?.contactInformations?.mobile?.status == ContactInformationsStatus.NOT_VERIFIED)
            ) {
              SoldeNixCache.getManager(fragment.contractId).ibanFormState?.apply {
                this.phoneNumber = response.account?.contactInformations?.mobile?.number ?: ""
              }
            }
            // Shown for any email status other than VALID or CERTIFIED, including NOT_VERIFIED and
            // a missing status. It is never hidden here, so an earlier VISIBLE stays.
            if (response.account?.contactInformations?.email?.status != ContactInformationsStatus.VALID &&
              response.account?.contactInformations?.email?.status != ContactInformationsStatus.CERTIFIED
            ) {
              fragment.informationsLayout?.visibility = View.VISIBLE
            }
            if (SoldeNixCache.getManager(fragment.contractId).ibanFormState?.process == SoldeNixContract.MeanProcess.MODIF_COORD) {
              fragment.preIntroductionText?.visibility = View.VISIBLE
            }
            // Example: MODIF_COORD with a TIP contract picks the modif_coord_tip text, and any
            // other or null contract type picks the prelevement one. TIP and NON_DOMICILIE share
            // one text. A null or other process leaves introductionText unchanged.
            val introductionRes: Int? =
              when (SoldeNixCache.getManager(fragment.contractId).ibanFormState?.process) {
                SoldeNixContract.MeanProcess.MODIF_COORD -> if (SoldeNixCache.getManager(fragment.contractId).ibanFormState?.contract?.type == SoldeNixContract.MeanType.TIP) {
                  R.string.payment_mean_payment_contact_introduction_modif_coord_tip
                } else {
                  R.string.payment_mean_payment_contact_introduction_modif_coord_prelevement
                }
                SoldeNixContract.MeanProcess.TIP, SoldeNixContract.MeanProcess.NON_DOMICILIE -> R.string.payment_mean_payment_contact_introduction_non_domicilie
                SoldeNixContract.MeanProcess.PRELEVEMENT -> R.string.payment_mean_payment_contact_introduction_prelevement
                else -> null
              }
            introductionRes?.let { fragment.introductionText?.setText(it) }
            // The process also picks the banner. TIP and NON_DOMICILIE show the contact content and hide
            // the intro and banner; any other or absent process changes nothing here.
            when (SoldeNixCache.getManager(fragment.contractId).ibanFormState?.process) {
              // A TIP contract gets the simple banner with its action button hidden. Otherwise the
              // remote flag bill_iban_enabled chooses between the SEPA and the full notification.
              SoldeNixContract.MeanProcess.MODIF_COORD -> if (SoldeNixCache.getManager(fragment.contractId).ibanFormState?.contract?.type == SoldeNixContract.MeanType.TIP) {
                fragment.bannerZone?.visibility = View.VISIBLE
                fragment.bannerZone?.tvTitle?.setText(R.string.payment_mean_payment_contact_notification_simple)
                fragment.bannerZone?.btAction?.visibility = View.GONE
              } else if (RemoteConfig.isEnabled("bill_iban_enabled")) {
                fragment.showSepaNotification()
              } else {
                fragment.showFullNotification()
              }
              SoldeNixContract.MeanProcess.TIP, SoldeNixContract.MeanProcess.NON_DOMICILIE -> {
                fragment.informationsContentLayout?.visibility = View.VISIBLE
                fragment.introductionText?.visibility = View.GONE
                fragment.bannerZone?.visibility = View.GONE
              }
              // The same flag choice is made as for MODIF_COORD. The intro title, subtitle and
              // bottom message are then replaced with the modif_prel texts.
              SoldeNixContract.MeanProcess.PRELEVEMENT -> {
                if (RemoteConfig.isEnabled("bill_iban_enabled")) {
                  fragment.showSepaNotification()
                } else {
                  fragment.showFullNotification()
                }
                fragment.introductionTitle?.setText(R.string.payment_mean_payment_contact_introduction_modif_information_modif_prel)
                fragment.introductionSubtitle?.setText(R.string.payment_mean_payment_contact_introduction_modif_information_subtitle_modif_prel)
                fragment.informationsMessage?.tvTitle?.setText(R.string.payment_mean_payment_contact_introduction_bottom_notif_modif_prel)
              }
              else -> {}
            }
            // The phone field is shown only for PRELEVEMENT and hidden for every other process,
            // including when ibanFormState is null.
            fragment.phoneField?.visibility = if (SoldeNixCache.getManager(fragment.contractId).ibanFormState?.process == SoldeNixContract.MeanProcess.PRELEVEMENT) View.VISIBLE else View.GONE
            fragment.introLayout?.let { ViewCompat.setAccessibilityHeading(it, true) }
            fragment.detailsLayout?.let { ViewCompat.setAccessibilityHeading(it, true) }
            // The wrapper field is the single accessible node with its own description. Its edit
            // text, layout and helper text are excluded so they are not read out a second time.
            fragment.phoneField?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            fragment.phoneField?.contentDescription = fragment.getString(R.string.payment_mean_payment_contact_phone_content_desc)
            fragment.phoneField?.textInputEditText?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            fragment.phoneField?.textInputLayout?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            fragment.phoneField?.helperTextView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
          }
        } else if (apiResult is ApiResult2.Failure) {
          if (fragment.mainLayout == null) {
            fragment.bindViews()
          }
          fragment.setContentShown(true, true)
        }
      }
      else -> {
        // Any kind other than 0 or 1 ends here, for example 2 or -1, and the camera is set to the
        // payload point at zoom 10.
        val location = payload as LatLng
        (p1 as CameraPositionState).position = CameraPosition.fromLatLngZoom(location, 10f)
      }
    }
  }
}
