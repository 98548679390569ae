/*
 * Converts cached IP responses to and from JSON text for the disk cache, returning null instead of
 * throwing when kotlinx serialization fails.
 */
package connectivity

import com.v3d.android.library.core.cache.Serializer
import connectivity.IpInfoParser.IpResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class IpInfoSerializer : Serializer<IpResponse> {

    override fun serialize(value: IpResponse): String? {
        return try {
            Json.encodeToString(
                IpResponse.serializer(),
                value
            )
        } catch (e: SerializationException) {
            null
        }
    }

    override fun deserialize(serialized: String): IpResponse? {
        return try {
            // The nullable serializer also lets stored JSON null decode to null.
            Json.decodeFromString(
                IpResponse.serializer().nullable,
                serialized
            )
        } catch (e: SerializationException) {
            null
        }
    }

}
