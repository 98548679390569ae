package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedTest;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedtestScenario;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson deserializer for OcmChainedTest, laid out as the SSM one: "enable", and "chainedtest"
 * holding one scenario object or an array of them.
 */
public class OcmChainedTestDeserializer implements JsonDeserializer<OcmChainedTest> {

    public OcmChainedTest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        OcmChainedTest ocmChainedTest = new OcmChainedTest();
        JsonObject jsonObject = (JsonObject) json;
        ArrayList<OcmChainedtestScenario> scenarios = new ArrayList<>();
        if (jsonObject.has("enable")) {
            ocmChainedTest.setEnabled(jsonObject.get("enable").getAsBoolean());
        }
        JsonElement element = jsonObject.get("chainedtest");
        if (element instanceof JsonArray) {
            JsonArray array = (JsonArray) element;
            for (int i = 0; i < array.size(); i++) {
                scenarios.add((OcmChainedtestScenario) context.deserialize(array.get(i), OcmChainedtestScenario.class));
            }
        } else if (element instanceof JsonObject) {
            scenarios.add((OcmChainedtestScenario) context.deserialize(element, OcmChainedtestScenario.class));
        }
        ocmChainedTest.setOcmChainedtestScenario(scenarios);
        return ocmChainedTest;
    }
}
