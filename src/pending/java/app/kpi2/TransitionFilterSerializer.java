package app.kpi2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a transition in a stored task (TaskFactory writes them, TaskEntitySerializer
 * reads them back): one object per filter with its type, values, operator and reverse flag.
 */
public final class TransitionFilterSerializer {

    private TransitionFilterSerializer() {
    }

    public static JSONArray toJsonArray(List filters) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object item : filters) {
            TransitionFilterConfig filter = (TransitionFilterConfig) item;
            JSONObject json = new JSONObject();
            json.put("type", filter.type);
            json.put("values", new JSONArray(filter.values));
            json.put("operator", filter.operator);
            json.put("reverse_filter", filter.inverted);
            array.put(json);
        }
        return array;
    }

    public static ArrayList fromJson(JSONArray array) throws JSONException {
        ArrayList<TransitionFilterConfig> filters = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            JSONArray valuesJson = json.getJSONArray("values");
            ArrayList<String> values = new ArrayList<>(valuesJson.length());
            for (int j = 0; j < valuesJson.length(); j++) {
                values.add(valuesJson.getString(j));
            }
            filters.add(new TransitionFilterConfig(json.getString("type"), values, json.getString("operator"),
                    json.getBoolean("reverse_filter")));
        }
        return filters;
    }
}
