package app.kpi2;

import android.os.SystemClock;

import com.v3d.zalveren.internal.kpi.part.EQPingKpiPart;

import alerting.log.LogUtils;

import app.scenario.SsmStep;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Timer;

/**
 * Test of ping type.
 */
public final class PingSession extends Thread {

    /** Socket buffer. */
    public Socket socket;

    /** Task timeout. */
    public Timer timeoutTimer = null;

    /** Timeout indicator. */
    public boolean timedOut = false;

    /** Abort indicator. */
    public boolean aborted = false;

    /** Abort reason. */
    public String abortReason = null;

    /** Ssm step with parameters */
    public SsmStep request;
    public PingFinishedHandler handler;
    public EQPingKpiPart kpiPart;

    /**
     * Abort current session (request send to server was canceled especially
     * in case of timeout).
     *
     * @param iReason cancellation reason.
     * @param isTimeout 1 when the reason is timeout.
     */
    public final void abort(int isTimeout, String iReason) {

        // Called by the timeout task or from outside while run blocks in connect. isTimeout equal
        // to 1 sets timedOut, and any other value sets aborted.
        LogUtils.logVerbose("V3D-EQ-PING-SSM", "abort session (" + iReason + ")");

        abortReason = iReason;
        if (isTimeout == 1) {
            timedOut = true;
        } else {
            aborted = true;
            this.abortReason = iReason;
        }

        try {
            // Closing socket allow to cancel the blocking connect call
            if (socket != null) {
                socket.close();
            }
        } catch (IOException iException) {
            LogUtils.logWarningException("V3D-EQ-PING-SSM", iException, "Exception throw when close the socket buffer");
        }

    }

    /**
     * Connects to the step URL and measures the connection time.
     *
     * @throws IOException in case of no connection.
     */
    public final void connect() throws IOException {

        SsmStep localStep = request;
        EQPingKpiPart pingKpi = kpiPart;
        try {
            // Try to parse the specified address
            URL aUrl = new URL(localStep.url);

            int spe_port = aUrl.getPort();
            String spe_hostname = aUrl.getHost();

            if (spe_port == -1) {
                // A URL without an explicit port uses its protocol's default, for example 80 for
                // http and 443 for https.
                spe_port = aUrl.getDefaultPort();
                if (spe_port == -1) {
                    throw new MalformedURLException("No port for protocol " + aUrl.getProtocol());
                }
            }

            // Resolve IP address and expose to the Service
            InetAddress inetAddress = InetAddress.getByName(spe_hostname);
            pingKpi.setIpAdress(inetAddress.getHostAddress());
            pingKpi.setPort(spe_port);

            // Connect socket to "spe_hostname:spe_port" and get elapsed time
            InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, spe_port);

            // Connecting socket with a time out value
            socket = new Socket();
            // elapsedRealtime is unaffected by wall-clock changes. The measured span covers only
            // the TCP connect, not the DNS lookup above.
            long realtimeStart = SystemClock.elapsedRealtime();
            int ping_timeout = localStep.timeout;
            // The timeout is given in seconds, so 5 becomes 5000 ms. A value of 0 makes connect
            // wait without limit.
            socket.connect(inetSocketAddress, 1000 * ping_timeout);
            long pingTime = SystemClock.elapsedRealtime() - realtimeStart;
            pingKpi.setPingTime(pingTime);

        } catch (SecurityException e) {
            // Wrapped so that run handles a denied connection like any other network error.
            throw new IOException(e);
        } finally {
            // Closing socket
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch(IOException iException) {
                LogUtils.logWarningException("V3D-EQ-PING-SSM", iException, "Exception throw when close the socket buffer");
            }
        }
    }

    /**
     * Run the test and notify the result when finish.
     */
    @Override
    public void run() {

        SsmStep localStep = request;
        // Start timeout timer
        int pingTimeout = localStep.timeout;
        LogUtils.logVerbose("V3D-EQ-PING-SSM", "Start timeout timer");
        // Any earlier timer is cancelled first, so only one timeout task is pending.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer("TIMER_PingTask_StartTimeout_" + System.currentTimeMillis());
        // The timeout in seconds becomes milliseconds, so 5 gives 5000 ms.
        timeoutTimer.schedule(new PingTimeoutTask(this), pingTimeout * 1000L);

        LogUtils.logVerbose("V3D-EQ-PING-SSM", "Start the test");

        EQPingKpiPart pingKpi = kpiPart;
        pingKpi.setUrl(localStep.url);
        pingKpi.setTimeout(pingTimeout);
        // The end id starts at 1 and is overwritten below: 2 on error, 4 on timeout, 5 on abort.
        // Abort is checked last, so it overrides the other codes.
        pingKpi.setEndId(1);

        try {
            connect();
        } catch (MalformedURLException iMalformedURLException) {
            LogUtils.logWarningException("V3D-EQ-PING-SSM", iMalformedURLException, "EQError during the ping process (MalformedURL)");
            pingKpi.setTerminaisonCode(iMalformedURLException.getMessage());
            pingKpi.setEndId(2);
        } catch (IOException iIOException) {
            LogUtils.logWarningException("V3D-EQ-PING-SSM", iIOException, "EQError during the ping process (IOException)");
            pingKpi.setTerminaisonCode(iIOException.getMessage());
            pingKpi.setEndId(2);
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException iIOException) {
                LogUtils.logWarningException("V3D-EQ-PING-SSM", iIOException, "Exception throw when close the socket buffer");
            }
        }

        // Handling test timeout
        Long pingTimeResult = pingKpi.getPingTime();
        final long pingWanted = 1000L * pingTimeout;
        // A measured time at or above the limit counts as a timeout even if the timer never fired.
        // For example, with a 5 s limit, 5200 ms is stored as 5000 ms with end id 4 and an empty
        // code.
        if (timedOut || (pingTimeResult != null && pingTimeResult >= pingWanted)) {
            pingKpi.setPingTime(pingWanted);
            pingKpi.setEndId(4);
            pingKpi.setTerminaisonCode("");
        }

        // Handling test abort
        if (aborted) {
            pingKpi.setEndId(5);
            pingKpi.setTerminaisonCode(String.valueOf(abortReason));
        }

        LogUtils.logVerbose("V3D-EQ-PING-SSM", "Stop timeout timer");
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        LogUtils.logVerbose("V3D-EQ-PING-SSM", "Test is finished");
        // Sent only after the timer is stopped. Message 10 tells the handler the KPI part is
        // final.
        handler.sendEmptyMessage(10);
    }
}
