/*
 * OkHttp interceptor that hands each chain to DjingoRetrofitProvider.headerIntercept and returns
 * the response that method produces.
 */
package com.orange.care.djingo.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ProviderAltChainInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return DjingoRetrofitProvider.headerIntercept(chain);
    }
}
