/*
 * Keeps up to maxPoolSize instances in a fixed array used as a stack. test pushes an instance
 * unless the array is full, and get pops the most recently added one.
 */
package app.listener

open class SimplePool<T : Any> (maxPoolSize: Int): Selector<T>{

    val items: Array<Any?>
    var size:kotlin.Int = 0

    init {
        // A size of zero or less is rejected before the array is created.
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        } else {
            this.items = arrayOfNulls(maxPoolSize)
        }
    }

    override fun test(instance: T): Boolean {
        var i = 0

        // Scans only the occupied slots and compares by identity, so an instance already in the
        // pool throws instead of returning false.
        while (i < this.size) {
            if (this.items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
            ++i
        }

        if (this.size < this.items.size) {
            this.items[this.size++] = instance
            return true
        } else {
            return false
        }
    }

    override fun get(): T? {
        return if (this.size > 0) {
            val index = this.size - 1
            val instance = this.items[index]
            // Clears the slot so the pool no longer holds the returned instance.
            this.items[index] = null as T?
            --this.size
            instance as T?
        } else {
            null as T?
        }
    }
}
