/*
 * OkHttp interceptor that hands each chain to DjingoRetrofitProvider.djingoResponseIntercept and
 * returns the response that method produces.
 */
package com.orange.care.djingo.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ProviderChainInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return DjingoRetrofitProvider.djingoResponseIntercept(chain);
    }
}
