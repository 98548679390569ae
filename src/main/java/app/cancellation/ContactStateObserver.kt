package app.cancellation

import app.appointment.model.ApiResult2

/**
 * The holder e-mail sent from the e-mail form (SyvazoFragment, which then opens this screen) has
 * been saved: the cancellation is confirmed right away, as the continue button does when the
 * e-mail is already known.
 */
class ContactStateObserver(val fragment: CancellationOptionConfirmFragment) : (ApiResult2<Any?>) -> Unit {
    override fun invoke(ars: ApiResult2<Any?>) {
        if (ars is ApiResult2.Success) {
            fragment.loadOption()
        }
    }
}
