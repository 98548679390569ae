/*
 * Holds an immutable set of channels together with RSSI and SINR thresholds for the 24GHz and 5GHz
 * variants; data-class equality and hashing cover all five values.
 */
package app.kpi2

data class InterferenceConfig(
    val channelsList: Set<Int>,
    val carrierInterferenceRSSI24GHzThreshold: Int,
    val carrierInterferenceRSSI5GHzThreshold: Int,
    val carrierInterferenceSINR24GHzThreshold: Int,
    val carrierInterferenceSINR5GHzThreshold: Int
) {
    /**
     * Replaces the generated text so the output is labelled Configuration instead of the class
     * name.
     */
    override fun toString(): String =
        "Configuration(channelsList=$channelsList" +
            ", carrierInterferenceRSSI24GHzThreshold=$carrierInterferenceRSSI24GHzThreshold" +
            ", carrierInterferenceRSSI5GHzThreshold=$carrierInterferenceRSSI5GHzThreshold" +
            ", carrierInterferenceSINR24GHzThreshold=$carrierInterferenceSINR24GHzThreshold" +
            ", carrierInterferenceSINR5GHzThreshold=$carrierInterferenceSINR5GHzThreshold)"
}
