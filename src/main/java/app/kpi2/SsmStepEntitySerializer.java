/*
 * Converts pause steps to and from JSON. serializeConfig writes step type 13 and a nested step
 * object holding the duration and the roaming mode's ordinal, and lookupConfig reads that nested
 * object back into a PauseStepCheck.
 */
package app.kpi2;

import app.scenario.PauseStepCheck;
import step.Step2;
import alerting.log.LogUtils;
import com.v3d.android.library.core.configuration.RoamingMode;

import org.json.JSONException;
import org.json.JSONObject;

public final class SsmStepEntitySerializer implements ConfigResolver {
    @Override
    public final Step2 lookupConfig(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject stepNode = root.getJSONObject("step");
            return new PauseStepCheck(stepNode.getInt("duration"), RoamingMode.values()[stepNode.getInt("roaming_mode")]);
        } catch (JSONException exception) {
            LogUtils.logWarning("SsmStepEntitySerializer", exception.getMessage());
            return null;
        }
    }

    @Override
    public final String serializeConfig(Step2 data) {
        // data must be a PauseStepCheck. The roaming mode is stored by ordinal, so reordering the
        // RoamingMode constants changes what stored values mean.
        PauseStepCheck entity = (PauseStepCheck) data;
        JSONObject root = new JSONObject();
        JSONObject stepNode = new JSONObject();
        try {
            root.put("step_type", 13);
            stepNode.put("duration", entity.duration);
            stepNode.put("roaming_mode", entity.roamingMode.ordinal());
            root.put("step", stepNode);
        } catch (JSONException exception) {
            LogUtils.logWarning("SsmStepEntitySerializer", exception.getMessage());
        }
        return root.toString();
    }
}
