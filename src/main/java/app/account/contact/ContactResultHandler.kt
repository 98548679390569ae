/*
 * Applies the result of an account load to the check screen. On success the account from the
 * AccountResponse is stored and the check form is shown. On failure the generic error layout
 * replaces the content and shows the ErableException's user texts; any other cause passes null,
 * which leaves the generic wording. Any other result state, such as Empty, changes nothing.
 */
package app.account.contact

import app.billing.ErableException
import app.appointment.model.ApiResult2
import com.orange.care.account.model.AccountResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

class ContactResultHandler(private val confirmFragment: AccountCheckFragment) : Function1<ApiResult2<*>, Unit> {
    override fun invoke(p1: ApiResult2<*>) {
        if (p1 is ApiResult2.Success<*>) {
            // Throws ClassCastException if a success carries anything other than an
            // AccountResponse.
            confirmFragment.account = (p1.data as AccountResponse).account
            confirmFragment.showCheckForm()
            confirmFragment.setContentShown(true, false)
        } else if (p1 is ApiResult2.Failure) {
            var title: String? = null
            var description: String? = null
            val failure = p1.cause
            if (failure is ErableException) {
                title = (failure as ErableException).userMessage
                description = (failure as ErableException).userSubMessage
            }
            confirmFragment.setContentView(R.layout.fragment_generic_error)
            val errorMsgView: Ob1FeedbackView = confirmFragment.contentView.findViewById(R.id.fragment_generic_error_fv_feeback)
            errorMsgView.setTitleOrGenericMessage(title)
            errorMsgView.setDescriptionOrGenericMessage(description)
            confirmFragment.setContentShown(true, true)
        }
    }
}
