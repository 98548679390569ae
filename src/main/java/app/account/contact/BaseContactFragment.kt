/*
 * Shared helpers for the contact check and edit screens: an email checker that returns a localized
 * error or null, an error dialog built from an exception, a text watcher that clears a field's
 * error look, and the step that runs after a contact save. That step adds an
 * AccountConfirmFragment, refreshes the account link and then marks the identification cache for
 * reload, creating the cache first if none exists.
 */
package app.account.contact

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import app.billing.ApiClientFactory
import app.billing.ErableException
import app.chat.ui.BundleFactory
import identification.cache.IdentificationCache
import app.config4.ProviderRegistry
import app.config4.CoreApplication.ThemeHelper
import app.identification2.IdentificationApiController
import app.navigation.links.AppConfig
import app.nav.RegexUtil
import session.AppSession
import app.util5.AppUtils
import com.orange.care.account.model.ContactResponse
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText

/**
 * Common code for verification form and modification.
 */
abstract class BaseContactFragment : IcsProgressFragment() {
    fun validateEmail(email: String): String? {
        var error: String? = null
        if (email.isEmpty()) {
            error = getString(R.string.account_mail_edit_error_empty)
        } else if (email.length < 6) {
            error = getString(R.string.account_mail_edit_error_too_short)
        } else if (!email.contains("@")) {
            error = getString(R.string.account_mail_edit_error_missing_at)
        } else if (!RegexUtil.matches(".*\\.[a-z]{2,}$", email)) {
            error = getString(R.string.account_mail_edit_error_missing_domain)
        }
        return error
    }

    /**
     * Builds one of three dialogs. With no user title it shows the generic title and text; this
     * covers null and any exception other than ErableException. With a title but no sub-message,
     * the title becomes the body and there is no heading. With both, it shows the title and the
     * body. Each dialog has a single OK button that only closes it.
     */
    fun showErrorDialog(e: Exception?) {
        var title: String? = null
        var message: String? = null
        if (e is ErableException) {
            title = (e as ErableException).userMessage
            message = (e as ErableException).userSubMessage
        }
        val builder: AlertDialog.Builder
        if (TextUtils.isEmpty(title)) {
            builder = AlertDialog.Builder(requireActivity(), ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setTitle(R.string.generic_error_title)
                .setMessage(R.string.generic_error)
                .setPositiveButton(R.string.dialog_button_OK, null)
        } else if (TextUtils.isEmpty(message)) {
            builder = AlertDialog.Builder(requireActivity(), ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setMessage(title)
                .setPositiveButton(R.string.dialog_button_OK, null)
        } else {
            builder = AlertDialog.Builder(requireActivity(), ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_button_OK, null)
        }
        builder.show()
        setContentShown(true, true)
    }

    companion object {
        // Resets the field to its valid look as soon as the user edits it
        @JvmStatic
        fun addValidationWatcher(field: Ob1FormEditText) {
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    field.setValidDesign()
                }
            })
        }
    }

    /** A saved contact change (ContactEditFragment's save, AccountCheckFragment's check): its confirmation. */
    fun handleContactResponse(contactResponse: ContactResponse) = showConfirmation(contactResponse)

    /**
     * When status is null nothing happens: no confirmation screen and no reload. Otherwise the
     * pair from extractMessageFromError gives the confirmation its main message (first) and its
     * action text (second). The title argument goes under the title key; handleContactResponse
     * passes null there and false for the finish button.
     */
    fun showConfirmation(contactResponse: ContactResponse, showFinishButton: Boolean = false, title: String? = null) {
        if (contactResponse.status != null) {
            val status = contactResponse.status!!.extractMessageFromError()
            val messageTitle = status!!.first
            val message = status!!.second
            // Show confirmation screen
            AppUtils.addFragment(requireActivity(), AccountConfirmFragment().apply {
                arguments = BundleFactory.newBundle("bundle_key_title", title,
                        "bundle_key_message", messageTitle).apply {
                    putString("bundle_key_message_action", message)
                    putBoolean("bundle_is_contact_confirmation", true)
                    putBoolean("bundle_key_show_finish_button", showFinishButton)
                }
            }, "AccountConfirmationFragment")

            // Force a reload of the account object
            AppSession.links["account"]!!.onRefresh()
            // Builds and stores an identification cache on first use, so the reload call below has
            // something to act on.
            if (IdentificationApiController.api == null) {
                val context = ProviderRegistry.contextProvider.getContext()
                val identApi = IdentificationCache(context, ApiClientFactory(context, AppConfig.baseUrl, true))
                identApi.initManagerCache()
                IdentificationApiController.api = identApi
            }
            IdentificationApiController.api!!.mustReload()
        }
    }
}
