/*
 * Sends SDK commands to the platform backend over HTTPS and reports every outcome as a
 * BackendResponse instead of throwing. GET puts the command in the URL path and the parameters in
 * the query. POST puts the command in the cmd field of a hand-built JSON body. Both add the same
 * identity fields: timestamp unless supplied, token, MCC/MNC codes, install id, and app and OS
 * versions. Both also tag traffic, apply the TimerPrefs timeout, and hand the connection to
 * readResponse for reading, parsing and ETag handling.
 */
package app.lookup;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.settings.AppVersion;
import app.settings.TimerPrefs;

import app.settings2.BackendResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.carrier.CarrierInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alerting.query.StringBuilderUtils;

import app.TitleHolder;
import app.antispam.Platform;
import config.phone.ConfigHolder;

public final class ServerRequest {
    /**
     * Local failures use negative codes: -4 empty operatorCode, -5 empty simOperatorCode, -6
     * timeout, -8 other I/O, -9 empty body, -10 body not a JSON object, -1 anything else.
     * Otherwise the HTTP status is passed through unchanged.
     */
    public static final int NO_ERROR = 0;

    public static BackendResponse sendGet(Context context, String str, CarrierInfo carrierInfo, HashMap<String, Object> hashMap, boolean z) {
        if (TextUtils.isEmpty(carrierInfo.operatorCode)) {
            return new BackendResponse(str, -4, null, null);
        }
        String simOperatorCode = carrierInfo.simOperatorCode;
        if (TextUtils.isEmpty(simOperatorCode)) {
            return new BackendResponse(str, -5, null, null);
        }
        Uri.Builder uriBuilder = new Uri.Builder();
        AppSettings settings = AppSettings.instance;
        ConfigHolder userSettings = settings.userSettings;
        Platform platform = userSettings.config.source.platform;
        String str2 = platform != null ? platform.baseUrl : "";
        userSettings.getClass();
        uriBuilder.scheme("https").encodedAuthority(str2).path("/sdk").appendPath(str);
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
        }
        // A caller-supplied timestamp is kept; otherwise the current epoch milliseconds are added.
        if (!hashMap.containsKey("timestamp")) {
            uriBuilder.appendQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        uriBuilder.appendQueryParameter("token", userSettings.config.getTitle());
        uriBuilder.appendQueryParameter("simMccMnc", carrierInfo.operatorCode);
        uriBuilder.appendQueryParameter("networkMccMnc", carrierInfo.simOperatorCode);
        uriBuilder.appendQueryParameter("appInstallId", settings.appId);
        TitleHolder title = userSettings.config;
        uriBuilder.appendQueryParameter("appName", "MYSOSH");
        settings.userSettings.getClass();
        uriBuilder.appendQueryParameter("sdkVersion", "1.6.1");
        uriBuilder.appendQueryParameter("appVersion", AppVersion.getVersionLabel(context));
        uriBuilder.appendQueryParameter("osNameVersion", Build.VERSION.RELEASE);
        String str3 = uriBuilder.toString();
        maskToken(str3, true);
        HttpsURLConnection httpURLConnection = null;
        try {
            // Tags this thread's sockets so their traffic is attributed to this tag in network
            // statistics.
            TrafficStats.setThreadStatsTag(425424);
            URL url = new URL(str3);
            // One TimerPrefs value, in milliseconds, bounds both connecting and each read.
            int i = TimerPrefs.instance.serverTimeoutMs;
            httpURLConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.addRequestProperty("Accept", "application/json");
            // With z set, a stored ETag makes the request conditional, so the server can answer
            // 304 with no body.
            if (z) {
                String etag = settings.getEtag(str);
                if (!TextUtils.isEmpty(etag)) {
                    httpURLConnection.setRequestProperty("If-None-Match", etag);
                }
            }
            httpURLConnection.setConnectTimeout(i);
            httpURLConnection.setReadTimeout(i);
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            return readResponse(httpURLConnection, str, z);
        } catch (SocketTimeoutException e) {
            return new BackendResponse(str, -6, null, null);
        } catch (IOException e2) {
            return new BackendResponse(str, -8, null, null);
        } catch (Error | Exception e3) {
            return new BackendResponse(str, -1, null, null);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Maps a configured connection to a BackendResponse. The first getResponseCode call performs
     * the request, and statuses of 400 and up are read from the error stream. Any status with a
     * non-empty JSON-object body is returned together with the parsed object.
     */
    public static BackendResponse readResponse(HttpsURLConnection httpsURLConnection, String str, boolean z) {
        InputStream inputStream;
        try {
            int i = 1;
            int responseCode = httpsURLConnection.getResponseCode();
            if (responseCode < 400) {
                i = 0;
            }
            if (i != 0) {
                inputStream = httpsURLConnection.getErrorStream();
            } else {
                inputStream = httpsURLConnection.getInputStream();
            }
            // A 304 is returned before anything is read, with neither body nor JSON.
            if (responseCode == 304) {
                return new BackendResponse(str, responseCode, null, null);
            }
            String readStream = readStream(inputStream);
            // An optional TimerPrefs delay is applied after reading and before the body is
            // checked.
            int i2 = TimerPrefs.instance.serverResponseDelay;
            if (i2 > 0) {
                Thread.sleep(i2);
            }
            // An empty body yields -9 even when the status is a success.
            if (TextUtils.isEmpty(readStream)) {
                return new BackendResponse(str, -9, null, null);
            }
            // The ETag header is stored per command only once a non-empty body has arrived; if the
            // header is missing, null is passed to setEtag.
            if (z) {
                String headerField = httpsURLConnection.getHeaderField("ETag");
                AppSettings.instance.setEtag(str, headerField);
            }
            // A body that is not a JSON object, such as an array, throws JSONException and gives
            // -10.
            JSONObject jSONObject = new JSONObject(readStream);
            return new BackendResponse(str, responseCode, readStream, jSONObject);
        } catch (SocketTimeoutException e) {
            return new BackendResponse(str, -6, null, null);
        } catch (IOException e2) {
            return new BackendResponse(str, -8, null, null);
        } catch (JSONException e3) {
            return new BackendResponse(str, -10, null, null);
        } catch (Error | Exception e4) {
            return new BackendResponse(str, -1, null, null);
        } finally {
            // The connection is disconnected here in every case, so callers cannot reuse it
            // afterwards.
            httpsURLConnection.disconnect();
        }
    }

    // Builds a masked form of the token found in the request; the result is discarded
    public static void maskToken(String str, boolean z) {
        String str2;
        String str3;
        // z selects the query form, where the token runs from token= to the next &. Otherwise the
        // JSON form is used, where the token runs from "token":" to the next double quote.
        if (z) {
            str2 = "token=";
        } else {
            str2 = "\"token\":\"";
        }
        if (z) {
            str3 = "&";
        } else {
            str3 = "\"";
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            int indexOf = str.indexOf(str2);
            if (indexOf != -1) {
                int length = str2.length() + indexOf;
                int indexOf2 = str.indexOf(str3, length);
                // With no terminator, the token runs to the end of the string.
                if (indexOf2 == -1) {
                    String token = str.substring(length);
                    // A token longer than two characters keeps only its first and last characters,
                    // e.g. "abcdef" becomes "a******f"; shorter tokens get no masked form.
                    if (token.length() > 2) {
                        new StringBuilder().append(token.charAt(0)).append("******").append(token.charAt(token.length() - 1));
                    }
                    str.substring(0, length);
                    return;
                }
                String token = str.substring(length, indexOf2);
                if (token.length() > 2) {
                    new StringBuilder().append(token.charAt(0)).append("******").append(token.charAt(token.length() - 1));
                }
                str.substring(0, length);
                str.substring(indexOf2);
            }
        }
    }

    /**
     * str is the full endpoint URL and str2 the command name written to cmd. Every carrier with an
     * operatorCode contributes to simMccMnc, but networkMccMnc comes from the first carrier only.
     */
    public static BackendResponse sendPost(Context context, String str, String str2, List<CarrierInfo> list, HashMap<String, Object> hashMap) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (CarrierInfo carrierInfo : list) {
            if (!TextUtils.isEmpty(carrierInfo.operatorCode)) {
                arrayList.add(carrierInfo.operatorCode);
            }
        }
        if (arrayList.isEmpty()) {
            return new BackendResponse(str2, -4, null, null);
        }
        String networkOperatorCode;
        if (list.size() > 0) {
            networkOperatorCode = list.get(0).simOperatorCode;
        } else {
            networkOperatorCode = null;
        }
        if (TextUtils.isEmpty(networkOperatorCode)) {
            return new BackendResponse(str2, -5, null, null);
        }
        // Parameters follow cmd in the map's iteration order. A string starting with "[" is
        // inserted unquoted as a JSON array, other strings are quoted, and non-strings are
        // inserted through toString. Example: {"ids":"[1,2]","n":5} becomes "ids":[1,2],"n":5,
        StringBuilder b = new StringBuilder("{\"cmd\":\"").append(str2).append("\",");
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                String str3 = (String) value;
                if (TextUtils.isEmpty(str3) || !str3.startsWith("[")) {
                    b.append("\"").append(key).append("\":\"").append(str3);
                    b.append("\",");
                } else {
                    b.append("\"").append(key).append("\":").append(str3);
                    b.append(",");
                }
            } else {
                b.append("\"");
                b.append(key);
                b.append("\":");
                b.append(value);
                b.append(", ");
            }
        }
        if (!hashMap.containsKey("timestamp")) {
            b.append("\"timestamp\":");
            b.append(System.currentTimeMillis());
            b.append(",");
        }
        AppSettings settings = AppSettings.instance;
        b.append("\"token\":\"");
        b.append(settings.userSettings.config.getTitle());
        b.append("\",");
        // Several SIM operator codes are sent as a JSON array, a single code as a plain string.
        if (arrayList.size() > 1) {
            b.append("\"simMccMnc\":");
            b.append(new JSONArray(arrayList));
            b.append(",");
        } else {
            b.append("\"simMccMnc\":\"");
            b.append((String) arrayList.get(0));
            b.append("\",");
        }
        StringBuilder append = b.append("\"networkMccMnc\":\"").append(networkOperatorCode).append("\",\"appInstallId\":\"");
        String str4;
        // appInstallId is vcId for getWassupBaseUrl and addWassupReport, and for
        // addEndOfCallReport when isLrd is Boolean true. Every other case, including a missing or
        // non-Boolean isLrd, uses appId.
        if (!str2.equals("getWassupBaseUrl") && !str2.equals("addWassupReport")) {
            if (str2.equals("addEndOfCallReport")) {
                Object obj = hashMap.get("isLrd");
                if (obj instanceof Boolean && (Boolean) obj) {
                    str4 = AppSettings.instance.vcId;
                } else {
                    str4 = AppSettings.instance.appId;
                }
            } else {
                str4 = AppSettings.instance.appId;
            }
        } else {
            str4 = AppSettings.instance.vcId;
        }
        StringBuilder append2 = append.append(str4).append("\",\"appName\":\"MYSOSH\",\"sdkVersion\":\"1.6.1\",\"appVersion\":\"");
        ConfigHolder configHolder = settings.userSettings;
        TitleHolder title = configHolder.config;
        configHolder.getClass();
        StringBuilder append3 = append2.append(AppVersion.getVersionLabel(context)).append("\",\"osNameVersion\":\"android ");
        append3.append(Build.VERSION.RELEASE);
        append3.append("\"}");
        String string = append3.toString();
        maskToken(string, false);
        HttpsURLConnection httpsURLConnection = null;
        OutputStreamWriter writer = null;
        try {
            TrafficStats.setThreadStatsTag(425424);
            URL url = new URL(str);
            int i = TimerPrefs.instance.serverTimeoutMs;
            httpsURLConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            httpsURLConnection.setRequestMethod("POST");
            // Content-Length counts UTF-8 bytes, matching the writer's encoding, so non-ASCII
            // characters do not leave the length short.
            httpsURLConnection.setRequestProperty("Content-Length", "" + string.getBytes("UTF-8").length);
            httpsURLConnection.setConnectTimeout(i);
            httpsURLConnection.setReadTimeout(i);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setUseCaches(false);
            httpsURLConnection.setRequestProperty("Content-Type", "application/json");
            writer = new OutputStreamWriter(httpsURLConnection.getOutputStream(), "UTF-8");
            writer.write(string);
            writer.flush();
            // Passing false means POST requests never send or record ETags.
            return readResponse(httpsURLConnection, str2, false);
        } catch (SocketTimeoutException e) {
            return new BackendResponse(str2, -6, null, null);
        } catch (IOException e2) {
            return new BackendResponse(str2, -8, null, null);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e3) {
                }
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }

    public static BackendResponse postWithBaseUrl(Context context, String str, ArrayList arrayList, HashMap hashMap) {
        AppSettings appSettings = AppSettings.instance;
        appSettings.userSettings.getClass();
        StringBuilder b = new StringBuilder("https://");
        ConfigHolder configHolder = appSettings.userSettings;
        Platform platform = configHolder.config.source.platform;
        return sendPost(context, StringBuilderUtils.appendStrings(platform != null ? platform.baseUrl : "", "/sdk", b), str, arrayList, hashMap);
    }

    /**
     * Single-carrier form: one CarrierInfo in the list means simMccMnc is sent as a plain string.
     */
    public static BackendResponse postWithSimInfo(Context context, String str, CarrierInfo carrierInfo, HashMap<String, Object> hashMap) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(carrierInfo);
        return postWithBaseUrl(context, str, arrayList, hashMap);
    }

    /**
     * Lines are joined without separators, so the body's newlines are dropped. Bytes are decoded
     * with the platform default charset, and closing the reader also closes the stream.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            while (true) {
                String readLine = reader.readLine();
                if (readLine == null) {
                    return sb.toString();
                }
                sb.append(readLine);
            }
        }
    }
}
