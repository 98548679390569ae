/*
 * Value holding stream count, maximum channel width and RSSI degradation list.
 */
package app.wifi.spatial

data class SpatialStreamsInformation(
    val spatialStreams: Int,
    val maximumChannelWidth: Int,
    val rssiDegradation: List<Int>,
)
