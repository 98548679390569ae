/*
 * Converts a map from EventType2 to event configuration objects to and from a JSON array. Each
 * array element carries an event_type that selects the converter (1 for
 * EventKeyExtractorSerializer, 2 for TimeBasedMonitoringEventSerializer), an event_id code that
 * becomes the map key, and an event_configuration object that the converter reads or writes.
 * Elements that fail to parse are logged and dropped rather than aborting the whole array.
 */
package app.kpi2;

import event.model.EventType2;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import alerting.log.LogUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventConfigSerializer {
    public static HashMap deserializeEvents(JSONArray jsonArray) {
        HashMap hashMap = new HashMap();
        // A null array gives an empty map, and a later element with the same event_id replaces an
        // earlier one.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jSONObject = jsonArray.getJSONObject(i);
                    JsonConverter converter = null;
                    try {
                        switch (jSONObject.getInt("event_type")) {
                            case 1:
                                converter = new EventKeyExtractorSerializer();
                                break;

                            case 2:
                                converter = new TimeBasedMonitoringEventSerializer();
                                break;

                            default:
                                converter = null;
                                break;
                        }
                    } catch (JSONException e) {
                        LogUtils.logWarning("TimeBasedMonitoringEventEntitySerializer", e.getMessage());
                    }
                    if (converter != null) {
                        hashMap.put(EventType2.fromCode(jSONObject.getInt("event_id")), converter.fromJson(jSONObject.getJSONObject("event_configuration")));
                    }
                } catch (JSONException e) {
                    LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }
        return hashMap;
    }

    public static JSONArray serializeEvents(HashMap hashMap) {
        JSONArray jSONArray = new JSONArray();
        // Each value must be an EventKeyExtractor, or the cast below throws ClassCastException,
        // which the JSONException handler does not catch.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            try {
                JSONObject jSONObject = new JSONObject();
                EventType2 cmdTypeKey = (EventType2) entry.getKey();
                EventKeyExtractor monitoringEvent = (EventKeyExtractor) entry.getValue();
                jSONObject.put("event", cmdTypeKey.mCode);
                JsonConverter jsonConverter = null;
                if (monitoringEvent instanceof GroupIdResolver) {
                    jsonConverter = new TimeBasedMonitoringEventSerializer();
                } else if (monitoringEvent instanceof TbmKeyExtractor) {
                    jsonConverter = new EventKeyExtractorSerializer();
                }
                // A value that is neither a GroupIdResolver nor a TbmKeyExtractor still yields an
                // element holding only "event", which deserializeEvents later skips because it has
                // no event_type.
                if (jsonConverter != null) {
                    // The reader picks the converter by this type: 2 for time-based events, 1 for key extractors.
                    jSONObject.put("event_type", monitoringEvent instanceof GroupIdResolver ? 2 : 1);
                    jSONObject.put("event_id", cmdTypeKey.mCode);
                    jSONObject.put("event_configuration", jsonConverter.toJson(monitoringEvent));
                }
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONArray;
    }
}
