package speedtest

/**
 * The host of the speed test: the app side that names itself in the user agent and holds the
 * settings of the bearer under test (set by SpeedTestCoreFactory).
 */
abstract class SpeedTestConfig {
    var bearerConfig: app.speedtest.ui.SpeedTestConfig? = null

    /** Address of the speed-test configuration to fetch instead of the host's own, when not empty. */
    open val suffix: String = ""

    abstract fun buildUserAgent(): String

    val userAgent: String
        get() = buildUserAgent()
}
