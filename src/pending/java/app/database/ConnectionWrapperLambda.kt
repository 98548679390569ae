/*
 * Suspend function object that ignores the CoroutineScope it receives. It runs block with the
 * stored connectionWrapper passed as the KernelContext argument.
 */
package app.database

import app.kernel.KernelContext
import kotlinx.coroutines.CoroutineScope

class ConnectionWrapperLambda(
    val block: suspend (KernelContext) -> Any?,
    val connectionWrapper: AntiSpamHomeFragment
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return block(connectionWrapper)
    }
}
