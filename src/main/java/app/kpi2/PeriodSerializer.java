/*
 * Converts between lists of TimeWindow values and JSON arrays of objects with weekday,
 * period_start and period_end keys. Both directions use the same keys, so toJsonArray output reads
 * back through fromJsonArray in the same order.
 */
package app.kpi2;

import alerting.log.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PeriodSerializer {

    public static ArrayList fromJsonArray(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        // A null array gives an empty list, not null.
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    // An element that is not an object, lacks a key or has a non-integer weekday
                    // is logged and skipped, while the rest are still read.
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    arrayList.add(new TimeWindow(jSONObject.getInt("weekday"), jSONObject.getString("period_start"), jSONObject.getString("period_end")));
                } catch (JSONException e) {
                    LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }
        return arrayList;
    }

    public static JSONArray toJsonArray(List list) {
        JSONArray jSONArray = new JSONArray();
        // list must be non-null and hold only TimeWindow values.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TimeWindow timeWindow = (TimeWindow) it.next();
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("weekday", timeWindow.weekday);
                jSONObject.put("period_start", timeWindow.start);
                jSONObject.put("period_end", timeWindow.stop);
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
            }
        }
        return jSONArray;
    }
}
