/*
 * Measures upload throughput. Worker threads repeatedly POST a zero-filled byte array as a
 * multipart form to the task's label URL while the inherited running flag is true. beforeSample
 * derives throughput from the platform's transmitted-byte counter for this app, not from the
 * requests themselves, so any other traffic the app sends in the same interval is counted too.
 * config must be assigned before the workers run, since each request reads its user agent from it;
 * the constructor sets neither config nor settings.
 */
package com.orange.labs.speedtestcore.httpTask;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.sampling.SampleTask;
import app.speedtest.ui.HttpSettings;
import app.speedtest.ui.SpeedTestScreen;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadTask extends SampleTask
{
    public SpeedTestScreen config;
    public HttpSettings settings;
    public byte data[];
    /**
     * Counter value at the last sample, used as the baseline for the next delta.
     */
    public long lastTxBytes = 0;
    /**
     * nanoTime of the last sample, paired with lastTxBytes.
     */
    public long lastTxTime = 0;
    
    public UploadTask(String testId, String token, boolean fastStart)
    {
        super(testId, token, fastStart);
    }
    
    @Override
    public final void beforeSample()
    {
        long now = System.nanoTime();
        // Total bytes sent by this app's UID, as kept by the platform.
        long txBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        
        // On the first call, or when the counter is zero or negative (negative means unsupported),
        // only the baseline is recorded and no sample is added.
        if(this.lastTxBytes > 0 && this.lastTxTime > 0)
        {
            // If the counter has not grown, the baseline is kept, so the next sample covers the
            // longer interval.
            if(txBytes > this.lastTxBytes)
            {
                long bytes = txBytes - this.lastTxBytes;
                long time = now - this.lastTxTime;
                
                // total accumulates the deltas, so it holds the bytes sent since the first
                // baseline.
                this.total += bytes;
                
                float seconds = time / 1E09F;
                // Rate over this interval only, in kilobits per second. For example, 500,000 bytes
                // in 0.5 s gives 500,000 * 8 / 1000 / 0.5 = 8000.
                long value = (long) (bytes * 8.0F / 1000.0F / seconds);
                // Sample layout: bytes in this interval, interval in nanoseconds, capture time and
                // rate.
                long sample[] = {bytes, time, now, value};
                this.samples.add(sample);
                
                this.lastTxBytes = txBytes;
                this.lastTxTime = now;
            }
        }
        else
        {
            this.lastTxBytes = txBytes;
            this.lastTxTime = now;
        }
    }
    
    @Override
    public final boolean shouldStart(int packet, int threads)
    {
        // One thread per worker. The shutdown calls below stop new submissions but let submitted
        // workers run on.
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        ArrayList<Future<Void>> futures = new ArrayList<Future<Void>>();
        for(int i = 0; i < threads; i++)
        {
            try
            {
                Future<Void> future = pool.submit(new UploadWorker(packet));
                futures.add(future);
            }
            catch(OutOfMemoryError e)
            {
                // Running out of memory while allocating a worker's payload reports failure, but
                // workers already submitted keep running.
                e.toString();
                pool.shutdown();
                return false;
            }
        }
        pool.shutdown();
        return true;
    }
    
    /**
     * Upload worker
     */
    public final class UploadWorker implements Callable<Void>
    {
        public UploadWorker(int packet)
        {
            // Each new worker replaces the shared payload with a fresh zero-filled array of packet
            // bytes. A request uses whichever array the field holds when the request is built.
            UploadTask.this.data = new byte[packet];
        }
        
        @Override
        public Void call() throws Exception
        {
            Response response = null;
            Call call = null;
            try {
                while (UploadTask.this.running) {
                    // Zero timeouts mean no connect or read timeout, so a request waits as long as
                    // the transfer takes.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(0L, TimeUnit.MILLISECONDS)
                            .readTimeout(0L, TimeUnit.MILLISECONDS)
                            .build();
                    // The form carries the payload as an octet-stream part named fileName with
                    // file name file, plus tfStartTime holding milliseconds since boot at build
                    // time.
                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("fileName", "file",
                                    RequestBody.create(MediaType.parse("application/octet-stream"),
                                            UploadTask.this.data))
                            .addFormDataPart("tfStartTime", String.valueOf(SystemClock.elapsedRealtime()))
                            .build();
                    call = client.newCall(
                            new Request.Builder()
                                    .url(UploadTask.this.label)
                                    .post(requestBody)
                                    .addHeader("User-Agent", UploadTask.this.config.getConfig().getUserAgent())
                                    .addHeader("SpeedTest", "New")
                                    .build());

                    // Every call made in the loop is appended to the inherited calls list.
                    UploadTask.this.calls.add(call);

                    response = FirebasePerfOkHttpClient.execute(call);

                    // The response body is not read. Closing it at once frees the connection
                    // before the next upload starts.
                    response.code();
                    response.close();
                    response = null;
                }
            } catch (Exception e) {
                // Any exception, including a failed request, ends this worker's loop.
                e.toString();
            } finally {
                if (response != null) {
                    response.close();
                }
                // The last call is also cancelled when the loop ends.
                if (call != null) {
                    call.cancel();
                }
            }
            return null;
        }
    }
}
