package app.offer

import account.api.AccountRepository
import account.api.RequestBodySender
import androidx.lifecycle.MutableLiveData
import app.account.AccountModule
import app.appointment.model.ApiResult2
import com.orange.care.rdv.model.account.AccountEmail
import com.orange.care.rdv.model.account.ContactInformations

/**
 * Saves [email] as the account's contact e-mail. The model's contact holds Empty while the request
 * runs, then its result.
 */
class SendContactEmail(private val model: O2ViewModel, private val email: String) {
    suspend operator fun invoke() {
        val contact = model.contact as MutableLiveData<ApiResult2<Any?>>
        contact.value = ApiResult2.Empty
        val repository = AccountModule.getManager()
        val payload = AccountRepository.toJsonRequestBody(ContactInformations(email = AccountEmail(address = email)))
        contact.value = repository.getGenericNetworkResponse(call = { RequestBodySender(repository, payload)() })
    }
}
