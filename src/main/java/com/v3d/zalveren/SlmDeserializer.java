package com.v3d.zalveren;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.slm.Slm;

import java.lang.reflect.Type;

/**
 * Builds Slm. As ServerConfigParser does with its sections, a "gps" that is not an object (an
 * empty XML element comes as "") is left out, and an slm that is not an object counts as absent.
 */
public class SlmDeserializer implements JsonDeserializer<Slm> {

    @Override
    public Slm deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (!(json instanceof JsonObject)) {
            return null;
        }
        JsonObject slm = ((JsonObject) json).deepCopy();
        if (slm.has("gps") && !(slm.get("gps") instanceof JsonObject)) {
            slm.remove("gps");
        }
        return new Gson().fromJson(slm, Slm.class);
    }
}
