/*
 * Gson deserializer for a voice Rule. It copies the optional integer "id" and "priority" fields.
 * It collects "rulearg" into a list of RuleArg, accepting a single object or an array, and each
 * element is mapped by the Gson context.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.RuleArg;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RuleDeserializer implements JsonDeserializer<Rule> {

    public Rule deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        Rule rule = new Rule();

        // Input that is not a JSON object fails here with ClassCastException.
        JsonObject jsonObject = (JsonObject)json;

        if(jsonObject.has("id"))
            rule.setId(jsonObject.get("id").getAsInt());

        if(jsonObject.has("priority"))
            rule.setPriority(jsonObject.get("priority").getAsInt());

        ArrayList<RuleArg> ruleArgs = new ArrayList<>();

        // When "rulearg" is absent or a primitive, the list stays empty and is still set, so the
        // rule carries a non-null list.
        JsonElement element = jsonObject.get("rulearg");
        if(element instanceof JsonObject) {
            JsonObject obj = (JsonObject)element;
            ruleArgs.add((RuleArg)context.deserialize(obj, RuleArg.class));
        } else if(element instanceof JsonArray) {
            JsonArray arr = (JsonArray)element;
            for(int i=0;i<arr.size();++i) {
                ruleArgs.add((RuleArg)context.deserialize(arr.get(i), RuleArg.class));
            }
        }

        rule.setRuleArg(ruleArgs);

        return rule;
    }
}
