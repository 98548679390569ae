package app.annotation

import app.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Event bus behind [Events]: each [RuntimeMethodAnnotation] method with one parameter of a
 * registered observer receives the posted events of that parameter's type.
 */
class Dispatcher {

    /** Registered observer to the disposable of all its method subscribers. */
    @JvmField
    val subscriptions: MutableMap<Any, Disposable> = ConcurrentHashMap()

    private val subscribers = CopyOnWriteArrayList<MethodSubscriber<Any>>()

    @JvmField
    val bus = Bus()

    inner class Bus {
        fun post(event: Any) {
            subscribers.removeIf { it.disposed }
            for (subscriber in subscribers) {
                val type = subscriber.method?.parameterTypes?.get(0) ?: continue
                if (type.isInstance(event)) subscriber.accept(event)
            }
        }
    }

    /** An observer without an annotated one-parameter method is refused with IllegalArgumentException. */
    fun register(observer: Any) {
        if (subscriptions.containsKey(observer)) return
        val own = observer.javaClass.methods.filter {
            it.isAnnotationPresent(RuntimeMethodAnnotation::class.java) && it.parameterTypes.size == 1
        }.map { method ->
            MethodSubscriber<Any>().also { it.observer = observer; it.method = method }
        }
        require(own.isNotEmpty()) { "No annotated method on $observer" }
        subscribers.addAll(own)
        subscriptions[observer] = Disposable { own.forEach { it.dispose() } }
    }
}
