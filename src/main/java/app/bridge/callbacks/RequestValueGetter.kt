package app.bridge.callbacks

/** Returns the value of an [ExtraInfo]. */
object RequestValueGetter : (ExtraInfo) -> Any? {
    /**
     * Typed Any? to share the (ExtraInfo) -> Any? shape with RequestNameResolver.
     */
    override fun invoke(extraInfo: ExtraInfo): Any? = extraInfo.value
}
