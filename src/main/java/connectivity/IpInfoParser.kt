package connectivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.IOException
import java.io.InputStream

/**
 * Reads the answer of the IP lookup endpoint ("?ip=...&isp=..."): a JSON object with the public IP
 * address and the internet service provider, each absent when not asked for.
 */
object IpInfoParser {

    @Serializable
    data class IpResponse(
        @SerialName("ip") val publicIpAddress: String? = null,
        @SerialName("isp") val internetServiceProvider: String? = null
    )

    private val json = Json { ignoreUnknownKeys = true }

    /** Null for a missing or unreadable body, or one that is not such an object. */
    @JvmStatic
    fun parse(body: InputStream?): IpResponse? = try {
        body?.use { json.decodeFromString(IpResponse.serializer(), it.bufferedReader().readText()) }
    } catch (e: SerializationException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: IOException) {
        null
    }
}
