package com.orange.care.core.ui

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The network-measurement opt-in comes over the first screen while it is unanswered, once. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Screen : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun unansweredOptInIsMandatoryOnceUntilItsResult() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val activity = controller.get()
        val optIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.orange.care.core.ui.panel.EqualOneOptInActivity", optIn.intent.component!!.className)
        assertTrue(activity.mustDisplayV3D())
        assertFalse(activity.isMandatoryScreenDisplayed())

        shadowOf(activity).receiveResult(optIn.intent, 88, null)
        assertTrue(activity.isMandatoryScreenDisplayed())
        controller.pause().resume()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
