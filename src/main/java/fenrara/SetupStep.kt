package fenrara

/**
 * Where the extender setup stands: the connection start, the failed connection and configuration
 * attempts, a position test that found the extender too close to or too far from the box, or the
 * generic failure. app.ui2.ErrorPopin picks its dialog by ordinal (2 first connection failure ... 7 too
 * far; 0 and 1 none, KO having its own popin), hence KO second.
 */
enum class SetupStep {
    CONNECTION_INIT,
    KO,
    FIRST_CONNECTION_FAILED,
    SECOND_CONNECTION_FAILED,
    FIRST_CONFIGURATION_FAILED,
    SECOND_CONFIGURATION_FAILED,
    POSITIONNING_KO_TOO_CLOSE,
    POSITIONNING_KO_TOO_FAR
}
