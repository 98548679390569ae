/*
 * Immutable pair of an int rssi and a nullable Integer threshold.
 */
package app.kpi2;

public final class ThresholdPair {

    public final Integer threshold;

    public final int rssi;

    public ThresholdPair(int rssi, Integer threshold) {
        this.threshold = threshold;
        this.rssi = rssi;
    }
}
