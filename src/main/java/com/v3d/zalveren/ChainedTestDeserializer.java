/*
 * Gson deserializer for chained test configuration. It reads the optional "enable" flag and turns
 * "chainedtest" into a list of scenarios, accepting either one object or an array. Each scenario
 * is first mapped by the Gson context. Its triggers and filters are then rebuilt by parseTriggers
 * and parseFilters from the same JSON object. Both helpers unwrap a nested wrapper ("triggers"
 * holding "trigger", "filters" holding "filter") and apply the same single-or-array rule.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedTest;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestFilter;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestTrigger;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChainedTestDeserializer implements JsonDeserializer<SsmChainedTest> {

    public SsmChainedTest deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        SsmChainedTest ssmChainedTest = new SsmChainedTest();

        // A single element may come as an object instead of an array
        JsonObject jsonObject = (JsonObject)json;

        // Stays empty, and is still set, when "chainedtest" is missing or is neither an object nor
        // an array.
        ArrayList<SsmChainedtestScenario> ssmChainedtestScenarios = new ArrayList<>();

        if (jsonObject.has("enable"))
            ssmChainedTest.setEnable(jsonObject.get("enable").getAsBoolean());

        if (jsonObject.has("chainedtest")) {
            JsonElement ssmChainedtestScenario = jsonObject.get("chainedtest");

            if(ssmChainedtestScenario instanceof JsonArray ){

                JsonArray arrScenario = (JsonArray)ssmChainedtestScenario;

                for(int i=0;i<arrScenario.size();i++){
                    SsmChainedtestScenario scenario = (SsmChainedtestScenario)context.deserialize(arrScenario.get(i), SsmChainedtestScenario.class);
                    // getAsJsonObject throws if an array item is not an object, so every scenario
                    // item must be a JSON object.
                    JsonObject obj = arrScenario.get(i).getAsJsonObject();
                    // The setters run after context.deserialize, so the lists built by the helpers
                    // replace whatever the default mapping put in triggers and filters.
                    scenario.setTriggers(parseTriggers(context, obj));
                    scenario.setFilters(parseFilters(context, obj));
                    ssmChainedtestScenarios.add(scenario);
                }
            }else if(ssmChainedtestScenario instanceof JsonObject){
                JsonObject obj = ((JsonObject) ssmChainedtestScenario);
                SsmChainedtestScenario scenario = (SsmChainedtestScenario)context.deserialize(obj, SsmChainedtestScenario.class);
                scenario.setTriggers(parseTriggers(context, obj));
                scenario.setFilters(parseFilters(context, obj));
                ssmChainedtestScenarios.add(scenario);
            }
        }

        ssmChainedTest.setSsmChainedtestScenarios(ssmChainedtestScenarios);

        return ssmChainedTest;
    }

    /**
     * Returns an empty list when "triggers" is absent. When present it must be an object, or
     * getAsJsonObject throws. A missing or primitive "trigger" inside it also gives an empty list.
     * Example: {"triggers":{"trigger":{...}}} yields one trigger, and
     * {"triggers":{"trigger":[{...},{...}]}} yields two, in array order.
     */
    public static ArrayList<TestTrigger> parseTriggers(JsonDeserializationContext context, JsonObject obj) {

        ArrayList<TestTrigger> triggers = new ArrayList<>();

        if(obj.has("triggers")) {

            JsonElement jsonTrigger = obj.get("triggers").getAsJsonObject().get("trigger");

            if(jsonTrigger instanceof JsonArray) {

                JsonArray arrTrigger = (JsonArray)jsonTrigger;

                for(int i=0;i<arrTrigger.size();++i) {
                    triggers.add((TestTrigger)context.deserialize(arrTrigger.get(i), TestTrigger.class));
                }
            }else if(jsonTrigger instanceof JsonObject){
                TestTrigger trigger = (TestTrigger)context.deserialize(jsonTrigger, TestTrigger.class);
                triggers.add(trigger);
            }
        }

        return triggers;
    }

    /**
     * Mirrors parseTriggers for the "filters"/"filter" pair, with the same empty-list and
     * exception cases.
     */
    public static ArrayList<TestFilter> parseFilters(JsonDeserializationContext context, JsonObject obj) {

        ArrayList<TestFilter> filters = new ArrayList<>();

        if(obj.has("filters")) {

            JsonElement jsonFilter = obj.get("filters").getAsJsonObject().get("filter");

            if(jsonFilter instanceof JsonArray) {

                JsonArray arrFilter = (JsonArray)jsonFilter;

                for(int i=0;i<arrFilter.size();++i) {
                    filters.add((TestFilter)context.deserialize(arrFilter.get(i), TestFilter.class));
                }
            }else if(jsonFilter instanceof JsonObject){
                filters.add((TestFilter)context.deserialize(jsonFilter, TestFilter.class));
            }
        }
        return filters;
    }
}
