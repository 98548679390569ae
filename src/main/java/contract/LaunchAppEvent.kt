package contract

/**
 * Asks the application to start the app again from its splash screen (SoshApplication.onLaunchAppEvent).
 */
class LaunchAppEvent
