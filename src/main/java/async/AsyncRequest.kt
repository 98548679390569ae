package async

import java.util.concurrent.Executors

/**
 * A database read or write run off the calling thread: execute() queues the loader on the database
 * thread (one request at a time, in the order executed) and hands its result to the callback there.
 */
class AsyncRequest<T>(@JvmField val loader: DataLoader) {
    /** The work of a request; also run directly where the caller needs its result at once. */
    fun interface DataLoader {
        fun load(): Any?
    }

    fun interface ResultCallback<T> {
        fun onResult(result: T)
    }

    @JvmField var callback: ResultCallback<T>? = null

    fun execute() {
        databaseThread.execute {
            @Suppress("UNCHECKED_CAST")
            val result = loader.load() as T
            callback?.onResult(result)
        }
    }

    private companion object {
        val databaseThread = Executors.newSingleThreadExecutor { Thread(it, "AsyncRequest") }
    }
}
