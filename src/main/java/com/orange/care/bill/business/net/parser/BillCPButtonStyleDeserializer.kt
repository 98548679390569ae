/*
 * Gson deserializer that reads a JSON value as a string and turns it into a BillCPButtonStyle
 * through fromString. The declared type and context are ignored.
 */
package com.orange.care.bill.business.net.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.bill.model.bill.zoom.BillCPButtonStyle
import java.lang.reflect.Type

class BillCPButtonStyleDeserializer : JsonDeserializer<Any?> {
    override fun deserialize(
        je: JsonElement,
        type: Type,
        jdc: JsonDeserializationContext
    ): Any? {
        // asString throws for objects, JSON null and arrays that do not hold exactly one element,
        // so those fail before fromString runs.
        return BillCPButtonStyle.fromString(je.asString)
    }
}
