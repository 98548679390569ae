package app.kpi2

import android.Manifest.permission.*
import android.app.AppOpsManager
import android.os.Process
import android.widget.Button
import app.consent2.AgentHost
import app.consent2.AgentHost.app
import app.consent2.AgentHost.idle
import app.volume.AppVolumeProvider
import com.orange.mysosh.R
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The opt-in's permissions step from the app's start: once the user has granted them, the agent's permission manager
 * tells its KPI providers (the application-volume provider, whose own permissions are held, sets up its collector).
 * Usage access is left to the user (not allowed), as on a device, so no usage source is opened.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionRefreshTest {
    companion object {
        @JvmStatic @BeforeClass fun host() = AgentHost.runBoundServices()
    }

    @Test
    fun grantedPermissionsReachTheAgentsProviders() {
        val screen = AgentHost.optIn()
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val volume = KernelHelper.getKernel().registry.getProviderManager().providersByName["18_APP-STATS-VOL-PROVIDER"] as AppVolumeProvider
        assertNull(volume.collector)
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        screen.findViewById<Button>(R.id.equal_one_opt_in_accept)!!.performClick()
        idle(2)
        assertNotNull(volume.collector)
        assertFalse(volume.isRunning)
    }
}
