/*
 * Two independent paths turn an mScore test into KPI data. decodeResult serializes a Kpi, passes
 * it with the session's url, port, Base64-decoded samples and ndkMode to MScoreSDK.updateResult,
 * and decodes the returned bytes back into a Kpi, or returns null. fetchMScoreResult builds a
 * ShooterKpiPart from the Mscore message, requests the result URL over OkHttp, parses the
 * session's semicolon-separated sample lines into KpiSnapshots, then lets the ResultSink merge the
 * parsed server payload with them. The part's end id and termination code record the outcome, and
 * a KpiPostProcessingFilter carries the part, response and merged result back.
 */
package app.kpi2;

import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.v3d.android.library.mscore.MScoreSDK;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;
import fr.v3d.model.proto.StringValue;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import alerting.log.LogUtils;
import mscore.MScoreHttpConfig;
import mscore.MScoreResponse;
import mscore.ResponseCodes;
import network.AccessTechnology;
import tracker.ScoringConfiguration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fetches mScore test results and turns them into KPI data.
 */
public final class MScoreResultParser {

    /**
     * Log tag shared by every message written from both methods.
     */
    private static final String TAG_POST_PROCESSING = "ACME-KPI-POSTPROCESSING";

    /**
     * Merges the parsed server result with the parsed samples in fetchMScoreResult; decodeResult,
     * being static, does not use it.
     */
    public final ResultSink resultHandler;

    /**
     * Instantiates a new Test server result parser.
     *
     * @param resultHandler the result handler
     */
    public MScoreResultParser(ResultSink resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Test if the MScore session as been defined and proceed to compute the result if true
     *
     * @param testSession to test if MSCORE session is available
     * @param kpi         the kpi to compute
     * @return Updated Kpi if successful, or null
     */
    public static Kpi decodeResult(ScoringConfiguration testSession, Kpi kpi) {
        // Returns null unless url, port and ndkMode are all set, the SDK returns bytes, and those
        // bytes decode as a Kpi; every failure is logged and swallowed rather than thrown.
        LogUtils.logInfo(TAG_POST_PROCESSING, "computeData apiv2()");
        Kpi result = null;

        // The Kpi goes to the SDK in its protobuf wire form, and the SDK's answer is decoded with
        // the same adapter.
        byte[] kpiMessage = Kpi.ADAPTER.encode(kpi);

        Integer apiVersion = null;
        StringValue extraParams = null;
        Integer port = null;

        String serverUrl = testSession.url;
        port = testSession.port;
        extraParams = testSession.samples;
        apiVersion = testSession.ndkMode;
        byte[] decodedBytes = null;

        // Samples are optional: without them the SDK receives null extra bytes; with them the
        // Base64 text is decoded to raw bytes first.
        if (extraParams != null) {
            decodedBytes = Base64.decode(extraParams.value, Base64.DEFAULT);
        }

        if (serverUrl != null && port != null && apiVersion != null) {
            try {
                // Parsing the URL rejects a malformed address before the SDK is called, and
                // toExternalForm passes on the normalized string.
                URL url = new URL(serverUrl);
                LogUtils.logWarning(TAG_POST_PROCESSING, "computeData with serverUrl = " + url.toExternalForm() + " / port = " + port + " / api version = " + apiVersion);
                // Blocking call into the mScore SDK; any exception it throws lands in the generic
                // catch below and leaves result null.
                byte[] kpiRawResult = MScoreSDK.INSTANCE.updateResult(url.toExternalForm(), port, kpiMessage, decodedBytes, apiVersion);

                if (kpiRawResult == null) {
                    return result;
                }

                try {
                    // A decode failure is logged and leaves result null, so the caller sees the
                    // same null as for any other failure.
                    result = Kpi.ADAPTER.decode(kpiRawResult);
                    LogUtils.logWarning(TAG_POST_PROCESSING, "Could have decode test result Kpi : " + result);

                } catch (IOException e) {
                    LogUtils.logWarning(TAG_POST_PROCESSING, "Failed to decode mScore test result : " + e);
                }
            } catch (MalformedURLException e) {
                LogUtils.logWarning(TAG_POST_PROCESSING, "Failed to build test server url : " + e);
            } catch (Exception e) {
                LogUtils.logWarning(TAG_POST_PROCESSING, "Exception caught during update_result() : " + e);
            }
        } else {
            LogUtils.logWarning(TAG_POST_PROCESSING, "Missing required stored parameters, can't get test results");
        }


        return result;
    }

    /**
     * Fetches and records an mScore shooter result. When the session or its samples are missing,
     * the HTTP call and parsing are skipped and the returned filter carries a null response.
     * Otherwise each path to a return sets one MScoreResponse: from the HTTP answer, from an
     * IOException, or with code 2 when resultUrl is null. The filter holds a merged result only
     * when the samples parse, the response code is 1 and the sink returns non-null.
     */
    public final KpiPostProcessingFilter fetchMScoreResult(long timeOutMillis, MScoreHttpConfig httpConfig, KpiPartRecorder kpiPartRecorder, ParserFactory parserFactory, String resultUrl, ScoringConfiguration kpi,
                                                           Mscore mscore) {
        LogUtils.logVerbose(TAG_POST_PROCESSING, "attempt to get MScore Result from url : " + resultUrl);

        ShooterKpiPart shooterKpiPart = new ShooterKpiPart();
        ShooterPartPojoAdapter mPartAdapter = new ShooterPartPojoAdapter();

        Shooter shooter = mscore.shooter;

        // The shooter part starts from the Mscore message's shooter and its score module; later
        // steps set only its end id and termination code.
        shooterKpiPart = mPartAdapter.generateKpiFromProtocolBuffer(shooter);
        shooterKpiPart.setScoreModule(ProtocolBufferWrapper.getValue(mscore.mscore_module));

        MScoreResponse responseResult = null;
        // Both the HTTP call and sample parsing depend on the session carrying samples; the
        // samples text is also the POST body.
        if (kpi != null && kpi.samples != null) {
            String payload = ProtocolBufferWrapper.getValue(kpi.samples);

            if (resultUrl != null) {
                LogUtils.logDebug("MSCORE-SHOOTER", resultUrl);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // Connect, read and write timeouts all use the same timeOutMillis, so a 5000 ms
                // value allows up to 5 s for each of the three separately.
                builder.connectTimeout(timeOutMillis, unit).readTimeout(timeOutMillis, unit).writeTimeout(timeOutMillis, unit).build();
                OkHttpClient client = builder.build();
                Request request;
                // The samples are posted when there are any, otherwise a plain GET is sent
                if (payload != null && !TextUtils.isEmpty(payload)) {
                    // The samples text is sent as-is with the media type declared by
                    // MScoreHttpConfig.
                    RequestBody body = RequestBody.create(payload, MScoreHttpConfig.MEDIA_TYPE);
                    request = new Request.Builder().url(resultUrl).post(body).build();
                } else {
                    request = new Request.Builder().url(resultUrl).build();
                }
                try {
                    // try-with-resources closes the response, and with it its body, once the
                    // status has been turned into an MScoreResponse.
                    try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                    if (response.isSuccessful()) {
                        // A successful status is not enough: without an mScoreURL header the body
                        // is not read and the response gets code 6; with it, MScoreResponse parses
                        // the body text.
                        if (response.header("mScoreURL", null) == null) {
                            responseResult = new MScoreResponse(6);
                        } else {
                            responseResult = new MScoreResponse(response.body().string());
                        }
                    } else if (response.code() == 530) {
                        responseResult = new MScoreResponse(response.message(), 7, response.code(), null);
                    } else {
                        responseResult = new MScoreResponse(response.message(), 3, response.code(), null);
                    }
                    }
                } catch (IOException e) {
                    // An IOException whose message mentions a timeout, checked case-insensitively,
                    // becomes code 5; for example "Read timed out" lowercases to contain "timed
                    // out". Other I/O errors, including ones with no message, are logged and
                    // become code 4.
                    boolean timedOut = false;
                    if (e.getLocalizedMessage() != null) {
                        String message = e.getLocalizedMessage().toLowerCase();
                        for (String keyword : Arrays.asList("timeout", "timed out")) {
                            if (message.contains(keyword)) {
                                timedOut = true;
                                break;
                            }
                        }
                    }
                    if (timedOut) {
                        responseResult = new MScoreResponse(5);
                    } else {
                        LogUtils.logWarning(TAG_POST_PROCESSING, "Http call exception : " + e);
                        responseResult = new MScoreResponse(4);
                    }
                }
            } else {
                // With no result URL nothing is requested, but the samples are still parsed below.
                responseResult = new MScoreResponse(2);
            }

            // Each line of the samples text is one sample with semicolon-separated fields; column
            // 0 is not read, and columns 1 and 2 hold the type and score.
            ArrayList<KpiSnapshot> mScoreSamples = new ArrayList<>();
            SampleFormatter.BatchFailure parsedSamplesResult = null;
            // An empty or null samples text yields an empty list and no failure, so the response
            // code alone decides the outcome.
            if (!TextUtils.isEmpty(payload)) {
                String[] samples = payload.split("\n");

                for (String sampleLine : samples) {
                    String[] sampleValues = sampleLine.split(";");
                    // Any exception while reading a line, such as a line with fewer than three
                    // fields or a non-numeric type or score, abandons the whole batch.
                    try {
                        // A line starting "0;3;42.5;" gives type 3 and score 42.5.
                        Integer type = Integer.valueOf(sampleValues[1].trim());
                        Double score = Double.valueOf(sampleValues[2].trim());

                        // The snapshot time is when the line is parsed, not a time read from the
                        // sample.
                        KpiSnapshot.Builder snapshotBuilder = new KpiSnapshot.Builder(type, score, System.currentTimeMillis());
                        // Numeric columns go through SampleFormatter helpers by index; string
                        // columns are read directly and are null when the line is too short to
                        // reach them.
                        snapshotBuilder.cpuCount = SampleFormatter.parseIntAt(94, sampleValues);
                        snapshotBuilder.longitude = SampleFormatter.parseDoubleAt(3, sampleValues);
                        snapshotBuilder.accuracy = SampleFormatter.parseDoubleAt(4, sampleValues);
                        snapshotBuilder.speed = SampleFormatter.parseDoubleAt(5, sampleValues);
                        snapshotBuilder.carrierName = sampleValues.length > 6 ? sampleValues[6] : null;
                        snapshotBuilder.mcc = SampleFormatter.parseIntAt(7, sampleValues);
                        snapshotBuilder.mnc = SampleFormatter.parseIntAt(8, sampleValues);
                        snapshotBuilder.ecno = SampleFormatter.parseIntAt(10, sampleValues);
                        snapshotBuilder.ulBandwidth = SampleFormatter.parseIntAt(9, sampleValues);
                        snapshotBuilder.dlBandwidth = SampleFormatter.parseIntAt(11, sampleValues);
                        snapshotBuilder.channelNumber = SampleFormatter.parseIntAt(12, sampleValues);
                        snapshotBuilder.pci = SampleFormatter.parseIntAt(13, sampleValues);
                        snapshotBuilder.earfcn = SampleFormatter.parseIntAt(14, sampleValues);
                        snapshotBuilder.tac = SampleFormatter.parseIntAt(15, sampleValues);
                        snapshotBuilder.enbId = SampleFormatter.parseIntAt(17, sampleValues);
                        snapshotBuilder.heading = SampleFormatter.parseFloatAt(18, sampleValues);
                        snapshotBuilder.horizontalAccuracy = SampleFormatter.parseFloatAt(20, sampleValues);
                        snapshotBuilder.verticalAccuracy = SampleFormatter.parseFloatAt(22, sampleValues);
                        snapshotBuilder.gpsProvider = sampleValues.length > 24 ? sampleValues[24] : null;
                        snapshotBuilder.fixType = sampleValues.length > 25 ? sampleValues[25] : null;
                        snapshotBuilder.satellites = SampleFormatter.parseIntAt(26, sampleValues);
                        snapshotBuilder.networkName = sampleValues.length > 27 ? sampleValues[27] : null;
                        snapshotBuilder.networkOperator = sampleValues.length > 28 ? sampleValues[28] : null;
                        snapshotBuilder.cellId = SampleFormatter.parseIntAt(29, sampleValues);
                        snapshotBuilder.signalLevel = SampleFormatter.parseIntAt(30, sampleValues);
                        snapshotBuilder.cdmaRssi = SampleFormatter.parseIntAt(31, sampleValues);
                        snapshotBuilder.cellName = sampleValues.length > 32 ? sampleValues[32] : null;
                        snapshotBuilder.gci = SampleFormatter.parseLongAt(36, sampleValues);
                        snapshotBuilder.lac = SampleFormatter.parseIntAt(38, sampleValues);
                        snapshotBuilder.psc = SampleFormatter.parseIntAt(39, sampleValues);
                        snapshotBuilder.rsrp = SampleFormatter.parseIntAt(40, sampleValues);
                        snapshotBuilder.rssi = SampleFormatter.parseIntAt(41, sampleValues);
                        snapshotBuilder.rsrq = SampleFormatter.parseIntAt(42, sampleValues);
                        snapshotBuilder.dataState = SampleFormatter.parseIntAt(43, sampleValues);
                        snapshotBuilder.networkType = SampleFormatter.parseIntAt(44, sampleValues);
                        // Boolean.valueOf yields true only for the text "true" in any case; a
                        // missing roaming or screen column gives false, while a missing
                        // data-enabled column gives null.
                        snapshotBuilder.isRoaming = sampleValues.length > 45 ? Boolean.valueOf(sampleValues[45]) : false;
                        snapshotBuilder.simCount = SampleFormatter.parseIntAt(46, sampleValues);
                        snapshotBuilder.wifiRssi = SampleFormatter.parseIntAt(47, sampleValues);
                        snapshotBuilder.isScreenOn = sampleValues.length > 48 ? Boolean.valueOf(sampleValues[48]) : false;
                        snapshotBuilder.wifiFrequency = SampleFormatter.parseIntAt(49, sampleValues);
                        snapshotBuilder.wifiChannel = SampleFormatter.parseIntAt(50, sampleValues);
                        snapshotBuilder.batteryLevel = SampleFormatter.parseIntAt(51, sampleValues);
                        snapshotBuilder.batteryStatus = SampleFormatter.parseIntAt(52, sampleValues);
                        snapshotBuilder.batteryTemperature = SampleFormatter.parseIntAt(53, sampleValues);
                        snapshotBuilder.roamingType = SampleFormatter.parseIntAt(54, sampleValues);
                        snapshotBuilder.isDataEnabled = sampleValues.length > 55 ? Boolean.valueOf(sampleValues[55]) : null;
                        snapshotBuilder.sinr = SampleFormatter.parseIntAt(56, sampleValues);
                        snapshotBuilder.rscp = SampleFormatter.parseIntAt(57, sampleValues);
                        snapshotBuilder.ecio = SampleFormatter.parseIntAt(58, sampleValues);
                        snapshotBuilder.bearerType = SampleFormatter.parseIntAt(59, sampleValues);
                        snapshotBuilder.uplinkBandwidth = SampleFormatter.parseIntAt(60, sampleValues);
                        snapshotBuilder.sessionType = SampleFormatter.parseIntAt(61, sampleValues);
                        snapshotBuilder.cellBandIndex = SampleFormatter.parseIntAt(62, sampleValues);
                        snapshotBuilder.cellBand = SampleFormatter.parseIntAt(63, sampleValues);
                        snapshotBuilder.freqBand = SampleFormatter.parseIntAt(64, sampleValues);
                        snapshotBuilder.deviceModel = sampleValues.length > 65 ? sampleValues[65] : null;
                        snapshotBuilder.deviceManufacturer = sampleValues.length > 66 ? sampleValues[66] : null;
                        snapshotBuilder.osVersion = sampleValues.length > 67 ? sampleValues[67] : null;

                        // Column 68 holds the access technology code
                        Integer accessCode = SampleFormatter.parseIntAt(68, sampleValues);
                        // Column 68 maps 50, 51 and 52 to ADSL, ADSL2 and ADSL2PLUS, 60 and 61 to
                        // VDSL and VDSL2, and 70 to FTTH; a missing column or any other code
                        // leaves UNKNOWN, so 61 gives VDSL2 and 62 gives UNKNOWN.
                        AccessTechnology accessTechnology = AccessTechnology.UNKNOWN;
                        if (accessCode != null) {
                            switch (accessCode) {
                                case 50:
                                    accessTechnology = AccessTechnology.ADSL;
                                    break;
                                case 51:
                                    accessTechnology = AccessTechnology.ADSL2;
                                    break;
                                case 52:
                                    accessTechnology = AccessTechnology.ADSL2PLUS;
                                    break;
                                case 60:
                                    accessTechnology = AccessTechnology.VDSL;
                                    break;
                                case 61:
                                    accessTechnology = AccessTechnology.VDSL2;
                                    break;
                                case 70:
                                    accessTechnology = AccessTechnology.FTTH;
                                    break;
                                default:
                                    break;
                            }
                        }
                        snapshotBuilder.accessTechnology = accessTechnology;
                        snapshotBuilder.lastUpdateMillis = SampleFormatter.parseLongAt(69, sampleValues);
                        snapshotBuilder.uptimeMillis = SampleFormatter.parseLongAt(70, sampleValues);
                        snapshotBuilder.downloadSpeed = SampleFormatter.parseDoubleAt(71, sampleValues);
                        snapshotBuilder.uploadSpeed = SampleFormatter.parseDoubleAt(72, sampleValues);
                        snapshotBuilder.totalRxBytes = SampleFormatter.parseLongAt(73, sampleValues);
                        snapshotBuilder.totalTxBytes = SampleFormatter.parseLongAt(74, sampleValues);
                        snapshotBuilder.mobileRxBytes = SampleFormatter.parseLongAt(75, sampleValues);
                        snapshotBuilder.mobileTxBytes = SampleFormatter.parseLongAt(76, sampleValues);
                        snapshotBuilder.wifiRxBytes = SampleFormatter.parseLongAt(77, sampleValues);
                        snapshotBuilder.wifiTxBytes = SampleFormatter.parseLongAt(78, sampleValues);
                        snapshotBuilder.ssid = sampleValues.length > 79 ? sampleValues[79] : null;
                        snapshotBuilder.bssid = sampleValues.length > 80 ? sampleValues[80] : null;
                        snapshotBuilder.wifiLinkSpeed = SampleFormatter.parseDoubleAt(81, sampleValues);
                        snapshotBuilder.wifiScanCount = SampleFormatter.parseIntAt(82, sampleValues);
                        snapshotBuilder.callState = SampleFormatter.parseIntAt(83, sampleValues);
                        snapshotBuilder.voiceRegistration = SampleFormatter.parseIntAt(84, sampleValues);
                        snapshotBuilder.serviceState = SampleFormatter.parseIntAt(85, sampleValues);
                        snapshotBuilder.bearerSignal = SampleFormatter.parseIntAt(86, sampleValues);
                        snapshotBuilder.operatorName = sampleValues.length > 87 ? sampleValues[87] : null;
                        snapshotBuilder.operatorCode = sampleValues.length > 88 ? sampleValues[88] : null;
                        snapshotBuilder.deviceTemperature = SampleFormatter.parseDoubleAt(89, sampleValues);
                        snapshotBuilder.freeMemoryBytes = SampleFormatter.parseLongAt(90, sampleValues);
                        snapshotBuilder.totalMemoryBytes = SampleFormatter.parseLongAt(91, sampleValues);
                        snapshotBuilder.storageFreeBytes = SampleFormatter.parseLongAt(92, sampleValues);
                        snapshotBuilder.storageTotalBytes = SampleFormatter.parseLongAt(93, sampleValues);
                        snapshotBuilder.cpuCount = SampleFormatter.parseIntAt(94, sampleValues);
                        snapshotBuilder.cpuUsage = SampleFormatter.parseIntAt(95, sampleValues);
                        snapshotBuilder.screenBrightness = SampleFormatter.parseIntAt(96, sampleValues);
                        snapshotBuilder.ramUsagePercent = SampleFormatter.parseIntAt(97, sampleValues);
                        snapshotBuilder.batteryCapacity = SampleFormatter.parseIntAt(98, sampleValues);
                        snapshotBuilder.batteryVoltage = SampleFormatter.parseIntAt(99, sampleValues);
                        snapshotBuilder.chargingState = SampleFormatter.parseIntAt(100, sampleValues);
                        snapshotBuilder.plugType = SampleFormatter.parseIntAt(101, sampleValues);
                        snapshotBuilder.healthState = SampleFormatter.parseIntAt(102, sampleValues);
                        // Columns beyond 102 are not read; the built snapshot joins the list only
                        // if every step for the line succeeded.
                        KpiSnapshot kpiScore = snapshotBuilder.build();

                        mScoreSamples.add(kpiScore);
                    } catch (Exception e) {
                        LogUtils.logWarning(TAG_POST_PROCESSING, "Failed to deserialize sample results fo reason = " + e);

                        // On failure the snapshots parsed so far are dropped: the batch result
                        // carries the exception and an empty list, and no later line is read.
                        parsedSamplesResult = new SampleFormatter.BatchFailure(e, new ArrayList<>());
                        break;
                    }
                }
            }

            // Reaching here without a failure means every line parsed, so the batch carries no
            // cause and all snapshots in line order.
            if (parsedSamplesResult == null) {
                parsedSamplesResult = new SampleFormatter.BatchFailure(null, mScoreSamples);
            }

            // responseResult is set on every path through the block above that reaches this point,
            // so it is non-null here.
            final int responseCode = responseResult.code;

            LogUtils.logVerbose(TAG_POST_PROCESSING, "getResult() response = ".concat(ResponseCodes.describe(responseCode)));

            // A sample parse failure takes precedence over the HTTP outcome: even a code 1
            // response is then not parsed, and the part gets end id 5.
            if (parsedSamplesResult.cause != null) {
                LogUtils.logWarning(TAG_POST_PROCESSING, "Failed to parse samples for reason : " + parsedSamplesResult.cause);
                shooterKpiPart.setEndId(5);
                shooterKpiPart.setTerminaisonCode("Data computation failed failed to parse sample results");
            } else {
                // Only code 1 leads to parsing the payload; every other code, including 6 for a
                // missing header, goes through TerminationReasons.
                if (responseCode == 1) {
                    // The factory parses the response payload, and the sink merges that reader
                    // with the parsed snapshots into the final result.
                    ParameterReader initialReader = parserFactory.parse(responseResult.payload);
                    ParameterReader finalResult = resultHandler.combine(initialReader, parsedSamplesResult.items);

                    // A null merge gives end id 3 and nothing is recorded; a non-null one gives
                    // end id 1, clears the termination code and records the part with the result.
                    if (finalResult == null) {
                        shooterKpiPart.setEndId(3);
                        shooterKpiPart.setTerminaisonCode("Data computation failed (unknown content)");
                    } else {
                        shooterKpiPart.setEndId(1);
                        shooterKpiPart.setTerminaisonCode(null);
                        kpiPartRecorder.recordPart(shooterKpiPart, finalResult);
                    }

                    // Return resulting KPI.
                    KpiPostProcessingFilter kpiFeedback = new KpiPostProcessingFilter();
                    // This early return is the only one whose filter can carry a shooter result;
                    // that result is null when the merge returned null.
                    kpiFeedback.shooterKpiPart = shooterKpiPart;
                    kpiFeedback.resultResponse = responseResult;
                    kpiFeedback.shooterResult = finalResult;
                    kpiFeedback.tag = null;
                    kpiFeedback.label = null;
                    return kpiFeedback;
                } else {
                    // Compute the end id and termination code from the response status.
                    CodeMessage mscoreProperties = TerminationReasons.computeTermination(false, responseResult);
                    // The end id and termination message come from TerminationReasons for the
                    // non-1 response, with false as its first argument.
                    shooterKpiPart.setEndId(mscoreProperties.code);
                    shooterKpiPart.setTerminaisonCode(mscoreProperties.message);
                }
            }
        }

        // Return resulting KPI.
        KpiPostProcessingFilter kpiFeedback = new KpiPostProcessingFilter();
        // Reached after a sample failure, a non-1 response code, or when the session or its
        // samples are missing; in the last case responseResult is still null and this method sets
        // no end id on the part.
        kpiFeedback.shooterKpiPart = shooterKpiPart;
        kpiFeedback.resultResponse = responseResult;
        kpiFeedback.shooterResult = null;
        kpiFeedback.tag = null;
        kpiFeedback.label = null;
        return kpiFeedback;
    }
}
