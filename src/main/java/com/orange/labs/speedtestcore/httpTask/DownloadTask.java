/*
 * Measures download throughput with several worker threads that repeatedly fetch the task's label
 * URL and add every byte they read to the total inherited from SampleTask. shouldStart launches
 * the workers on a fixed pool. Each worker loops while the inherited running flag is true and
 * records each call in the inherited calls list. beforeSample is called separately; it turns the
 * growing total into a throughput sample and appends it to samples. All workers read into one
 * shared buffer and update total under the task's monitor.
 */
package com.orange.labs.speedtestcore.httpTask;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.sampling.SampleTask;
import app.speedtest.ui.HttpSettings;
import app.speedtest.ui.SpeedTestScreen;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadTask extends SampleTask
{
    public final SpeedTestScreen config;
    public final HttpSettings settings;
    /**
     * Reference time in System.nanoTime units. Once bytes have been counted it no longer changes,
     * so every later sample is measured from this point.
     */
    public long lastSampleTime = 0;
    /**
     * One read buffer shared by all workers and created by the first worker constructed. Only the
     * byte counts returned by read are used here.
     */
    public byte buffer[] = null;
    public DownloadTask(SpeedTestScreen config, boolean fastStart, HttpSettings settings)
    {
        super(config.getTestState().getDownloadPrincipalUrl(), config.getTestState().getDownloadSecondaireUrl(), fastStart);
        this.config = config;
        this.settings = settings;
    }
    
    @Override
    public final void beforeSample()
    {
        long timestamp = System.nanoTime();
        
        // Until some bytes are counted, the reference time moves forward to each call, so the idle
        // period before data arrives is left out. After that the else branch no longer runs.
        if(this.lastSampleTime > 0 && this.total > 0)
        {
            long time = timestamp - this.lastSampleTime;
            if(time > 0)
            {
                float seconds = time / 1E09F;
                // Cumulative average in kilobits per second since the reference time. For example,
                // a total of 1,250,000 bytes after 2 s gives 1,250,000 * 8 / 1000 / 2 = 5000.
                long value = (long) (this.total * 8.0F / 1000.0F / seconds);
                // Sample layout: cumulative bytes, elapsed nanoseconds, capture time and rate.
                long sample[] = {this.total, time, timestamp, value};
                this.samples.add(sample);
            }
        }
        else
        {
            this.lastSampleTime = timestamp;
        }
    }
    
    @Override
    public final boolean shouldStart(int packet, int threads)
    {
        // One thread per worker. The shutdown calls below stop new submissions but let submitted
        // workers keep running until running turns false.
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        ArrayList<Future<Void>> futures = new ArrayList<Future<Void>>();
        
        for(int i = 0; i < threads; i++)
        {
            try
            {
                Future<Void> future = pool.submit(new DownloadWorker(packet));
                futures.add(future);
            }
            catch(OutOfMemoryError e)
            {
                // Creating a worker can run out of memory while allocating the buffer. Failure is
                // then reported as false, but workers already submitted keep running.
                pool.shutdown();
                return false;
            }
        }
        pool.shutdown();
        return true;
    }
    
    /**
     * Download worker
     */
    public final class DownloadWorker implements Callable<Void>
    {
        public DownloadWorker(int packet)
        {
            // Later workers reuse the buffer, so its size comes from the first packet value given
            // to any worker.
            if(DownloadTask.this.buffer == null)
            {
                DownloadTask.this.buffer = new byte[packet];
            }
        }
        
        @Override
        public Void call() throws Exception
        {
            Response response = null;
            Call call = null;
            InputStream in = null;
            try
            {
                while (DownloadTask.this.running) {
                    // A new client is built every round, with a 10 s connect timeout and the
                    // library defaults for the other timeouts.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                            .build();
                    call = client.newCall(
                            new Request.Builder()
                                    .url(DownloadTask.this.label)
                                    .addHeader("User-Agent", DownloadTask.this.config.getConfig().getUserAgent())
                                    .addHeader("SpeedTest", "New")
                                    .build());

                    // Every call made in the loop is appended to the inherited calls list.
                    DownloadTask.this.calls.add(call);

                    // Closes the previous round's response, and with it its body stream, before a
                    // new request replaces it.
                    if (response != null) {
                        response.close();
                    }
                    response = FirebasePerfOkHttpClient.execute(call);

                    // Any other status, or a missing body, skips reading, and the loop sends the
                    // next request at once.
                    if (response.code() == 200 && response.body() != null) {
                        in = response.body().byteStream();
                        int count = 0;
                        // Reads the body to its end. The count is added under the task's lock
                        // because several workers update total at the same time.
                        while ((count = in.read(DownloadTask.this.buffer)) != -1) {
                            synchronized (DownloadTask.this) {
                                DownloadTask.this.total += count;
                            }
                        }
                    }
                }
            }catch (IOException e)
            {
                // An I/O error ends this worker's loop, and the worker then returns null normally.
                e.toString();
            }
            finally
            {
                try {
                    if (in != null) {
                        in.close();
                    }
                }catch (IOException e)
                {
                    Log.getStackTraceString(e);
                }
                if (response != null) {
                    response.close();
                }
                // The last call is cancelled as well, whether or not it completed.
                if (call != null) {
                    call.cancel();
                }
            }
            return null;
        }
    }
}
