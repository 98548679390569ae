package com.v3d.zalveren;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.steps.MscoreServers;

import java.lang.reflect.Type;

/**
 * Builds MscoreServers by Gson's own mapping; like ServerConfigParser's sections, a value that is
 * not an object (an empty XML element comes as "") counts as absent.
 */
public class MscoreServersDeserializer implements JsonDeserializer<MscoreServers> {

    @Override
    public MscoreServers deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (!(json instanceof JsonObject)) {
            return null;
        }
        return new Gson().fromJson(json, MscoreServers.class);
    }
}
