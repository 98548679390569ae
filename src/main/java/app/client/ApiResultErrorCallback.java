/*
 * Routes one ApiResult to a SubmitTicketCallback and always returns null. A Success result calls
 * onSuccess; every other result is converted by TicketRepository.toErrorResult and passed to
 * onError.
 */
package app.client;

import com.v3d.android.library.core.client.ApiResult;

import kotlin.jvm.functions.Function1;

import app.kpi2.SubmitTicketCallback;

public final class ApiResultErrorCallback implements Function1 {

    public final SubmitTicketCallback callback;

    /**
     * The repository parameter is ignored; only the submit callback is kept.
     */
    public ApiResultErrorCallback(TicketRepository ticketRepository, SubmitTicketCallback submitTicketCallback) {
        this.callback = submitTicketCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult apiResult = (ApiResult) obj;
        if (apiResult instanceof ApiResult.Success) {
            this.callback.onSuccess();
            return null;
        }
        this.callback.onError(TicketRepository.toErrorResult(apiResult));
        return null;
    }
}
