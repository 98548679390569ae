/*
 * Gson deserializer that wraps the "rule" entry into Rules as a list, accepting one object or an
 * array. Each element goes through context.deserialize with Rule.class, which reaches
 * RuleDeserializer if that adapter is registered on the same Gson instance.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rules;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RulesDeserializer implements JsonDeserializer<Rules> {

    public Rules deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        Rules rules = new Rules();

        JsonObject jsonObject = (JsonObject)json;

        ArrayList<Rule> ruleArrayList = new ArrayList<>();

        // A missing or primitive "rule" leaves an empty, non-null list.
        JsonElement element = jsonObject.get("rule");

        if(element instanceof JsonObject) {
            JsonObject obj = (JsonObject)element;
            ruleArrayList.add((Rule)context.deserialize(obj, Rule.class));
        } else if(element instanceof JsonArray) {
            JsonArray arr = (JsonArray)element;
            for(int i=0;i<arr.size();++i) {
                ruleArrayList.add((Rule)context.deserialize(arr.get(i), Rule.class));
            }
        }

        rules.setRule(ruleArrayList);

        return rules;
    }
}
