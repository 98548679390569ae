package app.bridge.callbacks

/** Returns the service name of an [ExtraInfo]. */
object RequestNameResolver : (ExtraInfo) -> Any? {
    override fun invoke(extraInfo: ExtraInfo): Any? {
        // The name comes from the attached service, not from the ExtraInfo itself.
        return extraInfo.service.serviceName
    }
}
