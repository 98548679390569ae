/*
 * Gson deserializer mapping a JSON number to the RoamingMode at that ordinal. Anything else,
 * including an out-of-range number or a non-primitive, falls back to RoamingMode.OFF rather than
 * null.
 */
package com.v3d.zalveren;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.v3d.android.library.core.configuration.RoamingMode;

import java.lang.reflect.Type;

/**
 * Convert roaming mode from json to {@link RoamingMode}
 *
 */
public class RoamingModeDeserializer implements JsonDeserializer<RoamingMode> {

    public RoamingMode deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    	if(json instanceof JsonPrimitive) {
    		int mode = ((JsonPrimitive)json).getAsInt();
    		RoamingMode[] values = RoamingMode.values();
    		// Example: 1 gives values()[1], while -1 or values().length falls through to OFF.
    		if(mode >= 0 && mode < values.length) {
    			return values[mode];
    		}
    	}

    	return RoamingMode.OFF;
    }
}
