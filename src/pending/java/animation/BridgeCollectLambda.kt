package animation

/**
 * Passes a [MessageStore2] built from [factory] and [scope] to [service].
 */
suspend fun collectBridge(factory: WifiStartingContent, service: BridgeService.Block, scope: AccountState): Unit {
    // Each call builds a new MessageStore2, so nothing is shared between calls.
    service.invoke(MessageStore2(factory, scope))
}
