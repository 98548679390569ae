/*
 * Picks a server from several parallel probes. The first probe that reports a ready URL wins, and
 * overall failure is reported only after as many failures as there are URLs. The finished flag
 * lets at most one outcome through, posted as message 10 (success) or 20 (failure) to a
 * ListenerHandler, which calls the listener on its looper's thread. On overall failure each probe
 * in connections is detached and its socket closed, and one error is chosen from the collected
 * codes. handler and urls must be set before any probe reports.
 */
package app.kpi2;

import alerting.log.LogUtils;
import probe.ProbeException;
import collection.StringBuilderFactory;

import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServerSelector implements ServerProbeListener {

    /**
     * Default listener that ignores both outcomes, so listener holds a usable object until a real
     * one is assigned.
     */
    public static final ServerSelectionListener NO_OP_LISTENER = new ServerSelectionListener() {
        @Override
        public final void onFailure(int i, String str) {
        }

        @Override
        public final void onSuccess(URL url, long j) {
        }
    };

    public ServerSelectionListener listener = NO_OP_LISTENER;

    /**
     * Probes to detach and close once every server has failed.
     */
    public final ArrayList connections = new ArrayList();

    /**
     * Failed-probe count, compared with urls.size() to detect that all servers failed.
     */
    public final AtomicInteger errorCount = new AtomicInteger();

    /**
     * Set by the first outcome, success or overall failure; compareAndSet keeps any later outcome
     * from being posted.
     */
    public final AtomicBoolean finished = new AtomicBoolean();

    /**
     * Codes from failed probes. Its monitor also covers the errorCount increment, so each count
     * matches a recorded code.
     */
    public final ArrayList errorCodes = new ArrayList();

    /**
     * Both callbacks post through this handler, so it must be set before any probe reports.
     */
    public ListenerHandler handler;
    /**
     * Its size is the number of failures that triggers overall failure; with an empty list, the
     * first failure triggers it.
     */
    public ArrayList urls = new ArrayList(0);

    public ServerSelector() {
        this.errorCount.set(0);
        this.finished.set(false);
    }

    @Override
    public final void onUrlReady(URL url, long j) {
        LogUtils.logVerbose("V3D-BEST-SERVER", "onSetupDone()");
        if (this.finished.compareAndSet(false, true)) {
            ListenerHandler listenerHandler = this.handler;
            listenerHandler.sendMessage(listenerHandler.obtainMessage(10, new ServerTiming(url, j)));
        }
    }

    @Override
    public final void onResult(ProbeException probeException) {
        int incrementAndGet;
        synchronized (this.errorCodes) {
            this.errorCodes.add(probeException.errorCode);
            incrementAndGet = this.errorCount.incrementAndGet();
        }
        StringBuilder a = StringBuilderFactory.create(incrementAndGet, "onError() ", " , for reason : ");
        a.append(probeException.reason);
        a.append(", with Http Code : ");
        a.append(probeException.httpCode);
        LogUtils.logVerbose("V3D-BEST-SERVER", a.toString());
        // Once every server has failed, stop the remaining probes and report the most relevant error.
        if (incrementAndGet >= Integer.valueOf(this.urls.size()).intValue() && this.finished.compareAndSet(false, true)) {
            // Each probe's callback is replaced with the empty one before its socket closes, so
            // the probe no longer reports to this selector.
            Iterator it = this.connections.iterator();
            while (it.hasNext()) {
                BestServerProbe bestServerProbe = (BestServerProbe) it.next();
                bestServerProbe.callback = BestServerProbe.EMPTY_CALLBACK;
                try {
                    Socket socket = bestServerProbe.socket;
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    LogUtils.logWarning("V3D-BEST-SERVER", "Exception throw when close the socket " + e);
                }
            }
            ErrorResult errorResult;
            synchronized (this.errorCodes) {
                // Priority is code 2, then 1, with 3 as the fallback. Example: codes [3, 1, 3]
                // give code 1, Http setup failed.
                errorResult = this.errorCodes.contains(2) ? new ErrorResult(2, "Server is busy") : this.errorCodes.contains(1) ? new ErrorResult(1, "Http setup failed") : new ErrorResult(3, "Socket connection failed");
            }
            ListenerHandler listenerHandler = this.handler;
            listenerHandler.sendMessage(listenerHandler.obtainMessage(20, errorResult));
        }
    }

    /**
     * Failure code and text carried in message 20; equals and hashCode both use the two fields.
     */
    public static final class ErrorResult {

        public final int code;

        public final String message;

        public ErrorResult(int i, String str) {
            this.code = i;
            this.message = str;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ErrorResult.class != obj.getClass()) {
                return false;
            }
            ErrorResult errorResult = (ErrorResult) obj;
            return this.message.equals(errorResult.message) && this.code == errorResult.code;
        }

        @Override
        public final int hashCode() {
            return this.message.hashCode() + (this.code * 31);
        }
    }

    /**
     * Carries the winning URL and the long reported with it to the handler thread in message 10.
     */
    public static final class ServerTiming {

        public final URL url;

        public final long time;

        public ServerTiming(URL url, long j) {
            this.url = url;
            this.time = j;
        }
    }

    public static final class ListenerHandler extends ReferenceHandler {
        public ListenerHandler(Object obj, Looper looper, int i) {
            super(obj, looper, i);
        }

        @Override
        public final void handleTarget(Object obj, Message message) {
            ServerSelectionListener bestWebServiceSelectorListener = (ServerSelectionListener) obj;
            int i = message.what;
            // what 10 calls onSuccess, 20 calls onFailure, and any other value of what is ignored.
            if (i != 10) {
                if (i == 20) {
                    ErrorResult errorResult = (ErrorResult) message.obj;
                    bestWebServiceSelectorListener.onFailure(errorResult.code, errorResult.message);
                }
            } else {
                ServerTiming serverTiming = (ServerTiming) message.obj;
                bestWebServiceSelectorListener.onSuccess(serverTiming.url, serverTiming.time);
            }
        }
    }
}
