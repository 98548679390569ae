package app.net2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Accepts either a JSON array or a single value, wrapping the latter into an array.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
class StringListSerializer(tSerializer: KSerializer<ArrayList<String>>) :
    JsonTransformingSerializer<ArrayList<String>>(tSerializer) {

    override fun transformDeserialize(element: JsonElement): JsonElement {
        // Arrays pass through unchanged.
        if (element is JsonArray)
            return element

        // Any other element is wrapped, so "a" becomes ["a"] before the list serializer reads it.
        return JsonArray(listOf(element))
    }

    companion object {
        /**
         * A single shared instance built on ArrayList of String.
         */
        @JvmField
        val INSTANCE = StringListSerializer(ListSerializer(String.serializer()) as KSerializer<ArrayList<String>>)
    }
}
