/*
 * Looks up the advertising ID through AdvertisingIdTask and returns null if the lookup throws; off
 * the main thread the task runs on the caller's thread.
 */
package app.ads

import android.content.Context
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class AdvertisingIdProvider {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun getAdvertisingId(context: Context): String? {
        val timeout = 1L
        val timeUnit = TimeUnit.SECONDS
        val advertisingTask = AdvertisingIdTask(context)

        return try {
            // On the main thread the lookup runs on the executor with a timeout
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // Waits at most one second; a timeout throws, and the catch below turns it into
                // null.
                executor.submit(advertisingTask).get(timeout, timeUnit)
            } else {
                advertisingTask.call()
            }
        } catch (e: Exception) {
            null
        }
    }
}
