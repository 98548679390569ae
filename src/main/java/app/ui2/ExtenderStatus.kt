package app.ui2

/** Where one stage of a Wi-Fi extender install (connection, configuration, Wi-Fi) stands. */
enum class ExtenderStatus { PENDING, IN_PROGRESS, OK, KO }
