package app.wifi.state

/**
 * Wi-Fi channel width. value is the ScanResult.channelWidth code (CHANNEL_WIDTH_20MHZ = 0 ...
 * CHANNEL_WIDTH_80MHZ_PLUS_MHZ = 4); callers also compare the ordinal with that code, so the order
 * follows it. width is the span in MHz (80+80 spans 160).
 */
enum class Bandwidth(val value: Int, val width: Int) {
    WIDTH_20_MHZ(0, 20),
    WIDTH_40_MHZ(1, 40),
    WIDTH_80_MHZ(2, 80),
    WIDTH_160_MHZ(3, 160),
    WIDTH_80_PLUS_80_MHZ(4, 160),
}
