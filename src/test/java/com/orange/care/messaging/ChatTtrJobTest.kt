package com.orange.care.messaging

import android.os.Looper
import backend.Backend
import com.google.gson.JsonParser
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.messaging.ChatConversationJobsTest.Companion.chatWith
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId

/** While the advisers are in, the conversation tells how long they take to answer (the time to respond). */
@RunWith(RobolectricTestRunner::class)
class ChatTtrJobTest {
    private val backend: Backend = HomeStart.backend()

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    @Test
    fun theConversationTellsWhenAnAdviserWillAnswer() {
        // the advisers are in (they answer within the platform's 10 minutes)
        val now = LocalTime.now(ZoneId.of("Europe/Paris")).withSecond(0).withNano(0)
        backend.write("all", "chat/hours", JsonParser.parseString("""{"zone": "Europe/Paris", "opens": "${now.minusHours(1)}", "closes": "${now.plusHours(2)}"}"""))
        val chat = chatWith("Ma box ne démarre plus")
        // the time to respond shows after the first message's delay (ttrFirstTimeDelaySeconds)
        val ttr = await(seen = { texts(chat) }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            texts(chat).firstOrNull { it.startsWith("Un conseiller va vous répondre dans ") }
        }
        assertTrue(ttr, Regex("Un conseiller va vous répondre dans \\d+ minutes\\.").matches(ttr))
    }
}
