package com.orange.labs.speedtestcore.httpTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import app.sampling.ProgressTask;
import app.speedtest.ui.SpeedTestScreen;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Latency phase of a speed test: small requests to the ping URL of the bearer until pingTimeout has
 * passed, each one limited to pingUnitTimeout. The result is the shortest round trip in milliseconds
 * with the number of answers; no answer at all is the failed phase -1.
 */
public final class PingTask extends ProgressTask
{
    private static final int MAX_PINGS = 10;
    public final SpeedTestScreen config;
    public Call call = null;

    public PingTask(SpeedTestScreen config, boolean fastStart)
    {
        super(config.getTestState().getPingPrincipalUrl(), config.getTestState().getPingSecondaryUrl(), fastStart);
        this.config = config;
    }

    @Override
    public final Integer[] doInBackground(Long... params)
    {
        int unitTimeout = config.getTestState().getPingUnitTimeout();
        long end = System.currentTimeMillis() + config.getTestState().getPingTimeout();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(unitTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(unitTimeout, TimeUnit.MILLISECONDS)
                .build();
        int best = -1;
        int answers = 0;
        for (int i = 0; i < MAX_PINGS && running && System.currentTimeMillis() < end; i++) {
            long start = System.nanoTime();
            call = client.newCall(new Request.Builder()
                    .url(label)
                    .addHeader("User-Agent", config.getConfig().getUserAgent())
                    .addHeader("SpeedTest", "New")
                    .build());
            try (Response response = FirebasePerfOkHttpClient.execute(call)) {
                if (response.isSuccessful()) {
                    int ms = (int) ((System.nanoTime() - start) / 1000000L);
                    best = (best < 0) ? ms : Math.min(best, ms);
                    answers++;
                    publishProgress(answers * 100 / MAX_PINGS);
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        return new Integer[]{(answers == 0) ? -1 : best, answers};
    }

    /** Stops the pings; the request under way is cancelled. */
    public final void stop()
    {
        running = false;
        if (call != null) call.cancel();
    }
}
