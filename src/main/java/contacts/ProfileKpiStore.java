/*
 * Keeps running query-time statistics per directory in a preference store and resets them after a
 * configured interval. getInstance builds the single instance on first use and loads the saved
 * JSON into stats. recordDelays folds new samples into stats and starts a fresh period once the
 * interval has passed. It then writes the whole state back as JSON under the same key that
 * getInstance reads.
 */
package contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.AppHolder;
import app.settings.MigratingPrefs;
import app.settings.TimerPrefs;

import spam.ConfigSource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileKpiStore extends MigratingPrefs {

    /**
     * Created lazily by getInstance with no locking; the first context passed is the one kept.
     */
    public static ProfileKpiStore instance;
    public KpiState stats;

    public ProfileKpiStore(@NonNull Context context) {
        super(context);
    }

    @Nullable
    public static String stripDomain(@Nullable String value) {
        if (value == null) {
            return null;
        }
        int atIndex = value.indexOf('@');
        if (atIndex >= 0) {
            value = value.substring(atIndex + 1);
        }
        return value;
    }

    @NonNull
    public static ProfileKpiStore getInstance(@NonNull Context context) {
        if (instance == null) {
            ProfileKpiStore store = new ProfileKpiStore(context);
            String json = store.getString("externalProfileKpiData", "");
            KpiState state = new KpiState();
            state.delays = new HashMap<>();
            state.lastTimestamp = 0L;
            // A missing or empty saved value starts with no entries and lastTimestamp 0. If
            // parsing fails partway, entries read before the failure are kept.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject root = new JSONObject(json);
                    state.lastTimestamp = root.optLong("lastTimestamp");
                    JSONArray data = root.optJSONArray("data");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject entry = data.getJSONObject(i);
                            // Each entry needs a name; the numeric fields default to 0 when
                            // missing.
                            String providerName = entry.getString("name");
                            DelayStats delay = new DelayStats(
                                    entry.optLong("minDelay"),
                                    entry.optLong("maxDelay"),
                                    entry.optLong("averageDelay"),
                                    entry.optLong("eventCount")
                            );
                            state.delays.put(providerName, delay);
                        }
                    }
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
            store.stats = state;
            instance = store;
        }
        return instance;
    }

    @NonNull
    @Override
    public final String getPrefsName() {
        return "ExternalProfileKPI";
    }


    public final void recordDelays(@NonNull HashMap<String, Long> delays) {
        HashMap delaysMap = this.stats.delays;
        for (Map.Entry<String, Long> incoming : delays.entrySet()) {
            String name = incoming.getKey();
            long delay = incoming.getValue();
            DelayStats stored = (DelayStats) delaysMap.get(name);
            if (stored == null) {
                // A first sample sets min, max and average to that delay, with a count of 1.
                delaysMap.put(name, new DelayStats(delay, delay, delay, 1L));
            } else {
                stored.minDelay = Math.min(stored.minDelay, delay);
                stored.maxDelay = Math.max(stored.maxDelay, delay);
                // The average is recomputed from the stored average times the count, using integer
                // division. An average of 100 over 3 events plus a 200 sample gives (200 + 300) /
                // 4 = 125.
                long newAverage = (delay + stored.averageDelay * stored.eventCount) / (stored.eventCount + 1L);
                stored.averageDelay = newAverage;
                stored.eventCount++;
            }
        }


        long now = System.currentTimeMillis();
        // With lastTimestamp 0, the gap is the whole current time in milliseconds. So the first
        // call after a fresh start passes this check unless the configured delay is larger.
        if (now - this.stats.lastTimestamp > TimerPrefs.instance.externalProfileAnalyticsDelay) {

            ConfigSource configSource = AppHolder.instance.configSource;
            Map<String, DelayStats> statsMap = this.stats.delays;
            for (Map.Entry<String, DelayStats> entry : statsMap.entrySet()) {
                String name = entry.getKey();
                DelayStats stats = entry.getValue();
                Bundle bundle = new Bundle();
                bundle.putString("provider_name", stripDomain(name));
                bundle.putLong("min_delay", stats.minDelay);
                bundle.putLong("average_delay", stats.averageDelay);
                bundle.putLong("max_delay", stats.maxDelay);
                bundle.putLong("event_count", stats.eventCount);
                configSource.getClass();
            }

            // The period restarts with no entries, which also drops the samples folded in above.
            // The next period is measured from now.
            KpiState newState = new KpiState();
            newState.delays = new HashMap<>();
            newState.lastTimestamp = now;
            this.stats = newState;
        }

        KpiState state = this.stats;
        JSONObject root = new JSONObject();
        try {
            root.put("lastTimestamp", state.lastTimestamp);
            JSONArray dataArray = new JSONArray();
            // The array is attached before it is filled. Because it is the same object, the
            // entries put later are part of the written JSON.
            root.accumulate("data", dataArray);
            Map<String, DelayStats> delaysMap2 = state.delays;
            for (Map.Entry<String, DelayStats> entry : delaysMap2.entrySet()) {
                DelayStats ds = entry.getValue();
                JSONObject entryJson = new JSONObject();
                entryJson.accumulate("name", entry.getKey());
                entryJson.accumulate("minDelay", Long.valueOf(ds.minDelay));
                entryJson.accumulate("maxDelay", Long.valueOf(ds.maxDelay));
                entryJson.accumulate("averageDelay", Long.valueOf(ds.averageDelay));
                entryJson.accumulate("eventCount", Long.valueOf(ds.eventCount));
                dataArray.put(entryJson);
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        // Written even if building the JSON failed partway, so the saved state can then hold fewer
        // entries than memory.
        putString("externalProfileKpiData", root.toString());
    }


    public static final class KpiState {
        public long lastTimestamp;
        /**
         * Maps a directory name to its DelayStats.
         */
        public HashMap delays;

    }

    public static final class DelayStats {
        public long minDelay;
        public long maxDelay;
        public long averageDelay;
        public long eventCount;

        public DelayStats(long minDelay, long maxDelay, long averageDelay, long eventCount) {
            this.minDelay = minDelay;
            this.maxDelay = maxDelay;
            this.averageDelay = averageDelay;
            this.eventCount = eventCount;
        }
    }
}
