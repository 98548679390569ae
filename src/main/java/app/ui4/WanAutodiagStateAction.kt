/*
 * Acts as a callback whose `type` picks its role. For type 0 it handles the cancel button of an
 * email form: it tracks the button label, then calls `onCancelClicked`. For any other type it
 * renders a `DiagnosticResult` on `EvsazaAutodiagProcessFragment`. First it sets the progress bar
 * maximum and the duration text, then it sends a tracking call for some states. After that it
 * shows and hides sections according to the state's position in the enum. States 4 to 6 build a
 * question with input buttons, states 7 and 8 show the reboot section, and states 9 to 12 leave
 * the screen and finish the activity.
 */
package app.ui4

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.config4.CoreApplication
import app.diagnostics.EvsaZaViewModel

import app.network4.PassthroughInterceptor
import app.util5.hide
import app.util5.show
import app.evsaza.ImageLoadCallback
import app.evsaza.ReloadClickListener
import app.evsaza.EvsazaAutodiagProcessFragment
import app.evsaza.WifiSettingsListener
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.orange.mysosh.R
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Like `AccountEmailValidateAction`, a `type` that does not fit the fragment or argument types
 * makes the casts throw `ClassCastException`.
 */
class WanAutodiagStateAction(val fragment: Fragment?, val type: Int) : (Any) -> Unit {


    override fun invoke(obj: Any) {
        when (type) {
            0 -> {
                (fragment as BaseAccountSetEmailFragment).let { fragment ->
                    fragment.trackCancel(((obj as View) as? Button)?.text.toString())
                    fragment.onCancelClicked()
                }
            }
            else -> {
                (fragment as EvsazaAutodiagProcessFragment).let { fragment ->
                    val state = obj as EvsaZaViewModel.DiagnosticResult
                    // The maximum is expressed in milliseconds, so a duration of 90 seconds gives
                    // a max of 90000. Both lines run for every state, before any state-specific
                    // work.
                    fragment.evsazaProgressSectionProgressbar?.let { it.max = fragment.evsaZaViewModel.durationSeconds * 1000 }
                    // The duration in seconds is inserted as text into the time title resource.
                    fragment.evsazaProgressSectionText?.setText(fragment.resources.getString(R.string.wan_ko_autodiag_process_user_input_time_title, fragment.evsaZaViewModel.durationSeconds.toString()))
                    // Both dispatches below go by the position of the state in DiagnosticResult
                    fragment.apply {
                    // Ordinals 1 and 2 share one tracking call, while ordinal 0 and ordinals above
                    // 7 send none.
                    when (state.ordinal) {
                        1, 2 -> trackConsent("lancement_test_wan_ko_elbedex","pgHXf2M4","QlznL3NZ")
                        3 -> trackConsent("autodiag_message_type1_wan_ko_elbedex","T3FuKbmi","hqCYhFNQ")
                        4 -> trackConsent("autodiag_message_type2_wan_ko_elbedex","KyO9rZ7n","uvgQb7ao")
                        5 -> trackConsent("autodiag_message_type4_wan_ko_elbedex","bwGykWsX","QDzj7fnu")
                        6 -> trackConsent("autodiag_message_type5_wan_ko_elbedex","iaLyzigo","IhdnYJC5")
                        7 -> trackConsent("autodiag_rapport_type4_wan_ko_elbedex","TExNqudM","ZM2SYQiD")
                        else -> {}
                    }
                    }
                    // Because this switch uses ordinals, reordering or inserting constants in
                    // `DiagnosticResult` silently changes which branch runs.
                    when (state.ordinal) {
                        // Launch phase: shows the subtitle text and the waiting views, and hides
                        // the info, picture, messages, progress and reboot sections.
                        1, 2 -> {
                            fragment.evsazaSubtitlesView?.text =
                                fragment.getString(R.string.wan_ko_autodiag_process_launch_test_title)

                            fragment.evsazaWaitTimerMessagesView?.show()
                            fragment.evsazaProgressBar?.show()
                            fragment.evsazaOmvPleaseStayClosed?.show()
                            fragment.evsazaInfoDiagSectionLayout?.hide()
                            fragment.evsazaAdPicture?.hide()
                            fragment.evsazaMessagesLayout?.hide()
                            fragment.evsazaProgressSectionText?.hide()
                            fragment.evsazaProgressSectionProgressbar?.hide()
                            fragment.evsazaProgressSectionTime?.hide()
                            fragment.evsazaRebootSectionLayout?.hide()
                        }

                        // Keeps the waiting views of the launch phase but renders the info section
                        // for this state and shows it; the title comes from `adMessage`, which may
                        // be null.
                        3 -> {
                            fragment.updateTitle(fragment.evsaZaViewModel.adMessage?.titre)

                            fragment.evsazaWaitTimerMessagesView?.show()
                            fragment.evsazaProgressBar?.show()
                            fragment.evsazaOmvPleaseStayClosed?.show()
                            fragment.updateRenderInfoDiag(state)
                            fragment.evsazaInfoDiagSectionLayout?.show()
                            fragment.evsazaAdPicture?.hide()
                            fragment.evsazaMessagesLayout?.hide()
                            fragment.evsazaProgressSectionText?.hide()
                            fragment.evsazaProgressSectionProgressbar?.hide()
                            fragment.evsazaProgressSectionTime?.hide()
                            fragment.evsazaRebootSectionLayout?.hide()
                        }
                        // Question phase: hides the waiting views and builds the question and its
                        // input buttons. A missing question becomes an empty title, and missing
                        // inputs give an empty button list. `onUserInputDisplayed` runs only after
                        // the buttons are built.
                        4 -> {
                            fragment.updateTitle(fragment.evsaZaViewModel.adMessage?.titre)

                            fragment.evsazaWaitTimerMessagesView?.hide()
                            fragment.evsazaProgressBar?.hide()
                            fragment.evsazaOmvPleaseStayClosed?.hide()
                            fragment.evsazaInfoDiagSectionLayout?.hide()
                            fragment.evsazaAdPicture?.hide()
                            fragment.updateMessagesBox()
                            fragment.updateRenderInfoDiag(state)
                            fragment.updateInfoDiagTitle(
                                fragment.evsazaUserInputQuestion,
                                fragment.evsaZaViewModel.adMessage?.question ?: ""
                            )
                            fragment.updateUserInputs(fragment.evsaZaViewModel.adMessage?.userInput ?: emptyList())
                            fragment.onUserInputDisplayed()
                            fragment.evsazaRebootSectionLayout?.hide()
                        }
                        // Same as ordinal 4, with an added image loaded into the picture view.
                        5 -> {
                            fragment.updateTitle(fragment.evsaZaViewModel.adMessage?.titre)

                            fragment.evsazaWaitTimerMessagesView?.hide()
                            fragment.evsazaProgressBar?.hide()
                            fragment.evsazaOmvPleaseStayClosed?.hide()
                            fragment.evsazaInfoDiagSectionLayout?.hide()
                            fragment.evsazaAdPicture?.let { imageView ->
                                val idPic = (fragment.evsaZaViewModel.adMessage?.visuel ?: "").trim()

                                val path = when (idPic) {
                                    "branchement_FIBRE" -> {
                                        "https://gateway.example/assets/internal/diagnostic/images/0053_branchement_FIBRE.png"
                                    }
                                    "branchement_FIBRE_ONT" -> {
                                        "https://gateway.example/assets/internal/diagnostic/images/0052_branchement_FIBRE_ONT.png"
                                    }
                                    "branchement_FIBRE_SFP" -> {
                                        "https://gateway.example/assets/internal/diagnostic/images/0053_branchement_FIBRE_SFP.png"
                                    }
                                    else -> {
                                        "https://gateway.example/assets/internal/diagnostic/images/0051_branchement_DSL.png"
                                    }
                                }

                                // Builds a fresh client and enqueues the request asynchronously;
                                // `ImageLoadCallback` receives the response together with the
                                // target image view. Exceptions thrown while building or
                                // enqueuing, such as a malformed URL, are caught and dropped, so
                                // the rest of the branch still runs.
                                try {
                                    val client = OkHttpClient().newBuilder()
                                    // The interceptor is added only while the fragment has a
                                    // context.
                                    fragment.context?.let { client.interceptors().add(PassthroughInterceptor()) }

                                    FirebasePerfOkHttpClient.enqueue(client.build().newCall(Request.Builder().url(path).build()), ImageLoadCallback(imageView))
                                } catch (e: Exception) {
                                    e.toString()
                                }
                            }
                            fragment.updateMessagesBox()
                            fragment.updateRenderInfoDiag(state)
                            fragment.updateInfoDiagTitle(
                                fragment.evsazaUserInputQuestion,
                                fragment.evsaZaViewModel.adMessage?.question ?: ""
                            )
                            fragment.updateUserInputs(fragment.evsaZaViewModel.adMessage?.userInput ?: emptyList())
                            fragment.onUserInputDisplayed()
                            fragment.evsazaRebootSectionLayout?.hide()
                        }
                        // Reboot question: before rendering, the info text of `adMessage` is
                        // overwritten with a reboot message so that `updateRenderInfoDiag` shows
                        // it. This step is skipped when `adMessage` is null. The question comes
                        // from resources rather than from `adMessage`.
                        6 -> {
                            fragment.updateTitle(fragment.evsaZaViewModel.adMessage?.titre)

                            fragment.evsazaWaitTimerMessagesView?.hide()
                            fragment.evsazaProgressBar?.hide()
                            fragment.evsazaOmvPleaseStayClosed?.hide()
                            fragment.evsazaInfoDiagSectionLayout?.hide()
                            fragment.evsazaAdPicture?.hide()
                            fragment.updateMessagesBox()
                            fragment.evsaZaViewModel.adMessage?.infoDiag =
                                fragment.getString(R.string.wan_ko_autodiag_process_reboot_info_diag)
                            fragment.updateRenderInfoDiag(state)
                            fragment.updateInfoDiagTitle(
                                fragment.evsazaUserInputQuestion,
                                fragment.getString(R.string.wan_ko_autodiag_process_reboot_question)
                            )
                            fragment.updateUserInputs(fragment.evsaZaViewModel.adMessage?.userInput ?: emptyList())
                            fragment.onUserInputDisplayed()
                            fragment.evsazaRebootSectionLayout?.hide()
                        }
                        // Rebooting phase: hides every other section and shows only the subtitle
                        // text and the reboot section.
                        7, 8 -> {
                            fragment.evsazaSubtitlesView?.text =
                                fragment.getString(R.string.wan_ko_autodiag_process_rebooting)

                            fragment.evsazaWaitTimerMessagesView?.hide()
                            fragment.evsazaProgressBar?.hide()
                            fragment.evsazaOmvPleaseStayClosed?.hide()
                            fragment.evsazaInfoDiagSectionLayout?.hide()
                            fragment.evsazaAdPicture?.hide()
                            fragment.evsazaMessagesLayout?.hide()
                            fragment.evsazaProgressSectionText?.hide()
                            fragment.evsazaProgressSectionProgressbar?.hide()
                            fragment.evsazaProgressSectionTime?.hide()
                            fragment.evsazaRebootSectionLayout?.show()
                            // Only the different-SSID state raises a dialog. Any earlier dialog is
                            // dismissed first, so `fragment.dialog` holds at most one. The dialog
                            // cannot be cancelled, so the user must choose Wi-Fi settings (yes) or
                            // reload (no). The other rebooting state just dismisses any open
                            // dialog.
                            if (state == EvsaZaViewModel.DiagnosticResult.AD_REPORT_REBOOTING_DIFFERENT_SSID) {
                                // Without a context, no dialog is shown and an existing one stays
                                // open.
                                fragment.context?.let { context ->
                                    fragment.dialog?.dismiss()
                                    fragment.dialog =
                                        AlertDialog.Builder(
                                            context,
                                            CoreApplication.ThemeHelper.getDialogThemeRes()
                                        ).setTitle(
                                            R.string.wan_ko_autodiag_process_rebooting_different_ssid_title
                                        )
                                            .setMessage(R.string.wan_ko_autodiag_process_rebooting_different_ssid_content)
                                            .setCancelable(false)
                                            .setPositiveButton(
                                                R.string.wan_ko_yes,
                                                WifiSettingsListener(fragment)
                                            )
                                            .setNegativeButton(
                                                R.string.wan_ko_no,
                                                ReloadClickListener(fragment)
                                            )
                                            .show()

                                }
                            } else {
                                fragment.dialog?.dismiss()
                            }

                        }
                        // Ordinals 9 to 11 each open a report screen by its id before finishing
                        // the host activity.
                        9 -> {
                            fragment.openDiagnosticScreen("screen_id_wan_ko_report_no_access")
                            fragment.activity?.finish()
                        }
                        10 -> {
                            fragment.openDiagnosticScreen("screen_id_wan_ko_report_corrected")
                            fragment.activity?.finish()
                        }
                        11 -> {
                            fragment.openDiagnosticScreen("screen_id_wan_ko_report_no_problemo")
                            fragment.activity?.finish()
                        }
                        12 -> {
                            // Checks internet access before the activity is finished, in the same
                            // call.
                            fragment.checkInternetAccess()
                            fragment.activity?.finish()
                        }
                        else -> {
                            // Fallback for ordinal 0 and any ordinal above 12: shows the subtitle,
                            // the waiting views and the reboot section together, and hides the
                            // rest.
                            fragment.evsazaSubtitlesView?.show()
                            fragment.evsazaWaitTimerMessagesView?.show()
                            fragment.evsazaProgressBar?.show()
                            fragment.evsazaOmvPleaseStayClosed?.show()
                            fragment.evsazaInfoDiagSectionLayout?.hide()
                            fragment.evsazaAdPicture?.hide()
                            fragment.evsazaMessagesLayout?.hide()
                            fragment.evsazaProgressSectionText?.hide()
                            fragment.evsazaProgressSectionProgressbar?.hide()
                            fragment.evsazaProgressSectionTime?.hide()
                            fragment.evsazaRebootSectionLayout?.show()
                        }
                    }
                }
            }
        }
    }
}
