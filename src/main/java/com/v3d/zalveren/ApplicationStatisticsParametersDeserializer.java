package com.v3d.zalveren;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;

import java.lang.reflect.Type;

/**
 * Builds ApplicationStatisticsParameters whose "application_statistics_regex" list may be one object
 * or an array.
 */
public class ApplicationStatisticsParametersDeserializer implements JsonDeserializer<ApplicationStatisticsParameters> {

    @Override
    public ApplicationStatisticsParameters deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject parameters = ((JsonObject) json).deepCopy();
        parameters.add("application_statistics_regex", SurveysDeserializer.asArray(parameters.get("application_statistics_regex")));
        return new Gson().fromJson(parameters, ApplicationStatisticsParameters.class);
    }
}
