/*
 * Maps a JSON value onto GeolocRequestType for Gson by passing its text to
 * GeolocRequestType.fromString.
 */
package com.orange.care.core.business.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.dashboard.model.GeolocRequestType
import java.lang.reflect.Type

class GeolocRequestTypeDeserializer : JsonDeserializer<GeolocRequestType> {
    override fun deserialize(je: JsonElement, type: Type,
                             jdc: JsonDeserializationContext): GeolocRequestType {
        // The declared type and context go unused; the value's text alone decides the result.
        return GeolocRequestType.fromString(je.asString)
    }
}
