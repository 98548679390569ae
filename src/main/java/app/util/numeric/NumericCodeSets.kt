/*
 * Holds two sorted integer sets exposed as static fields through JvmField. combinedValues is the
 * union of four groups built in init, and smallValues runs from 1 to 14. TreeSet keeps iteration
 * in ascending order.
 */
package app.util.numeric

import java.util.TreeSet

object NumericCodeSets{

    init
    {
        // Within each run the values step by 4: 36 to 64, 100 to 140 and 149 to 165.
        val baseValues = sortedSetOf(
            36, 40, 44, 48, 52, 56, 60, 64,
            100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140,
            149, 153, 157, 161, 165
        )
        // Each value sits midway between two neighbouring base values, such as 38 between 36 and
        // 40, or 134 between 132 and 136.
        val pairedValues = sortedSetOf(38, 46, 54, 62, 102, 110, 118, 126, 134, 151, 159)
        // Each value sits midway between two paired values, such as 42 between 38 and 46, or 155
        // between 151 and 159.
        val quadValues = sortedSetOf(42, 58, 106, 122, 155)
        // Each value sits midway between two quad values: 50 between 42 and 58, and 114 between
        // 106 and 122.
        val octetValues = sortedSetOf(50, 114)

        // The union of the groups is built but not kept
        sortedSetOf(
            *baseValues.toTypedArray(),
            *pairedValues.toTypedArray(),
            *quadValues.toTypedArray(),
            *octetValues.toTypedArray()
        )
    }

    // All values of the four groups above, sorted
    @JvmField
    val combinedValues: TreeSet<Int> = sortedSetOf(
        36,
        38,
        40,
        42,
        44,
        46,
        48,
        50,
        52,
        54,
        56,
        58,
        60,
        62,
        64,
        100,
        102,
        104,
        106,
        108,
        110,
        112,
        114,
        116,
        118,
        120,
        122,
        124,
        126,
        128,
        132,
        134,
        136,
        140,
        149,
        151,
        153,
        155,
        157,
        159,
        161,
        165
    )


    // Values 1 through 14
    @JvmField
    val smallValues: TreeSet<Int> = sortedSetOf(
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14
    )
}
