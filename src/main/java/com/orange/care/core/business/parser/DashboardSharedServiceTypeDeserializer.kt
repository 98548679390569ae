/*
 * Lets Gson build a DashboardSharedServiceType from a JSON value by passing its string form to the
 * type's own fromString lookup.
 */
package com.orange.care.core.business.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.dashboard.model.DashboardSharedServiceType
import java.lang.reflect.Type

class DashboardSharedServiceTypeDeserializer : JsonDeserializer<DashboardSharedServiceType> {
    override fun deserialize(je: JsonElement, type: Type,
                             jdc: JsonDeserializationContext): DashboardSharedServiceType {
        // An object, or an array not holding one element, makes asString throw and aborts the
        // parse.
        return DashboardSharedServiceType.fromString(je.asString)
    }
}
