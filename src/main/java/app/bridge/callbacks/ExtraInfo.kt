package app.bridge.callbacks

/**
 * A value and the service it belongs to, as the bridge's callbacks read them (RequestNameResolver,
 * RequestValueGetter); written from those callers, with only the members they read.
 */
interface ExtraInfo {
    val service: Service
    val value: Any?

    /** The service an [ExtraInfo] is attached to. */
    interface Service {
        val serviceName: Any?
    }
}
