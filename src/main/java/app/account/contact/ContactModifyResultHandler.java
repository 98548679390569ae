/*
 * Callback that turns the ApiResult2 of a contact change into feedback on the held fragment.
 * Success shows a confirmation with the returned ContactResponse, the account_contact_modify
 * string and the flag true. Failure shows an error dialog with its cause.
 */
package app.account.contact;

import com.orange.care.account.model.ContactResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.appointment.model.ApiResult2;

public final class ContactModifyResultHandler implements Function1 {
    public final ContactModifyFragment viewModel;

    public ContactModifyResultHandler(ContactModifyFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p0) {
        ApiResult2 result = (ApiResult2) p0;
        if (result instanceof ApiResult2.Success) {
            viewModel.showConfirmation((ContactResponse) ((ApiResult2.Success) result).data, true, viewModel.getString(com.orange.mysosh.R.string.account_contact_modify));
        } else if (result instanceof ApiResult2.Failure) {
            viewModel.showErrorDialog(((ApiResult2.Failure) result).cause);
        }
        // Results that are neither Success nor Failure change nothing on screen. Unit is returned
        // because Function1 must yield a value.
        return Unit.INSTANCE;
    }
}
