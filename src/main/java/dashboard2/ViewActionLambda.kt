/*
 * Handles two actions by kind. When an account-contact check result reaches the dashboard, it asks
 * the activity to open the account check; on the antispam card's confirm button, it reports the
 * chosen spam category, then closes the screen and opens the call log.
 */
package dashboard2

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.appointment.model.ApiResult2
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.ui.content.AntispamPhoneCardFragment
import app.ui.content.NoOpDialogListener
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.mysosh.R
import spam.SpamStatus

internal class ViewActionLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val activity = target as DashboardActivity
                val result = arg as ApiResult2<*>
                // Only Success acts, and its data must be a non-null CheckInformationsContact or
                // the cast throws.
                if (result is ApiResult2.Success<*>) {
                    activity.openAccountCheckIfNeeded(
                        result.data as CheckInformationsContact,
                    )
                }
            }
            else -> {
                val fragment = target as AntispamPhoneCardFragment
                arg as View
                with(fragment.binding!!) {
                    // Nothing selected: ask the user to pick a category first
                    if (!fourthRadioList.checked && !secondRadioList.checked && !thirdRadioList.checked) {
                        AlertDialog.Builder(
                            fragment.requireContext(),
                            CoreApplication.ThemeHelper.getDialogThemeRes(),
                        )
                            .setMessage(fragment.getString(R.string.phone_card_no_choice_dialog_message))
                            .setPositiveButton(
                                R.string.phone_card_no_choice_button_label,
                                NoOpDialogListener(),
                            )
                            .show()
                        // Returning here keeps the screen open and reports nothing, so the user
                        // can still choose.
                        return
                    }
                    when {
                        fourthRadioList.checked -> {
                            fragment.viewModel.reportSpam(SpamStatus.SCAM)
                        }
                        secondRadioList.checked -> {
                            // Marking a number acceptable also unblocks it (reportSpam clears any
                            // block before reporting).
                            fragment.viewModel.reportSpam(SpamStatus.ACCEPTABLE)
                        }
                        thirdRadioList.checked -> {
                            fragment.viewModel.reportSpam(SpamStatus.TELEMARKETING)
                        }
                    }
                }

                // finish only schedules the activity's end, so the fragment is still attached and
                // requireContext works for the call-log intent that follows.
                fragment.requireActivity().finish()
                fragment.startActivity(
                    ProviderRegistry.navigationProvider.antiSpamCallLog(fragment.requireContext()),
                )
            }
        }
    }
}
