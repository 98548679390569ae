package app.kpi2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Where a scheduled scenario stands survives in its manager's preferences. */
@RunWith(RobolectricTestRunner::class)
class SharedPrefsStateStoreTest {

    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("com.v3d.vallelix.MANAGER-test", Context.MODE_PRIVATE)

    @Test
    fun savedStateIsReadBackAndUnknownScenarioStartsAfresh() {
        val store = SharedPrefsStateStore(ManagerPreferences(prefs))
        assertTrue(store.saveState(AsterModifyFragment(7, 2, 3, 1000L, 5000L, 1)))

        val read = store.loadState(7)
        assertEquals("7 2 3 1000 5000 1",
            "${read.identifier} ${read.stepIndex} ${read.iterationIndex} ${read.scenarioId} ${read.nextLaunch} ${read.retry}")

        val fresh = store.loadState(8)
        assertEquals("8 0 1 -1 0", "${fresh.identifier} ${fresh.stepIndex} ${fresh.iterationIndex} ${fresh.nextLaunch} ${fresh.retry}")
    }
}
