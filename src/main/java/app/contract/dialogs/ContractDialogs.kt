/*
 * UI helpers for the contract-adding flow. They fill a contract row view, ask whether to abandon
 * the flow, and report an error either as an alert or as a full-screen error fragment. Each dialog
 * path first sends an analytics event, and some of those events use a screen code chosen by the
 * theme flag on UrlResolver. The error path substitutes default technical strings for a missing
 * title or message and marks the fragment's content shown before displaying anything.
 */
package app.contract.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.config4.CoreApplication
import app.util5.AppUtils
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView.FeedbackStatus

object ContractDialogs {

    @JvmStatic
    fun bindContractItem(view: View, contractItem: ContractItem) {
        view.findViewById<TextView>(R.id.tv_title).text = contractItem.offerName
        val subtitle = view.findViewById<TextView>(R.id.tv_subtitle)
        // The contract's telco and its public number must both be non-null, because either null
        // makes the double-bang throw. The number is displayed in the form
        // AppUtils.formatPhoneNumber returns.
        subtitle.text = contractItem.telco!!.publicNumber!!.let {
            AppUtils.formatPhoneNumber(
                it
            )
        }
    }


    @JvmStatic
    fun showCancelDialog(activity: FragmentActivity) {
        val screenCode = if (UrlResolver.useSoshTheme) "yRjyOzkl" else "dw0bV6jE"
        // The close event is tracked as soon as the dialog opens, before the user picks either
        // button.
        AnalyticsTracker.trackEvent(376, null, "ajouter_contrat_popin_fermer", "contrat_ajout", null,null,screenCode,null)
        AlertDialog.Builder(activity, CoreApplication.ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setTitle(activity.getString(R.string.portfolio_add_cancel_dialog_title))
                .setMessage(activity.getString(R.string.portfolio_add_cancel_dialog_desc))
                .setNegativeButton(R.string.dialog_button_cancel, ContractPopinCancelListener())
                .setPositiveButton(R.string.dialog_button_continue, ContractPopinContinueListener(activity))
                .show()
    }


        @JvmStatic
        fun showErrorDialog(fragment: IcsProgressFragment,
                                        activity: FragmentActivity?,
        title: String?,
        popinMessage: String?,
        displayAsFullScreen: Boolean,
        status: FeedbackStatus?,
        confirmButton: String?,
        cancelButton: String?,
        displayProcurationButton: Boolean
    ) {

            // An INFO status is tracked with its own event and no screen code. Any other status,
            // null included, is tracked as a failed add with a screen code that depends on the
            // theme.
            if( status == FeedbackStatus.INFO){
                AnalyticsTracker.trackEvent(504, "erreur", "rc_impossible_comprendre_procuration", "rattachement_contrat", null,null, null,null)
            }else {
                val screenCode = if (UrlResolver.useSoshTheme) "x53pGiEw" else "fReOt9B0"
                AnalyticsTracker.trackEvent(376, null, "ajouter_contrat_KO", "contrat_ajout", null,null, screenCode, null)
            }
            // Null and empty text are treated alike. For example, a title of "" falls back to the
            // technical error title string.
            val popinTitle = if (title.isNullOrEmpty()) {
                fragment.getString(R.string.vim_error_technical_title)
            } else {
                title
            }

            val message = if (popinMessage.isNullOrEmpty()) {
                fragment.getString(R.string.vim_error_technical_subtitle)
            } else {
                popinMessage
            }

        // Content is marked shown before the branch, so this happens on both the full-screen path
        // and the dialog path.
        fragment.setContentShown(true, true)
            if (displayAsFullScreen) {
                val errorFragment = GenericErrorFragment()
                val bundle = Bundle()
                bundle.putString("extra_title", popinTitle)
                bundle.putString("extra_message", message)
                // Status and button labels are put in the bundle only when non-null, so otherwise
                // those keys are absent. The procuration flag is written in every case.
                status?.run { bundle.putSerializable("extra_status", this) }
                confirmButton?.run { bundle.putString("extra_btn_confirm", this) }
                cancelButton?.run { bundle.putString("extra_btn_cancel", this) }
                bundle.putBoolean("extra_redirect_to_procuration", displayProcurationButton)
                errorFragment.arguments = bundle

                // Both branches need a non-null activity, because the double-bang throws here or
                // at the dialog builder.
                AppUtils.replaceFragment(activity!!, errorFragment, "ErrorFragment")


            } else {
                AlertDialog.Builder(activity!!, CoreApplication.ThemeHelper.getDialogThemeRes())
                    .setCancelable(true)
                    .setTitle(popinTitle)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_button_OK, null)
                    .show()
            }
        }
}
