package ssm

/**
 * How much the error log reports: everything while debugging, failures only in a release.
 */
enum class LogLevel {
    DEBUG,
    RELEASE
}
