package capability

import org.json.JSONArray

/** An element whose click carries metadata to send with its actions. */
interface MetadataProvider {
    fun getMetadata(): JSONArray?
}
