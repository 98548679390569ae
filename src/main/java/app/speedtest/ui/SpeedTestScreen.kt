package app.speedtest.ui

/**
 * What a transfer task reads from the running speed test: the host ([config]: user agent, bearer
 * settings) and the settings of the bearer under test ([testState]).
 */
abstract class SpeedTestScreen(val config: speedtest.SpeedTestConfig) {
    val testState: SpeedTestConfig
        get() = config.bearerConfig!!
}
