package app.wifi2

/**
 * Highest MCS set a Wi-Fi (VHT/HE/EHT) capability element announces; value is the highest MCS index
 * of the set, so a larger value is a larger set.
 */
enum class HeMcs(val value: Int) {
    MCS_0_9(9),
    MCS_10_11(11),
    MCS_12_13(13),
}
