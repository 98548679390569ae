/*
 * Lets Gson read a push type from a JSON value by handing its text to
 * DashboardPushType.fromString.
 */
package com.orange.care.core.business.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.dashboard.model.DashboardPushType
import java.lang.reflect.Type

class DashboardPushTypeDeserializer : JsonDeserializer<DashboardPushType> {
    override fun deserialize(je: JsonElement, type: Type,
                             jdc: JsonDeserializationContext): DashboardPushType {
        // A number or boolean arrives as its text, e.g. 3 as "3".
        return DashboardPushType.fromString(je.asString)
    }
}
