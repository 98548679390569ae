/*
 * Post-processes one finished throughput test. It classifies the socket-level outcome into a code
 * and message, and when that outcome is OK it uploads the collected samples to a result service
 * and parses the score returned. Inputs come from the originating scan thread (listener, running
 * flag, config, builders and parsers) and from the aggregate socket result and sample list passed
 * to the constructor. Every path that completes builds a KPI part through the recorder, wraps it
 * in a post-processing filter object and passes it to the listener together with the current
 * running flag.
 */
package app.kpi2;

import android.net.Uri;

import alerting.log.LogUtils;


import app.test.KpiMode;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import mscore.MScoreHttpConfig;
import mscore.MScoreResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import speedtest2.AggregateResult;
import speedtest2.SocketInformation;

/**
 * Chargé du calcul des données (traitement post-test)
 */
public final class ShooterComputeTask
    implements Runnable {

    /**
     * Originating test thread; run reads its listener, running flag, start time, config and helper
     * objects when it executes.
     */
    public final ScanThread request;
    /**
     * Aggregate outcome of all sockets. Its result code, HTTP code, buffered byte count and
     * per-socket errors drive the classification.
     */
    public final AggregateResult result;
    /**
     * Raw samples collected during the test, serialized both as the tag and as the upload body.
     */
    public final ArrayList samples;

    /**
     * Contruction d'une tâche chargée du calcul de scores des données reçus
     * @param shooterTask
     * @param samples
     * @param result
     */
    public ShooterComputeTask(ScanThread shooterTask, AggregateResult result, ArrayList samples) {
        this.request = shooterTask;
        this.result = result;
        this.samples = samples;
    }

    @Override
    public final void run() {
        final ScoreComputationListener callback = request.listener;
        final AtomicBoolean running = request.running;
        final MScoreResultParser resultParser = request.resultSink;
        final long starTime = request.startTime;
        // Upload timeout in milliseconds, read as a string from the config parameters.
        final String postTimeoutSetting = (String) request.config.params.get("posttimeout");
        long postTimeout = 30000;
        // Any parse failure, including a missing (null) setting, keeps the 30000 ms default; for
        // example "abc" leaves 30 s.
        try {
            postTimeout = Integer.parseInt(postTimeoutSetting);
        } catch(Exception e) {
            /* invalid: keep default */
        }
        final ConfigHolder2 dataSource = request.kpiFilter;
        final KpiPartRecorder converter = request.metrics;
        final ParserFactory parserFactory = request.tracker;
        final ShooterUrlBuilder configuration = request.request;

        LogUtils.logVerbose("V3D-KPI-POSTPROCESSING", "computeData()");
        // Taken before the upload, so the KPI duration does not include the result request.
        final long elapsedTime = System.currentTimeMillis() - starTime;

        ShooterKpiPart kpiPart = new ShooterKpiPart();

        final ArrayList samples = this.samples;
        final KpiPostProcessingFilter kpiPostProcessing;

        // Serialized once here and stored in every outcome's filter object, whether or not
        // anything is uploaded.
        final String tag = SampleFormatter.serialize(samples);

        // URL of the mScore result service
        String label = null;
        final Uri.Builder uriBuilder = new Uri.Builder();
        final TestConfig server = configuration.config;
        // With no server name, label stays null, and an OK outcome later records response code 2
        // without sending a request.
        if(server.name != null) {
            try {
                final URL url = new URL(server.name);
                // Only the scheme and host come from the name; the port comes from the server
                // config. For example, host h with a configured port of 8080 gives authority
                // h:8080 and path update_result.
                uriBuilder.scheme(url.getProtocol()).encodedAuthority(url.getHost() + ":" + server.getPort())
                    .path("update_result");
                uriBuilder.appendQueryParameter("uid", configuration.uid);
                uriBuilder.appendQueryParameter("sid", configuration.sessionId);
                long random = 0L;
                // Math.random() * 1E08 falls in [0, 100000000), and the loop redraws until the
                // value is at least 1024, so the parameter lies between 1024 and 99999999.
                while(random < 1024L) {
                    random = (long) (Math.random() * 1E08);
                }
                uriBuilder.appendQueryParameter("random", String.valueOf(random));
                // Only tests with more than one socket add the multithreading flag and the
                // temporary id.
                if(server.getSocketCount() > 1) {
                    uriBuilder.appendQueryParameter("multithreading", "yes");
                    uriBuilder.appendQueryParameter("tmpid", configuration.tmpId);
                }
                LogUtils.logDebug("SHOOTER_MSCORE", "URL final: " + uriBuilder.build().toString());
                // A build failure is handled like a malformed name: label becomes null and no
                // upload is attempted.
                try {
                    label = uriBuilder.build().toString();
                } catch(UnsupportedOperationException e) {
                    label = null;
                }
            } catch(MalformedURLException e) {
                label = null;
            }
        }

        MScoreResponse response;
        final ParameterReader scoreResult;
        // The shared running flag is read here. When it is set, the socket result is not examined
        // and the outcome is a user abort with code 5.
        boolean abort = running.get();
        AggregateResult socketResult = this.result;
        LogUtils.logDebug("SHOOTER-TERMINATION",
                                              "compute(aborted: " + abort + ", sockets: " + socketResult + ")");

        boolean fallback = abort;
        CodeMessage errorCode = null;
        if(fallback) {
            errorCode = new CodeMessage(5, "Abort by User");
        } else {
            final int resultCode = socketResult.resultCode;
            final String errorMessage = socketResult.description;
            final long bufferedBytes = socketResult.bufferedBytes;
            final ArrayList socketInfo = socketResult.sockets;

            // resultCode is 1-based, so code 1 reads index 0 of the mapping table, and the mapped
            // value picks the case. Mapped values with no case fall to OK.
            switch(ConfigHolder2.EnumMapping.valueMap[(resultCode - 1)]) {
                case 1:
                    errorCode = new CodeMessage(5, "Invalid parameters");
                    break;
                case 2:
                case 3:
                    errorCode = new CodeMessage(2, "DNS resolver failed");
                    break;
                case 4:
                    errorCode = new CodeMessage(2, "Socket connection failed (exception)");
                    break;
                case 5:
                    errorCode = new CodeMessage(2, "Socket connection failed (timeout)");
                    break;
                case 6:
                    errorCode = new CodeMessage(5, "Captive portal detected");
                    break;
                case 7:
                    final int httpErrorCode = socketResult.httpCode;
                    // a negative HTTP code without any socket error is reported as HTTP error
                    boolean unspecifiedException = false;
                    // unspecifiedException is set only for a negative HTTP code when at least one
                    // socket recorded an error.
                    if(httpErrorCode < 0) {
                        for(Object socket : socketInfo) {
                            final Throwable error = ((SocketInformation) socket).error;
                            if(error != null) {
                                unspecifiedException = true;
                                break;
                            }
                        }
                    }
                    // Traces: 503 gives code 5 "server busy"; 404 gives "HTTP Error: 404"; -1 with
                    // no socket error gives "HTTP Error: -1"; 200, or -1 with a socket error,
                    // gives code 2 "HTTP exception".
                    if((httpErrorCode >= 0 || unspecifiedException) && (httpErrorCode < 400 || httpErrorCode > 499)) {
                        if(httpErrorCode >= 500 && httpErrorCode <= 599) {
                            errorCode = new CodeMessage(
                                5,
                                String.format(Locale.ENGLISH, "mScore server busy: %d (%s)", httpErrorCode, errorMessage));
                        } else {
                            // lookup actual reason in the first socket error
                            errorCode = new CodeMessage(2, "Socket connection failed (HTTP exception)");
                            // The break stops at the first socket with an error even when it has
                            // no timeout. The text is matched in lower case against both toString
                            // and the localized message.
                            for(Object socket : socketInfo) {
                                final Throwable socketError = ((SocketInformation) socket).error;
                                if(socketError == null) {
                                    continue;
                                }
                                final String errorMessageFromError = socketError.getLocalizedMessage();
                                if(socketError.toString().toLowerCase().contains("timeout") || (errorMessageFromError != null && errorMessageFromError.toLowerCase().contains("timeout"))) {
                                    errorCode = new CodeMessage(2, "Socket connection failed (HTTP timeout)");
                                }
                                break;
                            }
                        }
                    } else {
                        errorCode = new CodeMessage(2, String.format(Locale.ENGLISH, "HTTP Error: %d (%s)", httpErrorCode, errorMessage));
                    }
                    break;
                case 8:
                case 9:
                    boolean dozeMode = false;
                    // The software-exception check runs only in SSM mode, and again inspects only
                    // the first socket that has an error.
                    if(dataSource.kpiMode == KpiMode.SSM) {
                        for(Object socket : socketInfo) {
                            final Throwable error = ((SocketInformation) socket).error;
                            if(error != null) {
                                final String current = error.getLocalizedMessage();
                                dozeMode = error.toString().toLowerCase().contains("software") || (current != null && current.toLowerCase().contains("software"));
                                break;
                            }
                        }
                    }
                    if(dozeMode) {
                        errorCode = new CodeMessage(5, "Software exception detected (DOZE MODE)");
                    } else if(bufferedBytes < 1000L) {
                        errorCode = new CodeMessage(2,
                            "The minimum buffer content could not be sent");
                    } else {
                        errorCode = new CodeMessage(1, "OK");
                    }
                    break;
                case 10:
                    // In this case a short buffer is reported as a user abort (code 5) rather than
                    // a send failure.
                    if(bufferedBytes < 1000L) {
                        errorCode = new CodeMessage(5,
                            "Abort by User");
                    } else {
                        errorCode = new CodeMessage(1, "OK");
                    }
                    break;
                default:
                    errorCode = new CodeMessage(1, "OK");
            }
        }
        // Code 1 is the only outcome that contacts the result service. errorCode is set by the
        // abort branch and by every switch case, including default.
        if(errorCode.code == 1) {
            if(label != null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                LogUtils.logDebug("MSCORE-SHOOTER", label);

                // A new client is built for each run, with the connect, read and write timeouts
                // all set to the configured upload timeout.
                final okhttp3.OkHttpClient client = builder.connectTimeout(postTimeout, TimeUnit.MILLISECONDS).
                    readTimeout(postTimeout, TimeUnit.MILLISECONDS).writeTimeout(postTimeout, TimeUnit.MILLISECONDS).
                    build();

                // Header line of semicolon-separated column names; the serialized samples are
                // appended after it and the ENDOFPOST marker closes the body.
                final StringBuilder postData = new StringBuilder("IFS;TIME_ELAPSED_MS;THROUGHPUT_KBPS;GPS_LAT;GPS_LONG;GPS_RADIUS;VERSION;NETSTAT;DATASTATE;MCC;MNC;CID;LAC;BEARER;PSC;RSSI;RSSI_RAW;CQI;RSRP;RSRP_RAW;RSRQ;RSRQ_RAW;SNR;SNR_RAW;IP;IMSI;WIFI_STATE;WIFI_SSID;WIFI_BSSID;WIFI_FREQ;WIFI_SPEED;WIFI_RSSI;IMEI;GPS_LAT;GPS_LONG;GPS_RADIUS;GPS_TIMESTAMP;DATE_ISO;RADIO_RNC;RADIO_TIMING_ADVANCE;RADIO_BAND;RADIO_BANDWIDTH;RADIO_EARFCN;RADIO_DISTANCE;RADIO_API;5GHZ_COMPATIBLE;WIFI_BANDWIDTH;WIFI_CHANNEL;WIFI_SCAN_DETECTED;WIFI_DISTANCE;#CONCURRENT_APS;BEST_CHANNEL;BEST_CONCURRENT_AP_RSSI;#FREE_5GHZ_CHANNELS;WIFI_5GHZ_BEST_CHANNEL_MARGIN;DUAL_BAND;WORST_INTERFERER_MARGIN;#24GHZ_APS;#5GHZ_APS;#SINR_INTERFERING_APS;#RSSI_INTERFERING_APS;#REPEATERS;#24GHZ_REPEATERS;#5GHZ_REPEATERS;BEST_REPEATER_MARGIN;SERIAL_NUMBER;MODEL;FIRMWARE_VERSION;FIXED_LINE_TECHNO;RX_BANDWIDTH;TX_BANDWIDTH;RX_LOAD;TX_LOAD;RX_LINE_SPEED;TX_LINE_SPEED;#RX_PACKETS_ERRORS;#TX_PACKETS_ERRORS;#RX_PACKETS_DISCARDS;#TX_PACKETS_DISCARDS;PRIMARY_DNS_SERVER;SECONDARY_DNS_SERVER;MEMORY_LOAD;AGENT_UPTIME;#REBOOT_NUMBER;AGENT_RSSI;AGENT_RATE;AGENT_MCS;AGENT_BAND;IP_ADDRESS;CPU_LOAD;#LOCAL_CRC;#REMOTE_CRC;#LOCAL_HEC;#REMOTE_HEC;#ACTIVE_DEVICES;#WIFI_DEVICES;#5GHZ_DEVICES;#ETHERNET_DEVICES;#PLC_DEVICES;#24GHZ_LOW_RSSI;#24GHZ_GOOD_RSSI_BAD_RATE;#5GHZ_LOW_RSSI;#5GHZ_GOOD_RSSI_LOW_RATE;RESERVED;\n");
                final Request request;

                // With samples the body is POSTed; with an empty list a plain GET is sent to the
                // same URL.
                if(samples.size() > 0) {
                    postData.append(SampleFormatter.serialize(samples));
                    postData.append("ENDOFPOST");

                    final RequestBody content = RequestBody.create(postData.toString(), MScoreHttpConfig.MEDIA_TYPE);
                    request = new Request.Builder().url(label).post(content).build();
                } else {
                    request = new Request.Builder().url(label).get().build();
                }

                try {
                    final Response httpResponse = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    // A success that carries the URL header has its body parsed, and a success
                    // without it gives code 6. HTTP 530 gives code 7 and other failures give code
                    // 3, and both keep the status and message.
                    if(httpResponse.isSuccessful()) {
                        if(httpResponse.header("mScoreURL", null) == null) {
                            response = new MScoreResponse(6);
                        } else {
                            response = new MScoreResponse(httpResponse.body().string());
                        }
                    } else if(httpResponse.code() == 530) {
                        final int code = httpResponse.code();
                        response = new MScoreResponse(httpResponse.message(), 7, code, null);
                    } else {
                        final int code = httpResponse.code();
                        response = new MScoreResponse(httpResponse.message(), 3, code, null);
                    }
                    httpResponse.close();
                } catch(IOException e) {
                    LogUtils.logVerbose(
                        "MSCORE-SHOOTER", "IOException occurred while retrieved results" + e);
                    // Transport errors are split on the message: one that mentions "timeout" gives
                    // code 5, and any other, including a null message, gives code 4.
                    if(e.getLocalizedMessage() != null && e.getLocalizedMessage().toLowerCase().contains("timeout")) {
                        response = new MScoreResponse(5);
                    } else {
                        response = new MScoreResponse(4);
                    }
                }
            } else {
                // With no usable URL, code 2 is recorded and no request is sent.
                response = new MScoreResponse(2);
            }
            // The parsed payload is combined with the samples to produce the score.
            if(response.code == 1) {
                scoreResult = resultParser.resultHandler.combine(parserFactory.parse(response.payload), samples);
                // A null combination still produces a KPI part, with code 3 and no score.
                if(scoreResult == null) {
                    kpiPart = converter.createKpiPart(starTime, elapsedTime, socketResult, new CodeMessage(3,
                        "Data computation failed (unknown content)"), null);
                } else {
                    kpiPart = converter.createKpiPart(starTime, elapsedTime, socketResult, new CodeMessage(1, null), scoreResult);
                }

                kpiPostProcessing = new KpiPostProcessingFilter();
                kpiPostProcessing.shooterKpiPart = kpiPart;
                kpiPostProcessing.resultResponse = response;
                kpiPostProcessing.shooterResult = scoreResult;
                kpiPostProcessing.tag = tag;
                kpiPostProcessing.label = label;
            } else {
                // The running flag is read again after the upload and combined with the response
                // to derive the final code and message.
                abort = running.get();
                errorCode = TerminationReasons.computeTermination(abort, response);
                kpiPart = converter.createKpiPart(starTime, elapsedTime, socketResult, errorCode, null);

                kpiPostProcessing = new KpiPostProcessingFilter();
                kpiPostProcessing.shooterKpiPart = kpiPart;
                kpiPostProcessing.resultResponse = response;
                kpiPostProcessing.shooterResult = null;
                kpiPostProcessing.tag = tag;
                kpiPostProcessing.label = label;
            }
        } else {
            // Failed classification: nothing was sent, so the filter carries no response or score
            // but keeps the tag and label.
            kpiPart = converter.createKpiPart(starTime, elapsedTime, socketResult, errorCode, null);

            kpiPostProcessing = new KpiPostProcessingFilter();
            kpiPostProcessing.shooterKpiPart = kpiPart;
            kpiPostProcessing.resultResponse = null;
            kpiPostProcessing.shooterResult = null;
            kpiPostProcessing.tag = tag;
            kpiPostProcessing.label = label;
        }
        // Every path that completes reaches this single callback, with the running flag as it
        // reads at this moment.
        callback.onStateChanged(kpiPostProcessing, running.get());
    }

}
