package app.kpi2;

import app.error.ApiError;
import update.UpdateCallback;

/**
 * Reports executor errors to an update callback as an API error with code -1.
 */
public final class ErrorCallbackAdapter implements CancellableExecutor.ErrorHandler {

    public final UpdateCallback resultCallback;

    public ErrorCallbackAdapter(UpdateCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onError(Exception throwable) {
        // Every exception maps to code -1, and the exception itself travels inside the error.
        ApiError error = new ApiError(-1, throwable);
        resultCallback.onFailure(error);
    }
}
