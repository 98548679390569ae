/*
 * Turns one ApiResult into a CreateTicketCallback call and always returns null. ApiResult.Success
 * triggers onSuccess; any other result goes through TicketRepository.toErrorResult and then to
 * onError.
 */
package app.client;

import com.v3d.android.library.core.client.ApiResult;

import kotlin.jvm.functions.Function1;

import app.kpi2.CreateTicketCallback;

public final class ApiResultCallback implements Function1 {

    public final CreateTicketCallback callback;

    /**
     * The repository argument is not stored; only the callback is kept for invoke.
     */
    public ApiResultCallback(TicketRepository ticketRepository, CreateTicketCallback createTicketCallback) {
        this.callback = createTicketCallback;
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
