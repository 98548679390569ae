/*
 * Gson deserializer that fills an OcmFieldTest with the list of OcmFieldtestScenario found under
 * an optional fieldtest entry. That entry may be an array of scenarios or a single scenario
 * object, and each element is turned into a scenario through the deserialization context, so
 * adapters registered for that class still apply.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldTest;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldtestScenario;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class match the Json (can be one or more fieldtest) and OcmFieldTest class. 
 */
public class OcmFieldTestDeserializer implements JsonDeserializer<OcmFieldTest> {
	@Override
	public final OcmFieldTest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        OcmFieldTest ocmFieldTest = new OcmFieldTest();
        JsonObject jsonObject = (JsonObject) json;
        
        // Parsing "fieldtest" entry
        ArrayList<OcmFieldtestScenario> ocmFieldtestFieldTestEntryList = new ArrayList<OcmFieldtestScenario>();
        // Without a fieldtest key the list stays empty, and that empty list, not null, is still
        // set on the result.
        if(jsonObject.has("fieldtest")) {
	        JsonElement ocmFieldtestFieldTestEntryJsonElement = jsonObject.get("fieldtest");
	        if(ocmFieldtestFieldTestEntryJsonElement instanceof JsonArray)
	        {
	        	JsonArray arrayOfOcmFieldtestScenario = (JsonArray)ocmFieldtestFieldTestEntryJsonElement;
	        	for (int i = 0; i < arrayOfOcmFieldtestScenario.size() ; i++) 
	        	{
	        		ocmFieldtestFieldTestEntryList.add((OcmFieldtestScenario)context.deserialize(arrayOfOcmFieldtestScenario.get(i), OcmFieldtestScenario.class));
				}
	        }
	        else if (ocmFieldtestFieldTestEntryJsonElement instanceof JsonObject)
	        {
	        	// A lone object yields a one-element list; a primitive or JsonNull matches neither
	        	// branch and leaves the list empty.
	        	JsonObject scenario = (JsonObject)ocmFieldtestFieldTestEntryJsonElement;
	        	ocmFieldtestFieldTestEntryList.add((OcmFieldtestScenario)context.deserialize(scenario, OcmFieldtestScenario.class));
	        }
        }
        ocmFieldTest.setOcmFieldtestScenario(ocmFieldtestFieldTestEntryList);
		return ocmFieldTest;
	}

}
