package app.annotation

import org.junit.Assert.assertEquals
import org.junit.Test

/** The event bus: annotated methods receive posted events of their type until unregistered. */
class EventsTest {

    data class Ping(val n: Int)

    class Observer {
        val strings = ArrayList<String>()
        val pings = ArrayList<Ping>()

        @RuntimeMethodAnnotation
        fun onText(event: String) { strings += event }

        @RuntimeMethodAnnotation
        fun onPing(event: Ping) { pings += event }
    }

    @Test
    fun registeredObserverReceivesEventsOfItsTypesUntilUnregistered() {
        val observer = Observer()
        Events.postSafely(observer)
        Events.post("a")
        Events.post(Ping(2))
        Events.post(null)
        Events.unregister(observer)
        Events.post("b")
        assertEquals(listOf("a"), observer.strings)
        assertEquals(listOf(Ping(2)), observer.pings)
    }
}
