package app.kpi2;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import event.model.EventType2;
import alerting.log.LogUtils;

/**
 * JSON form of a key-extractor monitoring event (TbmKeyExtractor): its event as "event_id" and
 * its sub-events as "sub_events", the same fields as the time-based events.
 */
public final class EventKeyExtractorSerializer implements JsonConverter {

    @Override
    public final EventKeyExtractor fromJson(JSONObject json) {
        try {
            final EventType2 mainEvent = EventType2.fromCode(json.getInt("event_id"));
            if (mainEvent != null) {
                final HashSet<EventType2> subEvents = new HashSet<>();
                final JSONArray eventTypes = json.getJSONArray("sub_events");
                for (int i = 0; i < eventTypes.length(); i++) {
                    final EventType2 subEvent = EventType2.fromCode(eventTypes.getInt(i));
                    if (subEvent != null) {
                        subEvents.add(subEvent);
                    }
                }
                return new TbmKeyExtractor(mainEvent, subEvents);
            }
        } catch (JSONException e) {
            LogUtils.logWarning("EventKeyExtractorSerializer", e.getMessage());
        }
        return null;
    }

    @Override
    public final JSONObject toJson(EventKeyExtractor entity) {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id", entity.source.mCode);
            final JSONArray subEvents = new JSONArray();
            if (entity.keys != null) {
                for (EventType2 eventType : (HashSet<EventType2>) entity.keys) {
                    subEvents.put(eventType.mCode);
                }
            }
            json.put("sub_events", subEvents);
        } catch (JSONException e) {
            LogUtils.logWarning("EventKeyExtractorSerializer", e.getMessage());
        }
        return json;
    }
}
