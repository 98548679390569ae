/*
 * Screen for changing the account email. When the activity is created it sets the screen title,
 * asks the view model to load the account and passes account updates to EmailStateHandler. Other
 * classes use the public fields: SaveEmailClickListener, for example, reads emailField. A page
 * view is recorded on every resume.
 */
package app.account.contact

import app.account2.AccountViewModel
import analytics4.AnalyticsTracker
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.viewModels
import app.config4.UrlResolver
import app.appointment.model.ApiResult2
import com.orange.care.account.model.Account
import com.orange.care.account.model.AccountResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText

class ContactModifyFragment : BaseContactFragment() {
    var emailField: Ob1FormEditText? = null
    var saveButton: Button? = null
    var account: Account? = null
    val viewModel by viewModels<AccountViewModel>()

    override fun onActivityCreated(state: Bundle?) {
        super.onActivityCreated(state)
        requireActivity().setTitle(R.string.account_contact_modify)

        viewModel.loadAccount()
        // The observer is bound to the view's lifecycle, so it stops getting updates when the view
        // is destroyed, while the view model stays.
        viewModel.accountLiveData.observe(viewLifecycleOwner, EmailStateHandler(this))
    }

    override fun onResume() {
        super.onResume()
        //***** analytics
        AnalyticsTracker.Companion.trackPage(376, "formulaire", "formulaire_changement_moyens_de_contact", "changement_moyens_de_contact", null, null, if (UrlResolver.useSoshTheme) "WfDIB7c9" else "hISlNf20", null)
    }
}
