package fenrara

/**
 * Where the extender setup stands: the connection start, the failed connection and configuration
 * attempts, a position test that found the extender too close to or too far from the box, or the
 * generic failure.
 */
enum class SetupStep {
    CONNECTION_INIT,
    FIRST_CONNECTION_FAILED,
    SECOND_CONNECTION_FAILED,
    FIRST_CONFIGURATION_FAILED,
    SECOND_CONFIGURATION_FAILED,
    POSITIONNING_KO_TOO_CLOSE,
    POSITIONNING_KO_TOO_FAR,
    KO
}
