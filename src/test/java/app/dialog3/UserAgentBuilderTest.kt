package app.dialog3

import android.os.Build
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The speed test's user agent, as the Application's start leaves the app's identity (AppConfig) for it. */
@RunWith(RobolectricTestRunner::class)
class UserAgentBuilderTest {
    @Test
    fun userAgentNamesTheAppItsVersionAndTheDevice() {
        val agent = UserAgentBuilder(ApplicationProvider.getApplicationContext()).buildUserAgent()
        // name and version of the start (SoshApplication), fields without their own "_" or spaces
        val device = listOf(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE).joinToString("_") { UserAgentBuilder.sanitize(it) }
        assertEquals("MYSOSH_Android_12.12.0_$device", agent)
    }
}
