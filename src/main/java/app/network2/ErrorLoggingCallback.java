/*
 * Retrofit callback for calls whose response is not used: successful responses are dropped and
 * only failures reach the error logger.
 */
package app.network2;

import app.util5.ErrorLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ErrorLoggingCallback implements Callback<Void> {

    @Override
    public void onResponse(final Call<Void> call, final Response<Void> response) {
    }

    @Override
    public void onFailure(final Call<Void> call, final Throwable throwable) {
        ErrorLogger.log(throwable);
    }
}
