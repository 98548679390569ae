package app.account.contact

import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2
import com.orange.care.account.model.ContactResponse

/**
 * The phone numbers form's save result (ContactSaveListener): the confirmation screen on success, the
 * error dialog on failure.
 */
class ModifyContactObserver(private val fragment: ModifyContactFragment) : Observer<ApiResult2<ContactResponse>> {
    override fun onChanged(value: ApiResult2<ContactResponse>) {
        when (value) {
            is ApiResult2.Success -> fragment.showConfirmation(value.data)
            is ApiResult2.Failure -> fragment.showErrorDialog(value.cause)
            else -> Unit
        }
    }
}
