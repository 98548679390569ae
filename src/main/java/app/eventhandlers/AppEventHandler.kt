package app.eventhandlers

/**
 * The application's own subscriber on the event bus, registered by CoreApplication.onCreate and
 * unregistered in onTerminate.
 */
object AppEventHandler
