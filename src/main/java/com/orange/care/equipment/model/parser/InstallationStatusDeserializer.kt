/*
 * Turns a JSON value into an InstallationStatus for Gson by reading the element as a string and
 * passing it to InstallationStatus.fromString; the type and context arguments go unused.
 */
package com.orange.care.equipment.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.orange.care.equipment.model.InstallationStatus
import java.lang.reflect.Type

class InstallationStatusDeserializer : JsonDeserializer<InstallationStatus> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): InstallationStatus {
        // A null element gives fromString a null string instead of failing here.
        return InstallationStatus.fromString(json?.asString)
    }
}
