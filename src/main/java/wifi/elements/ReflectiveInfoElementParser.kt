package wifi.elements

import android.net.wifi.ScanResult
import app.reflect.ReflectionHelper
import java.nio.ByteBuffer

/**
 * Implementation of [BeaconProvider] that uses reflection to parse the Wi-Fi info elements.
 *
 * @property reflectionHelper Helper class with bindings for `ScanResult` private members.
 */
internal class ReflectiveInfoElementParser(
    private val reflectionHelper: ReflectionHelper<Any>
) : BeaconProvider() {

    /**
     * Returns an empty list when the element array can't be read.
     */
    override fun parseInformationElements(scanResult: ScanResult): List<InformationElement> {
        val result = scanResult.reflectElements(reflectionHelper)
            ?.fold(mutableListOf<InformationElement>()) { acc, infoElement ->
                val id: Int? = reflectionHelper.getFieldValue(infoElement, "id") as? Int
                val idExt: Int? = reflectionHelper.getFieldValue(infoElement, "idExt") as? Int
                val bytesAny = reflectionHelper.getFieldValue(infoElement, "bytes")
                // The bytes field may hold a ByteArray or a ByteBuffer. A ByteArray is wrapped so
                // that both end up as a ByteBuffer.
                val bytesArray = bytesAny as? ByteArray
                val rawBytes = if (bytesArray != null) ByteBuffer.wrap(bytesArray)
                else bytesAny as? ByteBuffer

                // Elements with no id, or with bytes of any other type, are skipped. A null idExt
                // is kept as null.
                rawBytes?.let {
                    id?.also { notNullId ->
                        acc += InformationElement(id = notNullId, idExt = idExt, bytes = it)
                    }
                }
                acc
            } ?: emptyList()
        return result
    }

    /**
     * Reflectively get the `informationElements` value of the `scanResult.`
     *
     * @return Array with the raw `informationElement` items in the `scanResult` instance, or null if unavailable.
     */
    private fun ScanResult.reflectElements(reflectionHelper: ReflectionHelper<Any>): Array<Any>? {
        // A null result here makes parseInformationElements return an empty list rather than fail.
        @Suppress("UNCHECKED_CAST")
        return reflectionHelper.getFieldValue(this, "informationElements") as? Array<Any>
    }
}
