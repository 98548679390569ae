package com.orange.care.core.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.orange.mysosh.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Progress shows until the content is shown; new content replaces the old one. */
@RunWith(RobolectricTestRunner::class)
class IcsProgressFragmentTest {

    @Test
    fun contentReplacesAndTogglesWithProgress() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = IcsProgressFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val progress = fragment.requireView().findViewById<View>(R.id.ics_progress_container)
        val container = fragment.requireView().findViewById<android.view.ViewGroup>(R.id.ics_content_container)
        assertEquals(View.VISIBLE, progress.visibility)

        fragment.setContentView(TextView(activity))
        val second = TextView(activity)
        fragment.setContentView(second)
        assertEquals(1, container.childCount)
        assertSame(second, fragment.contentView)
        assertEquals(View.GONE, container.visibility)

        fragment.setContentShown(true, false)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(View.GONE, progress.visibility)
        fragment.setContentShown(false, true)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.GONE, container.visibility)
    }
}
