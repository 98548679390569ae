/*
 * Converts EventKeyExtractor values to and from org.json JSONObject form.
 */
package app.kpi2;

import org.json.JSONObject;

public interface JsonConverter {
   EventKeyExtractor fromJson(JSONObject json);

   JSONObject toJson(EventKeyExtractor value);
}
