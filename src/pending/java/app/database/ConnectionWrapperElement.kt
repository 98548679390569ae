/*
 * Coroutine context element carrying an AntiSpamHomeFragment under a key supplied by the caller.
 */
package app.database

import kotlin.coroutines.CoroutineContext

class ConnectionWrapperElement(
    override val key: CoroutineContext.Key<ConnectionWrapperElement>,
    val connectionWrapper: AntiSpamHomeFragment
) : CoroutineContext.Element
