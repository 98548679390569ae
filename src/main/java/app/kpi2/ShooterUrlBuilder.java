/*
 * Builds shooter server URLs from a TestConfig and network state captured at construction.
 * buildOperationUrl takes scheme and host from config.name and the port from config. It adds the
 * session parameters from buildParams, then the config's own parameters minus excluded keys.
 * buildCheckUrl puts the network cell, uid and server on a given base URL. Session id and tmpid
 * are fixed per instance, so every URL from one builder shares them; both builders return null
 * when the Uri cannot be built.
 */
package app.kpi2;

import android.net.Uri;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import alerting.log.LogUtils;

/**
 * URL construction utility for shooter communication.
 * Builds operation and check URLs with all required query parameters
 * based on test configuration and current network state.
 */
public final class ShooterUrlBuilder {

    public final String uid;
    public final int group;
    public final TestConfig config;
    public final String sessionId;
    public final String tmpId;
    public final EQNetworkType networkType;
    public final String cellInfo;
    public final String serviceInfo;

    public ShooterUrlBuilder(String userId, int group, TestConfig config,
                             EQNetworkType networkType, Integer cellInfo, String serviceInfo) {
        this.uid = userId;
        this.group = group;
        this.config = config;
        // Example: user "u1" built at millisecond 1000 gives session id "u1_1000".
        this.sessionId = userId + "_" + System.currentTimeMillis();

        long random = 0;
        // Redraws until the value is at least 1024, so tmpid lies between 1024 and 99999999
        // inclusive.
        while (random < 1024) {
            random = (long) (Math.random() * 100000000);
        }
        this.tmpId = String.valueOf(random);

        this.networkType = networkType;
        // A null cell info becomes an empty string, so da_cell reads "key:" rather than
        // "key:null".
        this.cellInfo = cellInfo != null ? String.valueOf(cellInfo) : "";
        this.serviceInfo = serviceInfo != null ? serviceInfo : "";
    }

    /**
     * HashMap iteration order is unspecified, so query parameter order is too; each call appends,
     * so a key present in two maps passed in turn appears twice.
     */
    public static void appendParams(Uri.Builder uriBuilder, HashMap<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
    }

    public final Uri buildCheckUrl(URL baseUrl) {
        Uri.Builder uriBuilder = new Uri.Builder();
        // The port comes from config, not from baseUrl; the base URL's own port and path are
        // ignored.
        uriBuilder.scheme(baseUrl.getProtocol())
                .encodedAuthority(baseUrl.getHost() + ":" + config.getPort())
                .path("check");

        HashMap<String, String> queryParams = new HashMap<>();
        String networkParam = null;
        // Network norm ordinals 1-6 and 8 carry the cell info, ordinal 7 the service info
        switch (networkType.getNorm().ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                networkParam = networkType.getKey() + ":" + cellInfo;
                break;
            case 7:
                networkParam = networkType.getKey() + ":" + serviceInfo;
                break;
        }
        // Norm ordinals 0 or above 8 leave networkParam null, and no da_cell parameter is sent.
        if (networkParam != null) {
            queryParams.put("da_cell", networkParam);
        }
        queryParams.put("uid", uid);
        queryParams.put("da_server", config.url != null ? config.url.toExternalForm() : "");

        appendParams(uriBuilder, queryParams);
        LogUtils.logDebug("SHOOTER_MSCORE", "URL final: " + uriBuilder.build().toString());

        try {
            // Builds again after the logging build; a failing build returns null.
            return uriBuilder.build();
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public final HashMap<String, String> buildParams() {
        HashMap<String, String> result = new HashMap<>();
        result.put("test", config.getDaName());
        result.put("sid", sessionId);
        result.put("uid", uid);
        result.put("nbi", "no");
        result.put("group", String.valueOf(group));

        long timestamp = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // Time is converted to UTC, and the milliseconds are always the literal ".000" rather than
        // the real value.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000ZZZZZ", locale);
        formatter.setTimeZone(utc);
        result.put("da_date", formatter.format(new Date(timestamp)));

        result.put("da_server", config.url != null ? config.url.toExternalForm() : "");

        String cellValue = null;
        // Network norm ordinals 1-6 and 8 carry the cell info, ordinal 7 the service info
        switch (networkType.getNorm().ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                cellValue = networkType.getKey() + ":" + cellInfo;
                break;
            case 7:
                cellValue = networkType.getKey() + ":" + serviceInfo;
                break;
        }
        if (cellValue != null) {
            result.put("da_cell", cellValue);
        }

        // With more than one socket the request is flagged multithreaded and carries this
        // builder's tmpid.
        if (config.getSocketCount() > 1) {
            result.put("multithreading", "yes");
            result.put("tmpid", tmpId);
        } else {
            result.put("multithreading", "no");
        }
        return result;
    }

    public final String buildOperationUrl() {
        Uri.Builder uriBuilder = new Uri.Builder();
        String operationPath = config.name;
        HashMap<String, String> allParams = config.params;

        // A missing operation name yields null before any URL parsing.
        if (operationPath == null) {
            return null;
        }

        URL parsedUrl;
        try {
            // Only protocol and host of config.name are used; its path is replaced by "operation".
            parsedUrl = new URL(config.name);
            uriBuilder.scheme(parsedUrl.getProtocol())
                    .encodedAuthority(parsedUrl.getHost() + ":" + config.getPort())
                    .path("operation");

            appendParams(uriBuilder, buildParams());

            // Filters a copy, so config.params itself is left unchanged.
            HashMap<String, String> filteredParams = new HashMap<>(allParams);
            filteredParams.keySet().removeAll(ExcludedParams.excludedKeys);

            // volume is forwarded only for download tests.
            if (!config.isDownload()) {
                filteredParams.remove("volume");
            }

            // A da_service of 4 is sent without the timeout parameter
            String testTypeStr = allParams.get("da_service");
            // A missing or non-numeric da_service leaves testType at 1, so timeout is kept; "4"
            // drops it.
            int testType = 1;
            try {
                testType = Integer.parseInt(testTypeStr);
            } catch (Exception ignored) {}

            if (testType == 4) {
                filteredParams.remove("timeout");
            }

            appendParams(uriBuilder, filteredParams);
            LogUtils.logDebug("SHOOTER_MSCORE", "URL final: " + uriBuilder.build().toString());

            try {
                return uriBuilder.build().toString();
            } catch (UnsupportedOperationException e) {
                return null;
            }
        } catch (MalformedURLException e) {
            // A malformed operation name yields null.
            return null;
        }
    }
}
