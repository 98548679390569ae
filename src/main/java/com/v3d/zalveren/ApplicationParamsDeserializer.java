/*
 * Gson deserializer that builds ApplicationParams from a JSON object. It copies the two optional
 * integer refresh fields. It then gathers the "monitoredapplication" entry into a list, whether
 * that entry arrives as a single object or as an array. Each application entry is handed back to
 * the Gson context for ordinary mapping to MonitoredApplication, so this class only deals with the
 * single-or-array shape.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.MonitoredApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ApplicationParamsDeserializer implements JsonDeserializer<ApplicationParams> {

    public ApplicationParams deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        ApplicationParams applicationParamsData = new ApplicationParams();

        // The cast requires the incoming element to be a JSON object; any other element kind fails
        // here with ClassCastException.
        JsonObject jsonObject = (JsonObject)json;

        if(jsonObject.has("refreshidle"))
            applicationParamsData.setRefreshidle(jsonObject.get("refreshidle").getAsInt());
        if(jsonObject.has("refreshfull"))
            applicationParamsData.setRefreshfull(jsonObject.get("refreshfull").getAsInt());

        ArrayList<MonitoredApplication> monitoredApplicationsData = new ArrayList<>();

        // If the key is absent, null or a primitive, neither branch matches and the empty list is
        // still passed to the setter, so the result never holds a null list from this method.
        JsonElement monitoredApplications = jsonObject.get("monitoredapplication");
        if(monitoredApplications instanceof JsonObject) {
            MonitoredApplication monApp = (MonitoredApplication) context.deserialize(monitoredApplications, MonitoredApplication.class);
            monitoredApplicationsData.add(monApp);
        }else if(monitoredApplications instanceof JsonArray){
            JsonArray monitoredApplicationArray = (JsonArray) monitoredApplications;
            // Array order is kept, so index i in the JSON becomes index i in the list.
            for(int i=0 ; i < monitoredApplicationArray.size(); i++){
                MonitoredApplication monApp = (MonitoredApplication)context.deserialize(monitoredApplicationArray.get(i), MonitoredApplication.class);
                monitoredApplicationsData.add(monApp);
            }
        }
        applicationParamsData.setMonitoredApplication(monitoredApplicationsData);

        return applicationParamsData;
    }

}
