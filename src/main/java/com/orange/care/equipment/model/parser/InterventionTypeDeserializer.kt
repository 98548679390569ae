/*
 * Turns a JSON value into an InterventionType for Gson by reading the element as a string and
 * passing it to InterventionType.fromString; the type and context arguments go unused.
 */
package com.orange.care.equipment.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.orange.care.equipment.model.InterventionType
import java.lang.reflect.Type

class InterventionTypeDeserializer : JsonDeserializer<InterventionType> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): InterventionType {
        // A null element gives fromString a null string instead of failing here.
        return InterventionType.fromString(json?.asString)
    }
}
