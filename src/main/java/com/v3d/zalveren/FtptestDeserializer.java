/*
 * Gson deserializer that builds an Ftptest from a JSON object whose ftptesturl entry may be a
 * single object or an array of them, normalising both shapes into one list, and that also reads
 * the useractivity flag.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptesturl;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class match the Json (can be one or more ftptesturl) and Ftptest class. 
 */
public class FtptestDeserializer implements JsonDeserializer<Ftptest> {
	@Override
	public final Ftptest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Ftptest ftptest = new Ftptest();
        ArrayList<Ftptesturl> ftptesturlList = new ArrayList<Ftptesturl>();
        JsonObject jsonObject = (JsonObject) json;
        JsonElement ftptesturlJsonElement = jsonObject.get("ftptesturl");
        // useractivity stays false unless the key is present, in which case its value is read with
        // getAsBoolean.
        boolean useractivity = false;
        if (jsonObject.has("useractivity")) {
        	useractivity = jsonObject.get("useractivity").getAsBoolean();
        }
        // A single object becomes a one-element list; otherwise the element is taken as an array
        // and each entry is deserialized through the context, so any adapter registered for
        // Ftptesturl applies.
        if(ftptesturlJsonElement instanceof JsonObject) {
        	ftptesturlList.add((Ftptesturl)context.deserialize(ftptesturlJsonElement, Ftptesturl.class));
        } else {
        	JsonArray ftptesturlArray = (JsonArray)ftptesturlJsonElement;
        	for (int i = 0; i < ftptesturlArray.size() ; i++) {
        		ftptesturlList.add((Ftptesturl)context.deserialize(ftptesturlArray.get(i), Ftptesturl.class));
			}
        }
        
        ftptest.setFtptesturl(ftptesturlList);
        ftptest.setUseractivity(useractivity);
		return ftptest;
	}
}
