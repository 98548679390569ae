package app.dialog3

/**
 * The icon source of the speed test info provider (SpeedTestInfoProvider.iconProvider); the speed
 * test screens look it up around their tracking calls without reading anything from it.
 */
class ResourceLookup
