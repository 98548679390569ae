/*
 * Reads a 4-bit count per HeMcs group from the first three bytes, which must exist: the low nibble
 * when isTx is true, the high nibble otherwise. It returns one group per level up to the largest
 * count.
 */
package wifi.elements

import app.wifi2.HeMcs

internal class McsSelector: (ByteArray, Boolean) -> Array<HeMcs> {
    override fun invoke(bytes: ByteArray, isTx: Boolean): Array<HeMcs> {
        val group0 = if (isTx) bytes[0].toInt() else bytes[0].toInt() shr 4
        val group1 = if (isTx) bytes[1].toInt() else bytes[1].toInt() shr 4
        val group2 = if (isTx) bytes[2].toInt() else bytes[2].toInt() shr 4

        val entries = mapOf(
            HeMcs.MCS_0_9 to (group0 and 0xF),
            HeMcs.MCS_10_11 to (group1 and 0xF),
            HeMcs.MCS_12_13 to (group2 and 0xF)
        )

        val max = entries.maxOf { it.value }

        return buildList {
            // For level index+1, the group with the largest value whose count reaches that level
            // is added; all counts zero give an empty array.
            repeat(max) { index ->
                entries.filter { (index + 1) <= it.value }
                    .maxBy { it.key.value }
                    .also { add(it.key) }
            }
        }.toTypedArray()
    }
}
