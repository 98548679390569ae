package app.contract2

/**
 * Holds a failure's Throwable so it can be passed around as a value.
 */
class ErrorWrapper2(val cause: Throwable)
