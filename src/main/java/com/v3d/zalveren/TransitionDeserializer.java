/*
 * Gson deserializer for Transition: reads optional integer id and priority, then a filter entry
 * holding one filter object or an array of them. parseFilter turns each filter object into a
 * TransitionFilter with an optional operator, a required type string, a list of value strings and
 * an optional reverseFilter flag.
 */
package com.v3d.zalveren;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.TransitionFilter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

public class TransitionDeserializer  implements JsonDeserializer<Transition>{

    @Override
    public final Transition deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) {

        Transition transition = new Transition();
        // Input that is not a JSON object yields a bare Transition with no fields set, not even an
        // empty filter list.
        if (json instanceof JsonObject) {
            JsonObject transitionObject = (JsonObject) json;
            if (transitionObject.has("id"))
                transition.setId(transitionObject.get("id").getAsInt());

            if (transitionObject.has("priority"))
                transition.setPriority(transitionObject.get("priority").getAsInt());

            ArrayList<TransitionFilter> filters = new ArrayList<TransitionFilter>();
            // For object input filters are always set, as an empty list when filter is absent or
            // is neither an array nor an object.
            if (transitionObject.has("filter")) {
                JsonElement filterObject = transitionObject.get("filter");
                if (filterObject instanceof JsonArray) {
                    JsonArray filterArray = (JsonArray) filterObject;
                    for (int i = 0; i < filterArray.size() ; i++) {
                        filters.add(parseFilter((JsonObject)filterArray.get(i)));
                    }
                }
                else if (filterObject instanceof JsonObject) {
                    filters.add(parseFilter((JsonObject)filterObject));
                }
            }
            transition.setTransitionFilters(filters);

        }

        return transition;
    }

    public static TransitionFilter parseFilter(JsonObject filterObject) {

        TransitionFilter filter = new TransitionFilter();

        //parse filter Object into transitionFilter
        if (filterObject.has("operator"))
            filter.setOperator(filterObject.get("operator").getAsString());

        // type is read unconditionally, so every filter object must carry it as a primitive.
        String type = filterObject.get("type").getAsString();
        filter.setType(type);

        LinkedList<String> value = new LinkedList<String>();
        // value accepts an array or a single primitive; for example "value": 5 gives ["5"] and
        // ["a","b"] gives both strings in order, since getAsString converts numbers to text.
        if (filterObject.has("value")) {
            JsonElement valueElt = filterObject.get("value");
            if (valueElt instanceof JsonArray){
                JsonArray filterArray = (JsonArray) valueElt;
                for (int i = 0; i < filterArray.size() ; i++) {
                    value.add(filterArray.get(i).getAsString());
                }
            }
            else if (valueElt instanceof JsonPrimitive){
                value.add(valueElt.getAsString());
            }
            // setValue runs only when the key exists, so a JsonNull or object value sets an empty
            // list while a missing key leaves the filter's own default.
            filter.setValue(value);
        }

        if (filterObject.has("reverseFilter"))
            filter.setReverseFilter(filterObject.get("reverseFilter").getAsBoolean());
        
        return filter;
    }
}
