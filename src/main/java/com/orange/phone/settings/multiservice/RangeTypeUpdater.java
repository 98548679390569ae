package com.orange.phone.settings.multiservice;

import android.content.Context;

import app.lookup.ServerRequest;
import app.settings.TimerPrefs;
import app.telemarketing.CallLegality;
import app.telemarketing.NumberRange;

import directory.RangeTypeSeeder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the range list from the config's rangeTypeUri when the server announces a newer
 * version than the last one saved, and stores it in range_type_table.
 */
public final class RangeTypeUpdater {

    /**
     * Any network or parse failure leaves lastSuccessfulVersion unchanged, so the next config
     * tries again.
     */
    public static void update(Context context, RangeTypeConfig rangeTypeConfig) {
        int version = rangeTypeConfig.lastAvailableVersion;
        if (version <= rangeTypeConfig.lastSuccessfulVersion) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(rangeTypeConfig.rangeTypeUri.toString());
            int timeout = TimerPrefs.instance.serverTimeoutMs;
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            // Each row follows range_type_table's columns: {"range": "+33162*", "range_type": code}.
            JSONArray rows = new JSONArray(ServerRequest.readStream(connection.getInputStream()));
            HashSet<NumberRange> ranges = new HashSet<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ranges.add(new NumberRange(row.getString("range"), CallLegality.fromCode(row.getInt("range_type"))));
            }
            RangeTypeSeeder.saveRanges(context, ranges);
            rangeTypeConfig.setLastSuccessfulVersion(version);
        } catch (IOException | JSONException e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
