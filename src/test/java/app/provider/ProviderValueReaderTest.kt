package app.provider

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.ProviderPreferences
import com.evdedex.messaging.welcome.WelcomeMessageContentProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import provider.ProviderAuthority
import welcome.WelcomeMessageUriBuilder

/** Values written through the welcome message provider's preferences are read back by type. */
@RunWith(RobolectricTestRunner::class)
class ProviderValueReaderTest {

    @Test
    fun aStoredStringSetIsReadBack() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Robolectric.setupContentProvider(WelcomeMessageContentProvider::class.java,
            ProviderAuthority.welcomeMessageProviderAuthority(context))
        val uriBuilder = WelcomeMessageUriBuilder(context)
        val prefs = ProviderPreferences(ProviderClearer(context.contentResolver, uriBuilder),
            ProviderValueReader(context.contentResolver, uriBuilder))

        prefs.edit().putStringSet("tags", mutableSetOf("a", "b")).commit()

        assertEquals(setOf("a", "b"), prefs.getStringSet("tags", mutableSetOf()))
    }
}
