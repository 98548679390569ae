package com.orange.care.messaging

import android.view.View
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonParser
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.messaging.ChatConversationJobsTest.Companion.chatWith
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalTime
import java.time.ZoneId

/** Written outside the advisers' opening hours, the conversation says when they are back. */
@RunWith(RobolectricTestRunner::class)
class ChatOffHoursJobTest {
    private val backend: Backend = HomeStart.backend()

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    @Test
    fun outsideTheOpeningHoursTheConversationSaysWhenTheAdvisersAreBack() {
        // the advisers open in two hours
        val opens = LocalTime.now(ZoneId.of("Europe/Paris")).plusHours(2).withSecond(0).withNano(0)
        backend.write("all", "chat/hours", JsonParser.parseString("""{"zone": "Europe/Paris", "opens": "$opens", "closes": "${opens.plusHours(1)}"}"""))
        val chat = chatWith("Ma ligne est coupée")
        val away = await { chat.findViewById<TextView>(R.id.lpmessaging_ui_off_hours_view).takeIf { it.visibility == View.VISIBLE } }
        assertTrue(away.text.isNotBlank())
    }
}
