/*
 * Gson deserializer that builds a Throughputtest from a JSON object whose throughputtesturl entry
 * may be one object or an array of them, collecting either shape into a single list, and that
 * reads the optional useractivity flag.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtesturl;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class match the Json and Throughputtest class. 
 */
public class ThroughputtestDeserializer implements JsonDeserializer<Throughputtest> {
	@Override
	public final Throughputtest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Throughputtest throughputtest = new Throughputtest();
        ArrayList<Throughputtesturl> throughputtesturlList = new ArrayList<Throughputtesturl>();
        
        JsonObject jsonObject = (JsonObject) json;
        JsonElement throughputtesturlJsonElement = jsonObject.get("throughputtesturl");
        // Defaults to false; a present useractivity key is read with getAsBoolean.
        boolean useractivity = false;
        if (jsonObject.has("useractivity")) {
        	useractivity = jsonObject.get("useractivity").getAsBoolean();
        }
        // For example one object yields a one-element list, and an array of three yields three
        // entries in array order, each built by the context with Throughputtesturl.class.
        if(throughputtesturlJsonElement instanceof JsonObject) {
        	throughputtesturlList.add((Throughputtesturl)context.deserialize(throughputtesturlJsonElement, Throughputtesturl.class));
        } else {
        	JsonArray throughputArray = (JsonArray)throughputtesturlJsonElement;
        	for (int i = 0; i < throughputArray.size() ; i++) {
        		throughputtesturlList.add((Throughputtesturl)context.deserialize(throughputArray.get(i), Throughputtesturl.class));
			}
        }

        // The list handed over is never null, only empty for an empty array.
        throughputtest.setThroughputtesturl(throughputtesturlList);
        throughputtest.setUseractivity(useractivity);
		return throughputtest;
	}
}
