package app.ui.content

import app.callinfo.postOrSetValue
import app.contact.ContactInfoResolver
import kotlinx.coroutines.launch

class LoadRunnable(val fragment: AntispamPhoneCardFragment) : Runnable {

    override fun run() {
        fragment.viewModel.refreshBlockedState()
        val viewModel: SpamCardViewModel = fragment.viewModel
        // Launched after refreshBlockedState, in the view model's own coroutine scope: the same
        // contact lookup the view model runs when it is created.
        viewModel.scope.launch {
            val match = ContactInfoResolver.lookupContactByNumber(
                viewModel.phoneNumber, viewModel.netIsoCode
            ) ?: return@launch
            viewModel.contactName.postOrSetValue(match.name)
            viewModel.contactId.postOrSetValue(match.contactId)
            viewModel.contactLookupKey.postOrSetValue(match.phoneNumber)
        }
    }
}
