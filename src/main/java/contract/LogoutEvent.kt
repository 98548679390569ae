package contract

/**
 * Tells the application that the user signed out (SoshApplication.onLogoutEvent).
 */
class LogoutEvent
