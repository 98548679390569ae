package util.callback

/** Why an engagement (chat entry point) request failed. */
enum class EngagementErrorType { NOT_INITIALIZED, PARAMETER_MISSING, NO_NETWORK, CSDS_ERROR, REQUEST_ERROR }
