package com.v3d.zalveren;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;
import com.v3d.zalveren.internal.configuration.server.model.survey.Surveys;

import java.lang.reflect.Type;

/**
 * Builds Surveys from "survey", which may be one object or an array; each survey goes through
 * SurveyDeserializer. A missing key gives an empty list.
 */
public class SurveysDeserializer implements JsonDeserializer<Surveys> {

    @Override
    public Surveys deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject surveys = new JsonObject();
        surveys.add("survey", asArray(((JsonObject) json).get("survey")));
        return new GsonBuilder().registerTypeAdapter(Survey.class, new SurveyDeserializer()).create()
                .fromJson(surveys, Surveys.class);
    }

    /** The element as an array: an array as it is, one value as a one-element array, null as empty. */
    public static JsonArray asArray(JsonElement element) {
        if (element instanceof JsonArray) {
            return (JsonArray) element;
        }
        JsonArray array = new JsonArray();
        if (element != null && !element.isJsonNull()) {
            array.add(element);
        }
        return array;
    }
}
