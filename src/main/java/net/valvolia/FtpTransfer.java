package net.valvolia;

import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.rawdata.EQFtpRawData;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import alerting.log.LogUtils;
import network.BearerToken;
import transfer.TransferConfig;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * One FTP transfer of an FtpStep, run on its own thread: it connects and logs in to the server of
 * the transfer settings, lets the download or upload side change directory, open the transfer,
 * move the data, read the final reply and do its post-transfer work, then closes everything. The
 * step hears of it through its handler: the start (postData), a raw data sample with the progress
 * each second (what 400) and the end (what 401, after the end id and reason are set on the KPI).
 * TimeoutTask cancels it after the configured timeout; cancel() closes the connections so a
 * blocked read or write ends.
 */
public abstract class FtpTransfer implements Runnable {

    private static final String LOG_FTP_TAG = "PROBE-FTP-SSM";

    public final FtpStep.FtpHandler handler;
    public final EQFtpKpi ftpKpi;
    public final TransferConfig config;
    public final FTPClient client = new FTPClient();

    /** Read/write buffer, sized by prepareBuffer for the bearer. */
    public byte[] buffer;
    /** Size of the file in bytes, -1 when unknown. */
    public long fileSize = -1;
    /** Bytes moved so far by transferData. */
    public volatile long bytesTransferred;
    /** Set by FtpStep in OCM mode. */
    public boolean latencyTest;
    /** Set by TimeoutTask before it cancels. */
    public volatile boolean timedOut;
    /** Reason of the first cancel, null while not cancelled. */
    public volatile String cancelReason;

    public Timer timer;

    public FtpTransfer(FtpStep.FtpHandler handler, EQFtpKpi ftpKpi, TransferConfig config) {
        this.handler = handler;
        this.ftpKpi = ftpKpi;
        this.config = config;
    }

    public abstract void prepareBuffer(BearerToken technology);

    /** Changes to the directory of the file path; returns the file name to transfer. */
    public abstract String changeDirectory(FTPClient client, String filePath) throws FtpException;

    public abstract void openTransfer(FTPClient client, String filePath) throws FtpException;

    /** Moves the data; returns the number of bytes moved. */
    public abstract long transferData(FTPClient client) throws FtpException;

    public abstract void finishTransfer(FTPClient client) throws FtpException;

    public abstract void postTransfer(FTPClient client, String filePath);

    public abstract void closeStreams(FTPClient client);

    /** Ends the transfer: the connections are closed, so the transfer thread stops at once. */
    public final void cancel(String reason) {
        LogUtils.logDebug(LOG_FTP_TAG, "cancel(" + reason + ")");
        if (cancelReason == null) {
            cancelReason = reason;
        }
        // the data connection first (a blocked read or write ends), then the control connection
        closeStreams(client);
        disconnect();
    }

    public final void disconnect() {
        try {
            client.disconnect();
        } catch (IOException e) {
            LogUtils.logDebug(LOG_FTP_TAG, "disconnect (" + e + ")");
        }
    }

    @Override
    public final void run() {
        BearerToken technology = config.bearer;
        prepareBuffer(technology);
        final long startTime = System.currentTimeMillis();
        timer = new Timer("TIMER_FtpTransfer_" + startTime);
        if (config.timeout > 0) {
            timer.schedule(new TimeoutTask(this), config.timeout * 1000L);
        }

        int endId = 1;
        String terminaisonCode = null;
        try {
            URI uri;
            try {
                if (config.server == null) {
                    throw new URISyntaxException("null", "No server URL");
                }
                uri = new URI(config.server);
            } catch (URISyntaxException e) {
                throw new FtpException(5, e);
            }
            int port = uri.getPort() > 0 ? uri.getPort() : FTP.DEFAULT_PORT;
            try {
                if (uri.getHost() == null) {
                    throw new IOException("No server host in " + config.server);
                }
                client.setConnectTimeout(config.timeout * 1000);
                client.setDataTimeout(config.timeout * 1000);
                client.connect(uri.getHost(), port);
                client.setSoTimeout(config.timeout * 1000);
                if (!client.login(config.login, config.password)) {
                    throw new IOException("Login failed: " + client.getReplyString());
                }
            } catch (IOException e) {
                throw new FtpException(5, e);
            }

            String fileName = changeDirectory(client, uri.getPath());
            openTransfer(client, fileName);

            EQFtpRawData started = new EQFtpRawData();
            started.setTechno(technology);
            handler.postData(started);
            timer.schedule(new SampleTask(technology, startTime), 1000L, 1000L);

            long bytes = transferData(client);
            LogUtils.logDebug(LOG_FTP_TAG, bytes + " bytes transferred");
            finishTransfer(client);
            postTransfer(client, fileName);
        } catch (FtpException e) {
            LogUtils.logWarning(LOG_FTP_TAG, "FTP transfer failed (" + e + ")");
            // the code of the failing stage is the KPI's end id
            endId = e.code;
            terminaisonCode = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
        } finally {
            timer.cancel();
            closeStreams(client);
            disconnect();
        }

        if (timedOut) {
            // a timeout ends the test as the video test's does (end id 4)
            endId = 4;
            terminaisonCode = cancelReason;
        } else if (cancelReason != null) {
            // Stopped by the step, which publishes its own KPI.
            return;
        }
        ftpKpi.getFtpKpiPart().setEndId(endId);
        ftpKpi.getFtpKpiPart().setTerminaisonCode(terminaisonCode);
        handler.sendEmptyMessage(401);
    }

    /** 0 to 100: the larger of the share of the file moved and the share of the timeout spent. */
    public final int progressPercent(long elapsed) {
        long sizePct = fileSize > 0 ? bytesTransferred * 100L / fileSize : 0L;
        long timePct = config.timeout > 0 ? elapsed * 100L / (config.timeout * 1000L) : 0L;
        return (int) Math.min(100L, Math.max(sizePct, timePct));
    }

    /** One raw data sample a second: the bytes moved and the time since the previous sample. */
    public final class SampleTask extends TimerTask {
        public final BearerToken technology;
        public final long startTime;
        public long lastTime;
        public long lastBytes;

        public SampleTask(BearerToken technology, long startTime) {
            this.technology = technology;
            this.startTime = startTime;
            this.lastTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long bytes = bytesTransferred;
            EQFtpRawData rawData = new EQFtpRawData();
            rawData.setTechno(technology);
            rawData.setBytesTransfered(bytes - lastBytes);
            rawData.setActivityTime(now - lastTime);
            lastTime = now;
            lastBytes = bytes;
            handler.sendMessage(handler.obtainMessage(400, progressPercent(now - startTime), 200, rawData));
        }
    }
}
