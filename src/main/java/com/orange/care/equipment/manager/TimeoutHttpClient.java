/*
 * Extends the parent factory's OkHttp builder with 35-second connect and read timeouts, keeping
 * whatever else the parent configures.
 */
package com.orange.care.equipment.manager;

import android.content.Context;

import app.billing.ApiClientFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class TimeoutHttpClient extends ApiClientFactory {
    @Override
    public final OkHttpClient.Builder client() {
        OkHttpClient.Builder builder = super.client();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // 35000 milliseconds is 35 seconds for each of the two timeouts; the other timeouts are
        // not touched here.
        return builder.connectTimeout(35000L, timeUnit).readTimeout(35000L, timeUnit);
    }

    public TimeoutHttpClient(Context context, String baseUrl, boolean interceptorEnabled) {
        super(context, baseUrl, interceptorEnabled);
    }
}
