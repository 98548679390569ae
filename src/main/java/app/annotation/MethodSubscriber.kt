/*
 * Wraps an observer and a reflected Method as a Consumer that invokes that method on the observer
 * with each event. It is also a Disposable that clears both references the first time it is
 * disposed. Equality and hash depend only on the observer and method pair.
 */
package app.annotation

import app.disposables.Disposable
import app.functions.Consumer
import java.lang.reflect.Method

class MethodSubscriber<T> : Consumer<Any>, Disposable {

    @JvmField
    var observer: Any? = null
    @JvmField
    var method: Method? = null
    @Volatile
    @JvmField
    var disposed = false

    override fun accept(event: Any) {
        try {
            // Both fields must be set before events arrive. After dispose the !! throws, and that
            // exception is wrapped in the RuntimeException below, as is any failure from invoke
            // itself.
            method!!.invoke(observer, event)
        } catch (e: Exception) {
            throw RuntimeException("Could not dispatch event: $event", e)
        }
    }

    override fun dispose() {
        if (!disposed) {
            disposed = true
            observer = null
            method = null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MethodSubscriber<*>) return false

        if (observer != other.observer) return false
        if (method != other.method) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * (observer?.hashCode() ?: 0) + (method?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "AnnotatedSubscriber(observer=$observer, method=$method)"
    }

}
