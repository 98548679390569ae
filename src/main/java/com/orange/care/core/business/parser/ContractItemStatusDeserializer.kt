package com.orange.care.core.business.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.portfolio.model.ContractItemStatus
import java.lang.reflect.Type

class ContractItemStatusDeserializer : JsonDeserializer<ContractItemStatus> {
    override fun deserialize(je: JsonElement, type: Type,
                             jdc: JsonDeserializationContext): ContractItemStatus? {
        // An unknown status reads as null. Needs a JSON primitive; asString throws for an object
        // or for an array without exactly one element.
        return ContractItemStatus.fromString(je.asString)
    }
}
