/*
 * Contact form holding the mobile and landline fields, whose validators ContactSaveListener calls
 * before saving through this fragment's AccountViewModel. onActivityCreated sets the title, starts
 * loading the account and hands each account value to a FragmentStateHandler. onResume tracks the
 * form page.
 */
package app.account.contact

import android.os.Bundle
import android.widget.Button
import analytics4.AnalyticsTracker
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.orange.care.account.model.Account
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import app.config4.UrlResolver
import app.account2.AccountViewModel

class ModifyContactFragment : BaseContactFragment() {
    var mobileField: Ob1FormEditText? = null
    var landlineField: Ob1FormEditText? = null
    var submitButton: Button? = null
    var account: Account? = null
    val viewModel by viewModels<AccountViewModel>()

    /**
     * An empty landline counts as valid. Otherwise it needs 10 digits: 0, then 1–5 or 9, then
     * eight more. For example, "0145678912" passes and "0645678912" fails.
     */
    fun isLandlineValid(): Boolean {
        val s = landlineField?.text.toString()

        if (s.isNotEmpty()) {
            val matches = s.matches("^0[1-59][0-9]{8}$".toRegex())
            if (!matches) {
                landlineField?.setErrorDesign(getString(R.string.account_landline_edit_error), false)
                return false
            }
        }
        // Reached for empty or matching input; it switches the field to its valid design.
        landlineField?.setValidDesign()
        return true
    }

    fun isMobileValid(): Boolean {
        val s = mobileField?.text.toString()

        if (s.isNotEmpty()) {
            // Accepts 06 or 07 followed by either 8 or 12 more digits, so 10 or 14 digits in
            // total. For example, "0612345678" passes and "061234567" fails.
            val matches = s.matches("^(0[67][0-9]{8}|0[67][0-9]{12})$".toRegex())

            if (!matches) {
                mobileField?.setErrorDesign(getString(R.string.account_mobile_edit_error), false)
                return false
            }
        }
        mobileField?.setValidDesign()
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().setTitle(R.string.account_number_modify)
        viewModel.loadAccount()
        // Observation is tied to viewLifecycleOwner, so FragmentStateHandler with code 0 stops
        // receiving account values once the view is destroyed.
        viewModel.accountLiveData.observe(viewLifecycleOwner, Observer(FragmentStateHandler(this, 0)))
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, including returns from other screens.
        AnalyticsTracker.trackPage(376, "formulaire",
        "formulaire_changement_moyens_de_contact", "changement_moyens_de_contact", null, null,
                if (UrlResolver.useSoshTheme) "WfDIB7c9" else "hISlNf20", null)

    }
}
