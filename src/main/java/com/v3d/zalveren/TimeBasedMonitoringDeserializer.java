/*
 * Gson deserializer that builds TimeBasedMonitoring with a list of Service objects from the
 * "service" entry. That entry may be a single object or an array, and each element is mapped by
 * the Gson context.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.tbm.Service;
import com.v3d.zalveren.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TimeBasedMonitoringDeserializer implements JsonDeserializer<TimeBasedMonitoring> {

    public TimeBasedMonitoring deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        TimeBasedMonitoring tbmSummaryStatisticsData = new TimeBasedMonitoring();

        JsonObject jsonObject = (JsonObject)json;

        ArrayList<Service> tbmSummaryStatisticsDataArrayList = new ArrayList<>();

        // Without a "service" key, or with a value that is neither an object nor an array, an
        // empty list is set rather than null.
        if(jsonObject.has("service")){
            JsonElement jsonElement = jsonObject.get("service");
            if(jsonElement instanceof JsonArray) {
                JsonArray serviceArray = (JsonArray)jsonElement;
                // Array order is kept, so services appear in the list in the same order as in the
                // JSON.
                for(int i=0 ; i < serviceArray.size(); i++){
                    Service s = (Service) context.deserialize(serviceArray.get(i), Service.class);
                    tbmSummaryStatisticsDataArrayList.add(s);
                }
            }else if(jsonElement instanceof JsonObject){
                Service s = (Service) context.deserialize((JsonObject)jsonElement, Service.class);
                tbmSummaryStatisticsDataArrayList.add(s);
            }
        }

        tbmSummaryStatisticsData.setService(tbmSummaryStatisticsDataArrayList);

        return tbmSummaryStatisticsData;
    }
}
