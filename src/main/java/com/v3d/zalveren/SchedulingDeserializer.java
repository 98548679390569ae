/*
 * Gson deserializer that builds a Scheduling from a JSON object with an optional enabled flag and
 * an optional period entry, which may be one Period object or an array of them; either shape is
 * collected into a list that is always set.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.Period;
import com.v3d.zalveren.internal.configuration.server.model.Scheduling;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class match the Json and Scheduling class. 
 */
public class SchedulingDeserializer implements JsonDeserializer<Scheduling> {
	@Override
	public final Scheduling deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		Scheduling scheduling = new Scheduling();
        JsonObject jsonObject = (JsonObject) json;
        // enabled is only set when the key is present; otherwise Scheduling keeps whatever its
        // constructor gives it.
        if(jsonObject.has("enabled")) {
        	scheduling.setEnabled(jsonObject.get("enabled").getAsBoolean());
        }
        // Parsing "period" entry
        ArrayList<Period> schedulingList = new ArrayList<Period>();
        if(jsonObject.has("period")) {
	        JsonElement schedulingJsonElement = jsonObject.get("period");
	        // A single period object becomes a one-element list; any other element type is
	        // skipped, leaving the list empty.
	        if(schedulingJsonElement instanceof JsonObject) {
	        	schedulingList.add((Period)context.deserialize(schedulingJsonElement, Period.class));
	        } else if(schedulingJsonElement instanceof JsonArray) {
	        	JsonArray arrayOfOcmFieldtestScenario = (JsonArray)schedulingJsonElement;
	        	for (int i = 0; i < arrayOfOcmFieldtestScenario.size() ; i++) {
	        		schedulingList.add((Period)context.deserialize(arrayOfOcmFieldtestScenario.get(i), Period.class));
				}
	        }
        }
        scheduling.setPeriod(schedulingList);
		return scheduling;
	}
}
