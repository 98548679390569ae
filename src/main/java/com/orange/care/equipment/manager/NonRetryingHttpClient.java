/*
 * Adjusts the parent factory's OkHttp builder by turning off retry on connection failure, so a
 * failed connection reaches the caller as an error instead of being retried.
 */
package com.orange.care.equipment.manager;

import android.content.Context;

import app.billing.ApiClientFactory;

import okhttp3.OkHttpClient;

public final class NonRetryingHttpClient extends ApiClientFactory {
    @Override
    public final OkHttpClient.Builder client() {
        // Starts from the parent's builder so the settings it applies are kept.
        OkHttpClient.Builder builder = super.client();
        builder.retryOnConnectionFailure(false);
        return builder;
    }

    public NonRetryingHttpClient(Context context, String baseUrl, boolean interceptorEnabled) {
        super(context, baseUrl, interceptorEnabled);
    }
}
