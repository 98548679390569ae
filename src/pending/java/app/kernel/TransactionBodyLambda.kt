/*
 * A suspending body that only calls f on the given object's c.
 */
package app.kernel

import androidx.room.c_2

suspend fun TransactionBodyLambda(it: c_2) {
    it.c.f()
}
