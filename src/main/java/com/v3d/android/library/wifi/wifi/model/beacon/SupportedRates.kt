/*
 * Splits a beacon's rate list into basic and non-basic rates, each sorted ascending by rate value.
 * It also tags each rate with a Wi-Fi standard looked up from a fixed table. The two lists are
 * computed once at construction from the array, so they do not follow later changes to the array's
 * elements. Equality, hashing and text use the array contents rather than its identity, since a
 * data class alone would compare arrays by reference.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

data class SupportedRates(
    val rates: Array<Rate>
) {

    /**
     * Keeps only rates flagged basic, in ascending order; for example 12000 basic, 6000 basic and
     * 54000 not basic give [6000, 12000] here and [54000] in supportedRates.
     */
    val basicRates: List<Rate> = rates
            .filter { rate -> rate.basic }
            .sortedWith(BasicRateComparator())

    val supportedRates: List<Rate> = rates
            .filter { rate -> !rate.basic }
            .sortedWith(SupportedRateComparator())


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportedRates) return false

        if (!rates.contentEquals(other.rates)) return false
        if (basicRates != other.basicRates) return false
        if (supportedRates != other.supportedRates) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rates.contentHashCode()
        result = 31 * result + basicRates.hashCode()
        result = 31 * result + supportedRates.hashCode()
        return result
    }

    override fun toString(): String {
        return "SupportedRates(rates=${rates.contentToString()}, basicRates=$basicRates, supportedRates=$supportedRates)"
    }


    data class Rate(
        val rate: Int,
        val basic: Boolean
    ) : Comparable<Rate> {

        /**
         * Null for any rate value that is not a key of standardByRate; looked up once when the
         * Rate is built.
         */
        val standard: WifiStandard? = standardByRate[rate]

        /**
         * Orders by rate value only, so two rates with the same value but a different basic flag
         * compare as 0 even though equals says they differ.
         */
        override fun compareTo(other: Rate): Int {
            return rate.compareTo(other.rate)
        }

        internal companion object {
            val standardByRate: Map<Int, WifiStandard> = mapOf(
                5500 to WifiStandard.WIFI_STANDARD_B,
                11000 to WifiStandard.WIFI_STANDARD_B,

                6000 to WifiStandard.WIFI_STANDARD_G,
                9000 to WifiStandard.WIFI_STANDARD_G,
                12000 to WifiStandard.WIFI_STANDARD_G,
                18000 to WifiStandard.WIFI_STANDARD_G,
                22000 to WifiStandard.WIFI_STANDARD_G,
                24000 to WifiStandard.WIFI_STANDARD_G,
                33000 to WifiStandard.WIFI_STANDARD_G,
                36000 to WifiStandard.WIFI_STANDARD_G,
                48000 to WifiStandard.WIFI_STANDARD_G,
                54000 to WifiStandard.WIFI_STANDARD_G
            )
        }
    }

    /**
     * Ascending by rate value; the basic flag plays no part.
     */
    private class BasicRateComparator : Comparator<Rate> {
        override fun compare(o1: Rate, o2: Rate): Int {
            return compareValues(o1.rate, o2.rate)
        }
    }

    private class SupportedRateComparator : Comparator<Rate> {
        override fun compare(o1: Rate, o2: Rate): Int {
            return compareValues(o1.rate, o2.rate)
        }
    }

}
