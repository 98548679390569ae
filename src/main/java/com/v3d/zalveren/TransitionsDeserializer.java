package com.v3d.zalveren;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.Transitions;

import java.lang.reflect.Type;

/**
 * Builds Transitions from "transition", which may be one object or an array; each goes through
 * TransitionDeserializer. A missing key gives an empty list.
 */
public class TransitionsDeserializer implements JsonDeserializer<Transitions> {

    @Override
    public Transitions deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject transitions = new JsonObject();
        transitions.add("transitions", SurveysDeserializer.asArray(((JsonObject) json).get("transition")));
        return new GsonBuilder().registerTypeAdapter(Transition.class, new TransitionDeserializer()).create()
                .fromJson(transitions, Transitions.class);
    }
}
