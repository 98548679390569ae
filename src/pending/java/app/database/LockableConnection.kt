/*
 * Closeable connection whose withLock runs a suspend block under an exclusive or non-exclusive
 * lock.
 */
package app.database

import app.kernel.KernelContext

interface LockableConnection : AutoCloseable {
    suspend fun <T> withLock(exclusive: Boolean, block: suspend (KernelContext) -> T): T
    class TimeoutException : Throwable()
}
