package app.net;

import java.util.concurrent.TimeUnit;

import app.network4.PassthroughInterceptor;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public final class HttpClientHolder {

    /**
     * Every request passes through the pass-through interceptor, and a ping every 20 s keeps HTTP/2 and WebSocket
     * connections alive.
     */
    @NotNull
    public static OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new PassthroughInterceptor())
            .pingInterval(20000L, TimeUnit.MILLISECONDS)
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .writeTimeout(1L, TimeUnit.MINUTES)
            .followRedirects(true)
            .build();
}
