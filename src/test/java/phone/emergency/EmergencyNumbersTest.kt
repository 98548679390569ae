package phone.emergency

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.orange.phone.settings.multiservice.MultiServiceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The emergency number looked up for a call, by the network's country. */
@RunWith(RobolectricTestRunner::class)
class EmergencyNumbersTest {

    @Test
    fun theUniversalNumberIsFoundWhenTheNetworksCountryIsUnknown() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        MultiServiceManager.initialize(ApplicationProvider.getApplicationContext())
        val config = MultiServiceManager.instance.emergencyNumberConfig
        val was = config.state
        config.load()
        try {
            assertEquals("112", EmergencyNumbers.findByCountry(context, "112", "")?.displayedNumber)
        } finally {
            config.state = was
        }
    }
}
