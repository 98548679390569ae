package animation

/**
 * Calls [AccountState.perform] with `UserInput` and [collector].
 */
suspend fun collectUserInput(account: AccountState, collector: suspend (WifiStartingContent) -> Unit) {
    // The input kind is fixed to UserInput, and callers choose only the collector.
    account.perform(v.m1_2.UserInput, collector)
}
