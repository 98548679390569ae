/*
 * Runs each inherited push and pop while holding one lock, so threads update the array and size
 * one at a time.
 */
package app.listener

class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {

    val lock = Object()

    override fun test(instance: T): Boolean {
        synchronized(this.lock) { return super@SynchronizedPool.test(instance) }
    }

    override fun get(): T? {
        synchronized(this.lock) { return super@SynchronizedPool.get() }
    }
}
