package app.config4

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.navigation.links.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start takes the server addresses that only the remote-config defaults name
 * (xml/remote_config_defaults, set by CoreApplication); a fetch that brings nothing new still tells
 * the listeners and leaves those values in place.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    @Test
    fun startReadsTheInAppDefaultsAndAFetchKeepsThem() {
        ApplicationProvider.getApplicationContext<Application>()
        assertEquals("http://localhost:28642/search/", AppConfig.searchUrl)
        assertEquals("http://localhost:28642/djingo/", AppConfig.djingoBaseUrl)

        var synced = false
        RemoteConfig.syncListeners += object : RemoteConfig.OnConfigSyncedListener {
            override fun onRemoteConfigSyncDone() {
                synced = true
            }
        }
        RemoteConfig.fetch()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(synced)
        assertEquals("http://localhost:28642/search/", RemoteConfig.getString("search_url"))
    }
}
