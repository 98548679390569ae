/*
 * Email step that leads to CancellationOptionFragment or CancellationOptionConfirmFragment, built
 * on BaseAccountSetEmailFragment. Validating sends the entered email through SendContactEmail in
 * the activity-scoped O2ViewModel. The contact result is watched through CancelLambda and leads to
 * showSyvazoScreen, and cancelling goes there too. The view model's isLoading flag selects both
 * the next fragment and the label of the validate button.
 */
package syvazo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.offer.O2ViewModel
import app.offer.SendContactEmail
import app.cancellation.CancellationOptionConfirmFragment
import app.cancellation.CancellationOptionFragment
import app.ui4.BaseAccountSetEmailFragment
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import kotlinx.coroutines.launch

class SyvazoFragment : BaseAccountSetEmailFragment() {
    /**
     * The activity scope shares this view model, and with it isLoading and contact, with the other
     * fragments of the same activity.
     */
    val viewModel: O2ViewModel by activityViewModels()

    override fun onCancelClicked() {
        showSyvazoScreen()
    }

    override fun onEmailValidated() {
        val model = viewModel
        val email = binding.formInput.text.toString()
        // The email is read at the moment of validation, and the send runs in viewModelScope, so
        // it is not cancelled together with this fragment's view.
        model.viewModelScope.launch { SendContactEmail(model, email)() }
    }

    override fun trackCancel(label: String) {
        AnalyticsTracker.trackEvent(496, "verification_email", label, "resiloption_email_contact", label, null, null, null)
    }

    override fun trackValidate(label: String) {
        AnalyticsTracker.trackEvent(496, "verification_email", label, "resiloption_email_contact", label, null, null, null)
    }

    override fun refreshDisplay() {
        AnalyticsTracker.trackPage(504, "syvazo", "resiloption_email_contact", "resilier_option", null, null, null, null)
    }

    fun showSyvazoScreen() {
        val fm = requireActivity().supportFragmentManager
        // When isLoading is true the confirm fragment is chosen; otherwise the option fragment is.
        val newFragment: IcsProgressFragment = if (viewModel.isLoading) CancellationOptionConfirmFragment() else CancellationOptionFragment()
        val transaction = fm.beginTransaction()
        transaction.setReorderingAllowed(true)
        // The class name serves as both the back stack entry name and the fragment tag.
        transaction.addToBackStack(newFragment.javaClass.name)
        transaction.replace(R.id.root_container, newFragment, newFragment.javaClass.name)
        transaction.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.contact.observe(viewLifecycleOwner, CancelLambda(0, this))
        if (viewModel.isLoading) {
            binding.buttons.validateButton.text = getString(R.string.o2_cancellation_option_confirm_action)
        }
    }
}
