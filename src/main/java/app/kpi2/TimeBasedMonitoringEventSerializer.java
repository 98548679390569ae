/*
 * Converts a GroupIdResolver to and from a JSONObject. toJson writes the source event code, the
 * key event codes and each rule group through serializeDetail; fromJson reverses this with
 * EventType2.fromCode and parseDetail. Only JSONException is caught and logged. After it, toJson
 * returns the object filled so far, while fromJson and parseDetail return null. An unknown
 * event_id makes fromJson return null, whereas unknown sub-event codes are dropped one by one.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import event.model.EventType2;
import alerting.log.LogUtils;

/**
 * Stores a GroupIdResolver as JSON under event_id, sub_events and group_list. Each group
 * holds detail_id, detail_label and detail_values.
 */
public final class TimeBasedMonitoringEventSerializer implements JsonConverter {

    /**
     * Each member is cast to Integer, so a member of another type throws ClassCastException, which
     * is not caught here. For example, a group with id 3, label "x" and members 1 and 2 gives
     * {"detail_id":3,"detail_label":"x","detail_values":[1,2]}.
     */
    public static JSONObject serializeDetail(final KpiGroup detail) {
        final JSONObject json = new JSONObject();
        try {
            json.put("detail_id", detail.groupId);
            json.put("detail_label", detail.label);

            final JSONArray intArray = new JSONArray();
            for (Object value : detail.members) {
                intArray.put((Integer) value);
            }
            json.put("detail_values", intArray);

        } catch (JSONException e) {
            LogUtils.logWarning("TimeBasedMonitoringEventEntitySerializer", e.getMessage());
        }
        return json;
    }

    public static KpiGroup parseDetail(final JSONObject json) {
        try {
            // getJSONArray throws JSONException when the key is missing or not an array, so that
            // case is logged and the method returns null.
            final JSONArray jsonArray = json.getJSONArray("detail_values");
            if (jsonArray != null) {
                final ArrayList<Integer> intList = new ArrayList<Integer>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getInt throws for an element it cannot read as an int, and the whole group
                    // is then dropped.
                    intList.add(jsonArray.getInt(i));
                }

                return new KpiGroup(json.getInt("detail_id"), json.getString("detail_label"), intList);
            }
        } catch (JSONException e) {
            LogUtils.logWarning("TimeBasedMonitoringEventEntitySerializer", e.getMessage());
        }

        return null;
    }

    @Override
    public final EventKeyExtractor fromJson(JSONObject json) {
        try {
            final EventType2 mainEvent = EventType2.fromCode(json.getInt("event_id"));
            if (mainEvent != null) {
                final HashSet<EventType2> subEvents = new HashSet<>();
                final ArrayList<KpiGroup> details = new ArrayList<>();
                final JSONArray eventTypes = json.getJSONArray("sub_events");
                // Both arrays are required: a missing sub_events or group_list throws
                // JSONException, and the whole entity comes back null.
                final JSONArray groups = json.getJSONArray("group_list");
                if (eventTypes != null) {
                    for (int i = 0; i < eventTypes.length(); i++) {
                        // An unknown code gives null from fromCode and is skipped.
                        final EventType2 eventType = EventType2.fromCode(eventTypes.getInt(i));
                        if (eventType != null) {
                            subEvents.add(eventType);
                        }
                    }
                }

                if (groups != null) {
                    for (int i = 0; i < groups.length(); i++) {
                        final KpiGroup detail = parseDetail(groups.getJSONObject(i));
                        // A group that fails to parse is added as null, so details keeps one entry
                        // per array element.
                        details.add(detail);
                    }
                }

                return new GroupIdResolver(mainEvent, subEvents, details);
            }
        } catch (JSONException e) {
            LogUtils.logWarning("TimeBasedMonitoringEventEntitySerializer", e.getMessage());
        }

        return null;
    }

    @Override
    public final JSONObject toJson(EventKeyExtractor entity) {
        final GroupIdResolver timeBasedMonitoringEvent = (GroupIdResolver) entity;
        JSONObject json = new JSONObject();
        try {
            //Saving fields
            json.put("event_id", timeBasedMonitoringEvent.source.mCode);

            final JSONArray subEvents = new JSONArray();
            if (timeBasedMonitoringEvent.keys != null) {
                // HashSet iteration order is unspecified, so sub_events may list codes in any
                // order; fromJson stores them back into a set.
                for (EventType2 eventType : (HashSet<EventType2>) timeBasedMonitoringEvent.keys) {
                    subEvents.put(eventType.mCode);
                }
            }
            json.put("sub_events", subEvents);

            final JSONArray groups = new JSONArray();
            // Group order follows the iteration order of rules, and fromJson rebuilds the list in
            // that order.
            for (Object group : timeBasedMonitoringEvent.rules) {
                groups.put(serializeDetail((KpiGroup) group));
            }
            json.put("group_list", groups);
        } catch (JSONException e) {
            LogUtils.logWarning("TimeBasedMonitoringEventEntitySerializer", e.getMessage());
        }


        return json;
    }
}
