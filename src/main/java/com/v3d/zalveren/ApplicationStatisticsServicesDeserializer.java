package com.v3d.zalveren;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;

import java.lang.reflect.Type;

/**
 * Builds ApplicationStatisticsServices. As ServerConfigParser does with its sections, a volume,
 * usage or throughput block that is not an object (an empty XML element comes as "") is left out,
 * so that kind stays off; services that are not an object count as absent.
 */
public class ApplicationStatisticsServicesDeserializer implements JsonDeserializer<ApplicationStatisticsServices> {

    public static final String[] BLOCKS = {"application_statistics_volume", "application_statistics_usage", "application_statistics_throughput"};

    @Override
    public ApplicationStatisticsServices deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (!(json instanceof JsonObject)) {
            return null;
        }
        JsonObject services = ((JsonObject) json).deepCopy();
        for (String block : BLOCKS) {
            if (services.has(block) && !(services.get(block) instanceof JsonObject)) {
                services.remove(block);
            }
        }
        return new Gson().fromJson(services, ApplicationStatisticsServices.class);
    }
}
