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
 * Accepts either a JSON array or a single value, wrapping the latter into an array. Used as
 * `@Serializable(with = ...)` on an ArrayList<String>, it is built with the element's serializer.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
class StringListSerializer(elementSerializer: KSerializer<String>) :
    JsonTransformingSerializer<ArrayList<String>>(ListSerializer(elementSerializer) as KSerializer<ArrayList<String>>) {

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
        val INSTANCE = StringListSerializer(String.serializer())
    }
}
