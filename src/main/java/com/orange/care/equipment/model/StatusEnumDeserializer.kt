/*
 * Gson deserializer that turns a JSON element's string value into an ActionStatus.StatusEnum by
 * delegating to the enum's fromString.
 */
package com.orange.care.equipment.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class StatusEnumDeserializer : JsonDeserializer<ActionStatus.StatusEnum> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ActionStatus.StatusEnum {
        // A null element passes null on to fromString, which then decides the result.
        return ActionStatus.StatusEnum.fromString(json?.asString)
    }
}
