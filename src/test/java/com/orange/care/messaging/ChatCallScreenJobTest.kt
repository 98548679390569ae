package com.orange.care.messaging

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import app.audio.BroadcastSender
import app.evdedex.EvdeDexSdk
import app.messaging.tasks.QuaraRaManager
import app.conversation2.QuaraRaMetadata
import backend.Backend
import com.evdedex.infra.messaging_ui.activity.QuararaActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.mysosh.R
import compat.PipActions
import app.chat2.messagingSession
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import session.AppSession
import storage.PreferenceStore

/** The chat's call screen (QuararaActivity, QuararaFragment), opened by its class once the chat has started. */
@RunWith(RobolectricTestRunner::class)
class ChatCallScreenJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend() }

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    private fun callIntent(): Intent {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
        await { AppSession.messagingSession().spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        return Intent(app, QuararaActivity::class.java).putExtra(QuararaActivity.EXTRA_URL, URL)
            .putExtra(QuararaActivity.EXTRA_DIALOG_ID, DIALOG).putExtra(QuararaActivity.EXTRA_COBRWOSE_BRAND_ID, EvdeDexSdk.brandId)
            .putExtra(QuararaActivity.EXTRA_IS_VIDEO, true)
    }

    private fun call(): QuararaActivity = launch(QuararaActivity::class.java, callIntent())

    private fun active() = PreferenceStore.getInstance().getBoolean(QuararaActivity.EXTRA_COBRWOSE_STATUS, EvdeDexSdk.brandId, false)

    @Test
    fun theCallShowsItsPageUnderItsHeadingAndIsActiveUntilClosed() {
        val screen = Robolectric.buildActivity(QuararaActivity::class.java, callIntent()).setup()
        assertEquals("Appel vidéo", screen.get().title)
        assertEquals(URL, shadowOf(screen.get().findViewById<WebView>(R.id.lpmessaging_ui_webview)).lastLoadedUrl)
        assertTrue(active())
        screen.pause().stop().destroy()
        assertFalse(active())
    }

    @Test
    fun aCallForAnotherDialogTakesOverTheScreenOnce() {
        val first = callIntent()
        val screen = Robolectric.buildActivity(QuararaActivity::class.java, first).setup()
        val next = Intent(first).putExtra(QuararaActivity.EXTRA_DIALOG_ID, "d-call-2")
            .putExtra(QuararaActivity.EXTRA_IS_VIDEO, false)
        screen.newIntent(next)
        ShadowLooper.idleMainLooper()
        val page = screen.get().supportFragmentManager.findFragmentByTag("QuararaFragment")
        screen.newIntent(next)
        ShadowLooper.idleMainLooper()
        assertSame(page, screen.get().supportFragmentManager.findFragmentByTag("QuararaFragment"))
        assertEquals("Appel vocal", screen.get().title)
        screen.pause().stop().destroy()
    }

    @Test
    fun theCallClosesWhenItsCallEndsAndNotForAnotherDialog() {
        val screen = call()
        val brand = EvdeDexSdk.brandId
        fun ended(dialog: String) {
            val json = JSONObject().put("dialogId", dialog).put("notificationKey", "ended").put("sessionState", "ENDED")
            PreferenceStore.getInstance().putString("quarara_metadata$dialog", brand, json.toString())
            QuaraRaManager.broadcastQuaraRaReceived(brand, "main", null, QuaraRaMetadata(json), false, false)
            ShadowLooper.idleMainLooper()
        }
        ended("other")
        assertFalse(screen.isFinishing)
        ended(DIALOG)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theConversationClosedClosesTheCall() {
        val screen = call()
        BroadcastSender.sendAction("BROADCAST_UPDATE_CONVERSATION_CLOSED")
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun thePictureInPictureEndCallButtonClosesTheCall() {
        val screen = call()
        PipActions.createAction(screen, R.drawable.lp_quarara_end_call, R.string.lp_quarara_end_call,
            R.string.lp_quarara_end_call, "action.end_call", DIALOG).actionIntent.send()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun backShrinksTheCallIntoPictureInPicture() {
        val screen = call()
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isInPictureInPictureMode)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun backShrinksTheCallIntoPictureInPictureAfterRotation() {
        val screen = Robolectric.buildActivity(QuararaActivity::class.java, callIntent()).setup().recreate()
        screen.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.get().isInPictureInPictureMode)
        assertFalse(screen.get().isFinishing)
        screen.pause().stop().destroy()
    }

    @Test
    fun thePageGetsTheMicrophoneOnceAllowed() {
        val screen = call()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        var granted: Array<String>? = null
        val request = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse(URL)
            override fun getResources() = arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<String>) { granted = resources }
            override fun deny() { granted = emptyArray() }
        }
        screen.findViewById<WebView>(R.id.lpmessaging_ui_webview).webChromeClient!!.onPermissionRequest(request)
        ShadowLooper.idleMainLooper()
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), granted)
    }

    companion object {
        private const val URL = "https://call.example.org/session/d-call-1"
        private const val DIALOG = "d-call-1"
    }
}
