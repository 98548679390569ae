package ssm

/**
 * How much the app logs: DEBUG builds everything, RELEASE the essentials.
 */
enum class LogLevel { DEBUG, RELEASE }
