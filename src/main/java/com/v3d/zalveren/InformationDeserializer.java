/*
 * Gson deserializer that turns the "custom_information" entry into an Informations wrapper. The
 * entry may be one object or an array of objects. Each object is passed to parseInformation, and
 * entries it rejects by returning null are dropped rather than failing the whole list.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.zalveren.external.manager.information.Information;
import com.v3d.zalveren.internal.configuration.server.model.Informations;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class InformationDeserializer implements JsonDeserializer<Informations> {

    /**
     * Holds the same three strings that the switch in parseInformation accepts; nothing in this
     * class reads it.
     */
    public static final String[] TYPE_NAMES = {"integer", "double", "string"};

    @Override
    public Informations deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A single element may come as an object instead of an array
        JsonObject jsonObject = (JsonObject)json;
        JsonElement jsonList = jsonObject.get("custom_information");
        ArrayList<Information> informations = new ArrayList<>();
        ArrayList<JsonObject> jsonInfos = new ArrayList<>();

        // Anything that is not an object is treated as an array. A missing "custom_information"
        // makes arr null, so arr.size() throws NullPointerException, and a primitive throws
        // ClassCastException.
        if(jsonList instanceof JsonObject){
            jsonInfos.add((JsonObject)jsonList);
        }else {
            JsonArray arr = (JsonArray) jsonList;
            for (int i = 0; i < arr.size(); ++i)
                jsonInfos.add((JsonObject) arr.get(i));
        }

        for(JsonObject jsonInfo: jsonInfos) {
            Information info = parseInformation(jsonInfo);
            if(info != null)
                informations.add(info);
        }

        return new Informations(informations);
    }

    /**
     * Parse JSONObject and create Information
     *
     * @param jsonInfo JSONObject that represent Information or no
     * @return Information create with JSONObject or null
     */
    public static Information parseInformation(JsonObject jsonInfo){
        try {
            Information.Type type = null;
            // An unknown type string leaves type null, and the method returns null after reading
            // the other fields. A missing "custom_informationtype", "id" or "label" throws, and
            // the catch turns that into null too. Example:
            // {"custom_informationtype":"double","id":"7","label":"Speed"} gives a DOUBLE
            // Information with a null regex.
            switch (jsonInfo.get("custom_informationtype").getAsString()){
                case "integer":
                    type = Information.Type.INTEGER;
                    break;
                case "double":
                    type = Information.Type.DOUBLE;
                    break;
                case "string":
                    type = Information.Type.STRING;
                    break;
            }
            String id = jsonInfo.get("id").getAsString();
            String label = jsonInfo.get("label").getAsString();
            JsonElement jsonRegex = jsonInfo.get("regex");
            String regex = (jsonRegex != null? jsonRegex.getAsString() : null);
            if(type != null)
                return new Information(id, label, type, regex);
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
