package app.link.wps

/**
 * Load state of the Wi-Fi extender install screens. The first four follow the ordinals that
 * RenameFailureScreen dispatches on (0, 1 show content, 2 completes, 3 fails).
 */
enum class LoadState {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR,
    NO_EXTENDER,
    EXTENDER_IN_ERROR,
}
