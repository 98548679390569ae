package app.kpi2;

import alerting.log.LogUtils;
import app.listener.Pair2;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Select the best server for mscore measurements
 * This server select manages the list of servers in memory,
 * resolve their IP addresses,
 * test the connection to each of them
 * and reports the most performent server
 */
public final class BestServerSelector implements ServerSelectionListener {

    /**
     * Tag used for logging
     */
    private static final String TAG = "V3D-BEST-SERVER";

    /**
     * The configuration
     */
    public final BestScoreConfig config;

    /**
     * A singleton instance of a no operation listener to be used at default
     */
    public static final StatusListener noOpListener = new StatusListener() {
        @Override
        public void onStatus(int code, String url) {
            // NO-OP
        }

        @Override
        public void onTimedStatus(long time, String url) {
            // NO OP
        }
    };

    /**
     * Listener which handle onStatus() callback
     * Initialized with a static one to drop every event by default
     */
    public StatusListener listener = noOpListener;

    /**
     * The servers to be tested
     */
    public final PendingBatch serverList;

    /**
     * Executor used for asynchronous tasks
     */
    public final ThreadPoolHolder executor;

    /**
     * Select of the best server
     */
    public final ServerSelector pipeline;

    /**
     * The config where to get the port number
     */
    public final TestConfig urlBuilder;

    /**
     * The looper to select the best server into
     */
    public final Looper looper;


    /**
     * Constructor
     *
     * @param config The configuration where the best server is saved
     * @param looper The looper to select the best server into
     */
    public BestServerSelector(BestScoreConfig config, PendingBatch batch, ThreadPoolHolder executor, ServerSelector connector, TestConfig urlBuilder, Looper looper) {
        this.config = config;
        this.serverList = batch;
        this.executor = executor;
        this.pipeline = connector;
        this.urlBuilder = urlBuilder;
        this.looper = looper;
    }

    @Override
    public void onFailure(int errorCause, String message) {
        LogUtils.logWarning(TAG, "All socket failed to perform HTTP Setup");
        listener.onStatus(errorCause, message);
    }

    @Override
    public void onSuccess(URL serverUrl, long scoreInMbps) {
        LogUtils.logVerbose(TAG, "onSocketSetupSuccess()");
        // Build an actual uri from the given url
        Uri uri = buildUri(serverUrl);
        String uriStr = uri.toString();
        // Save the server url
        LogUtils.logVerbose(TAG, "saveBestServerUsed()");
        // The full URI, including the configured port, is saved so the next selection tries this
        // server first.
        config.preferences.edit().putString(String.valueOf(config.threshold), uriStr).apply();
        // Report just the scheme and host
        try {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            URL schemeAndAuthority = new URL(scheme, host, "");
            listener.onTimedStatus(scoreInMbps, schemeAndAuthority.toExternalForm());
        } catch (MalformedURLException e) {
            // If scheme and host cannot form a URL, the original server URL is reported instead.
            listener.onTimedStatus(scoreInMbps, serverUrl.toExternalForm());
        }
    }

    /**
     * Build the actual uri server to use
     *
     * @param serverUrl server url to convert
     * @return file uri
     */
    public Uri buildUri(URL serverUrl) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(serverUrl.getProtocol())
                .encodedAuthority(serverUrl.getHost() + ":" + urlBuilder.getPort());

        return builder.build();
    }

    /**
     * Start the selection of the best server
     *
     * @param listener The listener used to deliver any events
     * @param running  to get useful telephony info
     */
    public void startServerSelection2(StatusListener listener, NetworkSnapshot2 running) {

        LogUtils.logVerbose(TAG, "startServerSelection()");

        this.listener = listener;

        List<URL> serversToTest = serverList.items;

        // A single server is used as is. Otherwise at most 5 servers are probed.
        if (serversToTest.size() != 1) {
            // Put the last best server first, then random servers up to 5 in total
            SharedPreferences preferences = serverList.source.preferences;
            String key = String.valueOf(serverList.source.threshold);
            URL lastBestServer = null;
            String lastBestServerStr = preferences.getString(key, null);
            ArrayList<URL> selectedServers = new ArrayList<URL>(5);
            if (lastBestServerStr != null) {
                try {
                    LogUtils.logDebug(TAG, "Adding last best server : " + lastBestServerStr);
                    URL lastBestServerUrl = new URL(lastBestServerStr);
                    selectedServers.add(lastBestServerUrl);
                    // Stripped to scheme and host so it can equal an entry of the server list and
                    // be removed below.
                    lastBestServer = new URL(lastBestServerUrl.getProtocol() + "://" + lastBestServerUrl.getHost());
                } catch (MalformedURLException e) {
                    // An invalid saved server is ignored
                }
            }
            // This works on a copy, so the batch's list is neither shrunk nor reordered.
            serversToTest = new ArrayList<URL>(serversToTest);
            serversToTest.remove(lastBestServer);
            if (serversToTest.size() > 0) {
                // This keeps the total at five or fewer. For example, with 8 servers and a saved
                // best, count is 5 - 1 = 4, giving 5 in all. With 3 servers and none saved, all 3
                // are kept.
                int count = Math.min(serversToTest.size(), 5) - selectedServers.size();
                Collections.shuffle(serversToTest);
                selectedServers.addAll(new ArrayList<URL>(serversToTest.subList(0, count)));
            }
            serversToTest = selectedServers;
        }

        // No probing happens here; -1 is reported as the score.
        if (serversToTest.size() == 1) {
            Uri uri = buildUri(serversToTest.get(0));
            try {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                URL schemeAndAuthority = new URL(scheme, host, "");
                listener.onTimedStatus(-1, schemeAndAuthority.toExternalForm());
            } catch (MalformedURLException e) {
                listener.onTimedStatus(-1, serversToTest.get(0).toExternalForm());
            }
        } else {
            // Task to run in separate thread
            // Here we get the IP associated with the urls
            Callable<ArrayList<Pair2<URL, InetAddress>>> task =
                    new DnsResolveTask(executor, serversToTest);
            ArrayList<Pair2<URL, InetAddress>> urlInetPairList = new ArrayList<Pair2<URL, InetAddress>>();

            // DNS resolution gets 5 seconds. On timeout, interruption or failure the pair list
            // stays empty, and status 4 is reported below.
            Future<ArrayList<Pair2<URL, InetAddress>>> future = executor.executor.submit(task);
            try {
                // Retrieve the result of task with the timeout
                urlInetPairList =
                        future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                LogUtils.logWarning(TAG, e.getMessage());
            }

            // Resolve the list of servers from List(url) to List(BestServerProbe)
            if (urlInetPairList.size() > 0) {
                ArrayList<Pair2<URL, InetAddress>> urlInetPairList1 = new ArrayList<Pair2<URL, InetAddress>>();

                // Create builder to build the url to check depending of the context of test
                ShooterUrlBuilder bestScoreUrlBuilder = new ShooterUrlBuilder(running.mNetLabel, running.mPhoneCount,
                        this.urlBuilder, running.mNetType, running.mSignalQuality, running.mCarrierName);


                for (Pair2<URL, InetAddress> urlInetPair : urlInetPairList) {
                    URL urlToCheck;

                    try {
                        Uri uri = bestScoreUrlBuilder.buildCheckUrl(urlToCheck = urlInetPair.first);
                        // Servers whose check URL is null or malformed are dropped from probing.
                        if (uri != null) {
                            urlToCheck = new URL(uri.toString());

                            urlInetPairList1.add(new Pair2<URL, InetAddress>(urlToCheck, urlInetPair.second));
                        }

                    } catch (MalformedURLException e) {
                        // Handle invalid URLs by ignoring them
                        // and logging the event
                        LogUtils.logWarning(TAG, e.getMessage());
                    }
                }


                // Create one probe per server and start each in its own thread
                ServerSelector selector = pipeline;
                ArrayList<BestServerProbe> probes = selector.connections;
                // Results come back through onSuccess and onFailure, handled on the given looper.
                selector.listener = this;
                selector.handler = new ServerSelector.ListenerHandler(selector.listener, looper, 1);
                selector.urls = urlInetPairList1;
                for (Pair2<URL, InetAddress> urlInetPair : urlInetPairList1) {
                    probes.add(new BestServerProbe(urlInetPair.second, urlInetPair.first, selector));
                }
                for (BestServerProbe probe : probes) {
                    // Each probe runs on its own thread; the timestamp only distinguishes thread
                    // names.
                    new Thread(probe, "THREAD_best_mscore_server_StartTask_" + System.currentTimeMillis()).start();
                }

            } else {
                // if the DNS resolution fails, do NOT continue
                this.listener.onStatus(4, "DNS resolution failed");
            }
        }
    }

}
