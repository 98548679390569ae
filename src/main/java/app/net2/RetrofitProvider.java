/*
 * Supplies a Retrofit builder and an OkHttp client builder that callers configure themselves.
 */
package app.net2;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public interface RetrofitProvider {
    @NotNull
    Retrofit.Builder builder();

    @NotNull
    OkHttpClient.Builder client();
}
