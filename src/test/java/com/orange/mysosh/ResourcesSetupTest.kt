package com.orange.mysosh

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The resources that aapt linked are the ones Robolectric loads for the app's package. */
@RunWith(RobolectricTestRunner::class)
class ResourcesSetupTest {
    @Test
    fun appResourcesLoad() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("com.orange.mysosh", context.packageName)
        assertEquals("Sosh", context.getString(R.string.app_name))
    }
}
