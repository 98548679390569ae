package app.socket

import androidx.test.core.app.ApplicationProvider
import app.audio.IdGenerator
import app.events.SelectionCallback
import app.network4.ApplicationContextHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import socket.GeneralSocketRequest
import storage.PreferenceStore

/** The chat socket's requests and states: ids that match responses, and state changes told once. */
@RunWith(RobolectricTestRunner::class)
class SocketRequestTest {

    @Test
    fun requestIdsContinueFromTheStoredIdAndAreStored() {
        ApplicationContextHolder.applicationContext = ApplicationProvider.getApplicationContext()
        PreferenceStore.getInstance().putLong(41L, "unique_key", "UniqueID")
        IdGenerator.sequence = null

        val first = GeneralSocketRequest("wss://chat")
        val second = GeneralSocketRequest("wss://chat")

        assertEquals(42L, first.uniqueId)
        assertEquals(43L, second.uniqueId)
        assertEquals(43L, PreferenceStore.getInstance().getLong(0L, "unique_key", "UniqueID"))
        assertEquals(42L, JSONObject(first.body).getLong("id"))
    }

    @Test
    fun listenersHearEachNewStateOnce() {
        val heard = ArrayList<SocketState>()
        val manager = SocketStateManager()
        manager.listeners = arrayListOf(object : SelectionCallback {
            override fun onChange(selected: SocketState) {
                heard.add(selected)
            }

            override fun onValueSet(i: Int, value: String?) = Unit
        })
        manager.state = SocketState.INIT

        manager.setState(SocketState.OPEN)
        manager.setState(SocketState.OPEN)
        manager.setState(SocketState.CLOSING)

        assertEquals(listOf(SocketState.OPEN, SocketState.CLOSING), heard)
        assertEquals(SocketState.CLOSING, manager.state)
    }
}
