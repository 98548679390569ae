package app.cell

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.radio.NetworkStatus
import app.radio.SimInfo
import app.radio.SimProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privacy.anonymous.AnonymousFilter2

/** The radio provider keeps one cell monitor per SIM, and only while it runs. */
@RunWith(RobolectricTestRunner::class)
class RadioInformationProviderTest {

    @Test
    fun stoppingDropsThePerSimMonitors() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val provider = RadioInformationProvider(context, SimProvider(context, AnonymousFilter2(emptyList(), false)))
        provider.registerSimCallback(provider, SimInfo(1, 0, true, true, NetworkStatus.READY, null, null, null, null, null, null, null, null))
        provider.stop()
        assertTrue(provider.sessions.isEmpty())
    }
}
