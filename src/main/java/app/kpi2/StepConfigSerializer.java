/*
 * Turns a TestConfig into a JSON string holding test_url, the scenario_server URLs, the parameters
 * as key/value objects, module, an optional portal_url and the service code. A JSONException in
 * the outer block is logged, and whatever had been filled in so far is still returned as text.
 */
package app.kpi2;

import logging.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StepConfigSerializer {

    public static String serialize(TestConfig testConfig) {
        JSONObject jsonObject = new JSONObject();
        JSONArray scenarioServerArray = new JSONArray();
        JSONArray parametersArray = new JSONArray();

        try {
            // Each map entry becomes {"parameter": {"parameter_key": k, "parameter_value": v}}, so
            // an entry a→b adds exactly one such wrapped object to parameters.
            for (Map.Entry<String, String> entry : testConfig.params.entrySet()) {
                JSONObject paramOuter = new JSONObject();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();

                JSONObject paramInner = new JSONObject();
                // A failure on one parameter is logged and the loop goes on, leaving that
                // parameter's inner object partly filled.
                try {
                    paramInner.put("parameter_key", key);
                    paramInner.put("parameter_value", value);
                } catch (JSONException e) {
                    Logger.logWarning("SsmStepEntitySerializer", e.getMessage());
                }

                paramOuter.put("parameter", paramInner);
                parametersArray.put(paramOuter);
            }

            ArrayList tags = testConfig.tags;
            for (int i = 0, size = tags.size(); i < size; ++i) {
                // Each tag is cast to URL; a non-URL element throws ClassCastException, which the
                // JSONException handler does not catch.
                URL url = (URL) tags.get(i);
                scenarioServerArray.put(url.toExternalForm());
            }

            jsonObject.put("test_url", testConfig.name);
            jsonObject.put("scenario_server", scenarioServerArray);
            jsonObject.put("parameters", parametersArray);
            jsonObject.put("module", testConfig.count);

            // portal_url is left out of the output entirely when url is null, rather than written
            // as null.
            if (testConfig.url != null) {
                jsonObject.put("portal_url", testConfig.url.toExternalForm());
            }

            // service is written last, so any JSONException thrown earlier in the block means it
            // is never written.
            jsonObject.put("service", testConfig.type.code);
        } catch (JSONException e) {
            Logger.logWarning("MScoreStepConfigSerializer", e.getMessage());
        }

        return jsonObject.toString();
    }
}
