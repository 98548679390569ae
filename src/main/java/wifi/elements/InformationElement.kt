package wifi.elements

import java.nio.ByteBuffer

/**
 * Info Element data for a particular Wi-Fi network.
 *
 * @property id Element ID.
 * @property idExt Element ID extension, if present.
 * @property bytes Element content.
 */
data class InformationElement(val id: Int, val idExt: Int?, val bytes: ByteBuffer)
