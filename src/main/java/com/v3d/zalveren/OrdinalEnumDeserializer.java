/*
 * Gson deserializer that maps a JSON number to the ClusterStatus constant at that ordinal
 * position. It returns null for non-primitives and out-of-range indexes.
 */
package com.v3d.zalveren;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.test.ClusterStatus;

public class OrdinalEnumDeserializer implements JsonDeserializer<ClusterStatus> {

    public ClusterStatus deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if(json instanceof JsonPrimitive) {
            // A string primitive that is not numeric throws NumberFormatException here.
            int idx = ((JsonPrimitive)json).getAsInt();

            // The mapping follows declaration order, so reordering ClusterStatus constants changes
            // which value each number gives.
            ClusterStatus[] types = ClusterStatus.values();

            if(idx >= 0 && idx < types.length)
                return types[idx];
        }

        return null;
    }
}
