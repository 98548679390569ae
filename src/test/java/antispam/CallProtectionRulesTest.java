package antispam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.test.core.app.ApplicationProvider;
import app.carrier.OperatorCache;
import app.carrier.PermissionUtils;
import com.orange.phone.settings.multiservice.AliasConfig;
import com.orange.phone.settings.multiservice.PreferenceConfig;
import com.orange.phone.settings.multiservice.ReverseDirectoryConfig;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules that protecting calls rests on: the call-screening role check and the service states from the platform. */
@RunWith(RobolectricTestRunner.class)
public class CallProtectionRulesTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void callScreeningRoleIsReportedMissingUntilHeld() {
        OperatorCache.cache.clear();
        assertTrue(PermissionUtils.isCallScreeningRoleMissing(context));

        shadowOf(context.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        OperatorCache.cache.clear();
        assertFalse(PermissionUtils.isCallScreeningRoleMissing(context));
    }

    @Test
    public void serviceStateOutlivesTheProcessAndDeprecatedAliasStaysOff() {
        SharedPreferences prefs = context.getSharedPreferences("services", Context.MODE_PRIVATE);
        ReverseDirectoryConfig directory = new ReverseDirectoryConfig(prefs);
        AtomicInteger told = new AtomicInteger();
        directory.listeners.add(told::incrementAndGet);
        assertFalse(directory.isEnabled());

        directory.load();
        assertEquals(1, told.get());
        assertTrue(new ReverseDirectoryConfig(prefs).isEnabled());

        directory.onStateChanged(PreferenceConfig.Status.USER_DEACTIVATED);
        assertFalse(new ReverseDirectoryConfig(prefs).shouldUpdate());

        prefs.edit().putBoolean("Alias_deprecated", true).apply();
        AliasConfig alias = new AliasConfig(prefs);
        alias.load();
        assertFalse(alias.isEnabled());
    }
}
