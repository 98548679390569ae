package app.chat.ui

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A state the page script sends through the bridge, off the UI thread, brings up the leave dialog. */
@RunWith(RobolectricTestRunner::class)
class SecuredFormFragmentTest {
    @Test
    fun unknownStateFromTheBridgeShowsTheLeaveDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SecuredFormFragment().apply { arguments = Bundle().apply { putString("url", "about:blank") } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val bridge = fragment.PciJsInterface()
        var error: Throwable? = null
        val thread = Thread { try { bridge.onPCIMessage("{\"state\":\"closed\"}") } catch (e: Throwable) { error = e } }
        thread.start()
        thread.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(error)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
