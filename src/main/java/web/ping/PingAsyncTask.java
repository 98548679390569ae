package web.ping;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.kpi2.WebScenario;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Pings the url of the web scenario, then posts the result and waits
 * until it has been handled.
 */
public final class PingAsyncTask implements Callable {
    public final Object[] params;
    public final WebScenario.WebTask handler;

    public PingAsyncTask(WebScenario.WebTask webScenario, Object[] params) {
        this.handler = webScenario;
        this.params = params;
    }

    @Override
    public final Object call() throws InterruptedException {
        WebScenario.WebTask webTask = handler;
        String[] strings = (String[]) Arrays.copyOf(params, params.length);

        boolean reachable = true;
        HttpURLConnection urlConn = null;

        // The timestamped name shows up in PingResultRunnable's log.
        Thread.currentThread().setName("ASYNCTASK_PingAsyncTask_" + System.currentTimeMillis());

        // Any IOException, including a connect taking over 10000 ms, marks the url unreachable.
        // The connection is closed either way, since only reachability is needed.
        try{
            URL url = new URL(((app.scenario.WebScenario) webTask.outer.eventConfig).url);
            urlConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // this cannot be reused
            urlConn.setRequestProperty("Connection", "close");
            // 10 secondes de timeout
            urlConn.setConnectTimeout(10000);
            urlConn.connect();
        } catch (IOException e) {
            reachable = false;
        } finally {
            if(urlConn != null) {
                urlConn.disconnect();
            }
        }

        // Blocks until PingResultRunnable counts down on the handler's thread. Calling this on
        // that same thread would never return.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        webTask.handler.post(new PingResultRunnable(webTask, reachable, countDownLatch));

        // we wait for the posted result to be handled and unlock this thread
        countDownLatch.await();

        return reachable;
    }
}
