/*
 * Converts filter steps between a JSON array and TransitionFilterConfig objects. Each JSON object
 * carries type, a values array of strings, an optional operator and an optional reverse_filter
 * flag. Both methods use the same keys, so toJsonArray output reads back through fromJsonArray.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import alerting.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterStepSerializer {
    public static ArrayList fromJsonArray(JSONArray array) {
        ArrayList filters = new ArrayList();
        // A null array yields an empty list.
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    JSONArray valuesArray = object.getJSONArray("values");
                    LinkedList values = new LinkedList();
                    if (valuesArray != null) {
                        for (int j = 0; j < valuesArray.length(); j++) {
                            values.add(String.valueOf(valuesArray.getString(j)));
                        }
                    }
                    // A missing type or values key throws JSONException, which ends the loop and
                    // returns the filters read before it; operator defaults to null and
                    // reverse_filter to false.
                    filters.add(new TransitionFilterConfig(object.getString("type"), values, object.optString("operator", null), object.optBoolean("reverse_filter", false)));
                }
            } catch (JSONException e) {
                LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
            }
        }
        return filters;
    }

    public static JSONArray toJsonArray(ArrayList filters) {
        JSONArray array = new JSONArray();
        Iterator iterator = filters.iterator();
        while (iterator.hasNext()) {
            TransitionFilterConfig transitionFilterConfig = (TransitionFilterConfig) iterator.next();
            try {
                JSONObject object = new JSONObject();
                object.put("type", transitionFilterConfig.type);
                JSONArray valuesArray = new JSONArray();
                Iterator valueIterator = transitionFilterConfig.values.iterator();
                while (valueIterator.hasNext()) {
                    valuesArray.put((String) valueIterator.next());
                }
                object.put("values", valuesArray);
                // org.json drops the key when operator is null, and fromJsonArray reads the
                // missing key back as null through optString.
                object.put("operator", transitionFilterConfig.operator);
                object.put("reverse_filter", transitionFilterConfig.inverted);
                array.put(object);
            } catch (JSONException e) {
                // A failure skips only this filter; the remaining ones are still written to the
                // array.
                LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
            }
        }
        return array;
    }
}
