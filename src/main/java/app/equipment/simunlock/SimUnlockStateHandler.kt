/*
 * Turns each state of the SIM unlock request into screen changes on SimUnlockFragment: an empty
 * state hides content, loading does nothing, success builds and shows a confirmation fragment, and
 * failure maps the server error code to a title and description for showError. The email given at
 * construction only fills failure messages, while success messages take the IMEI that
 * ImeiTextWatcher stored in the view model's unlockError. Success may also invalidate the
 * equipment cache and refresh the account link before navigating.
 */
package app.equipment.simunlock

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.appointment.model.ApiResult2
import com.orange.care.equipment.model.SimUnlockResponse
import com.orange.mysosh.R
import app.config4.RemoteConfig
import app.config4.UrlResolver
import confirm.ConfirmFragment
import app.billing.ErableException
import session.AppSession
import app.util5.AppUtils

/**
 * **SimUnlockStateHandler**
 *
 *
 * Handle the different states of the sim unlock request
 */
class SimUnlockStateHandler(private val fragment: SimUnlockFragment, private val email: String) :
    (ApiResult2<SimUnlockResponse>) -> Unit {
    /**
     * Each emitted state is handled on its own; nothing is kept between calls besides the fragment
     * and the email.
     */
    override fun invoke(r: ApiResult2<SimUnlockResponse>) {
        when (r) {
            is ApiResult2.Empty -> {
                fragment.setContentShown(false, true)
            }
            is ApiResult2.Success -> {
                val simUnlockResponse = r.data as SimUnlockResponse
                // unlockError holds the IMEI field text copied by ImeiTextWatcher; it fills the
                // format placeholder of the success descriptions below.
                val imeiText = fragment.viewModel.unlockError.value
                val updatePair = simUnlockResponse.updateEmailAddress
                // Compared with true so that a null updateEmailAddress acts like false; when true,
                // the equipment data is marked for reload and the account link, if registered, is
                // refreshed.
                if (updatePair == true) {
                    // invalid cache
                    fragment.viewModel.equipmentManager.mustReload()
                    AppSession.links["account"]?.onRefresh()
                }
                val title: String
                val text: String

                // Only the two creation codes produce text; any other code, including null, leaves
                // title and text empty. For example, messageCode "OK_COURT_CREATION" with IMEI
                // field "123" formats the short description with "123".
                val messageCode = simUnlockResponse.messageCode
                if (messageCode == "OK_COURT_CREATION") {
                    title = fragment.getString(R.string.confirm_title_ok_short_creation)
                    val s = fragment.getString(R.string.confirm_description_ok_short_creation)
                    text = String.format(s, imeiText)
                } else if (messageCode == "OK_LONG_CREATION") {
                    title = fragment.getString(R.string.confirm_title_ok_long_creation)
                    val s = fragment.getString(R.string.confirm_description_ok_long_creation)
                    text = String.format(s, imeiText)
                } else {
                    // Empty strings are still put into the confirmation arguments below.
                    title = ""
                    text = ""
                }

                // Create confirm fragment
                val fragmentSimOk: Fragment
                // An updated email adds a second message pair to the confirmation arguments;
                // otherwise only the unlock title and text are passed.
                if (updatePair == true) {
                    val title2 = fragment.getString(R.string.confirm_title_ok_update_mail)
                    val description2 = fragment.getString(R.string.confirm_description_ok_update_mail)
                    fragmentSimOk = ConfirmFragment()
                    fragmentSimOk.arguments =
                        Bundle().apply {
                            putString("bundle_key_message", title)
                            putString("bundle_key_message_action", text)
                            putString("bundle_key_message_2", title2)
                            putString("bundle_key_message_action_2", description2)
                        }
                } else {
                    fragmentSimOk = ConfirmFragment()
                    fragmentSimOk.arguments =
                        Bundle().apply {
                            putString("bundle_key_message", title)
                            putString("bundle_key_message_action", text)
                        }
                }
                // Arguments are non-null here because both branches set a Bundle, so each safe
                // call below writes into it.
                fragmentSimOk.arguments?.putString("bundle_key_analytics_item_id", "acte_confirmation_ok")
                fragmentSimOk.arguments?.putString("bundle_key_analytics_item_name", "desimlockage_loggue")
                fragmentSimOk.arguments?.putString("bundle_key_analytics_item_category", "equipement")
                fragmentSimOk.arguments?.putString(
                    "bundle_key_analytics_id_tracking",
                    if (UrlResolver.useSoshTheme) "kWmKhrOC" else "oERnQV4G"
                )  //{kWmKhrOC} OR {oERnQV4G}

                // The push keys pass a title, description, button label, icon attribute and a link
                // read from remote config when this runs; ConfirmFragment receives them with the
                // other arguments.
                fragmentSimOk.arguments?.putString(
                    "bundle_key_push_title",
                    fragment.getString(R.string.equipment_desimlock_push_reprise_mobile_titre)
                )
                fragmentSimOk.arguments?.putString(
                    "bundle_key_push_desc",
                    fragment.getString(R.string.equipment_desimlock_push_reprise_mobile_description)
                )
                fragmentSimOk.arguments?.putString(
                    "bundle_key_push_button",
                    fragment.getString(R.string.equipment_desimlock_push_reprise_mobile_button_label)
                )
                fragmentSimOk.arguments?.putInt("bundle_key_push_img", R.attr.icon_device_smartphone)
                fragmentSimOk.arguments?.putString(
                    "bundle_key_push_link",
                    RemoteConfig.getString("reprise_mobile_url")
                )

                // Analytics labels attached to the push entries.
                fragmentSimOk.arguments?.putString(
                    "bundle_key_analytics_push_item_name",
                    "equipement_desimlockage_loggue"
                )
                fragmentSimOk.arguments?.putString(
                    "bundle_key_analytics_push_content_type",
                    "bloc_reprise_mobile"
                )
                fragmentSimOk.arguments?.putString(
                    "bundle_key_analytics_push_item_id",
                    "estimer_prix_equipement"
                )
                fragmentSimOk.arguments?.putString(
                    "bundle_key_analytics_push_item_id",
                    "estimer_prix_equipement"
                )

                // Hands the built confirmation to AppUtils with the tag ConfirmationFragment,
                // using the fragment's activity, which must still be attached or requireActivity
                // throws.
                AppUtils.replaceFragment(
                    fragment.requireActivity(),
                    fragmentSimOk,
                    "ConfirmationFragment"
                )
            }
            // Loading leaves the current view unchanged.
            ApiResult2.Loading -> {}
            is ApiResult2.Failure -> {
                val cause = r.cause
                val mail = email
                var titleFeedback: String? = null
                var descFeedback: String? = null
                // Only ErableException causes are mapped; any other cause leaves both texts null,
                // and showError then substitutes the generic functional-error strings.
                if (cause is ErableException) {
                    // A null error or null code matches no listed string and takes the else branch
                    // with the generic texts.
                    val internalCode = cause.error?.code
                    when (internalCode) {
                        "omoigers-914" -> {
                            titleFeedback =
                                fragment.getString(R.string.confirm_title_ok_long_reiterated)
                            val s = fragment.getString(R.string.confirm_description_ok_long_reiterated)
                            descFeedback = String.format(s, mail)
                        }
                        "omoigers-915" -> {
                            titleFeedback =
                                fragment.getString(R.string.confirm_title_ok_short_reiterated)
                            val s = fragment.getString(R.string.confirm_description_ok_short_reiterated)
                            descFeedback = String.format(s, mail)
                        }
                        "omoigers-916" -> {
                            // Codes omoigers-916, -917, -918, -920, -921 and -922 use fixed
                            // resource strings without formatting; only -914, -915 and -919 insert
                            // the email.
                            titleFeedback = fragment.getString(R.string.confirm_title_ok_max_request)
                            descFeedback = fragment.getString(R.string.confirm_description_ok_max_request)
                        }
                        "omoigers-917" -> {
                            titleFeedback = fragment.getString(R.string.confirm_title_ko_invalid_imei)
                            descFeedback = fragment.getString(R.string.confirm_description_ko_invalid_imei)
                        }
                        "omoigers-918" -> {
                            titleFeedback = fragment.getString(R.string.confirm_title_ko_stolen)
                            descFeedback = fragment.getString(R.string.confirm_description_ko_stolen)
                        }
                        "omoigers-919" -> {
                            titleFeedback = fragment.getString(R.string.confirm_title_ko_no_orange)
                            val s = fragment.getString(R.string.confirm_description_ko_no_orange)
                            descFeedback = String.format(s, mail)
                        }
                        "omoigers-920" -> {
                            titleFeedback =
                                fragment.getString(R.string.confirm_title_ko_already_desimlocked)
                            descFeedback =
                                fragment.getString(R.string.confirm_description_ko_already_desimlocked)
                        }
                        "omoigers-921" -> {
                            titleFeedback = fragment.getString(R.string.confirm_title_ko_tac)
                            descFeedback = fragment.getString(R.string.confirm_description_ko_tac)
                        }
                        "omoigers-922" -> {
                            titleFeedback = fragment.getString(R.string.confirm_title_ok_no_simlocked)
                            descFeedback =
                                fragment.getString(R.string.confirm_description_ok_no_simlocked)
                        }
                        else -> {
                            // generic error message.
                            titleFeedback =
                                fragment.getString(R.string.confirm_title_ko_functional)
                            descFeedback =
                                fragment.getString(R.string.confirm_description_ko_functional)
                        }
                    }
                }
                // Both the mapped and the generic texts go through showError, which swaps in the
                // generic error layout and logs an error event.
                fragment.showError(titleFeedback, descFeedback)
            }
        }
    }
}
