package app.kpi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent's settings from its equalone_config file, or their defaults without one. */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    @Test
    public void withoutAConfigFileTheDefaultsAreUsed() {
        Context noConfig = new ContextWrapper(ApplicationProvider.getApplicationContext()) {
            @Override
            public String getPackageName() {
                return "no.config";
            }
        };
        SdkConfig config = new SdkConfig(noConfig);
        assertNull(config.baseUrl);
        assertEquals("", config.folder);
        assertEquals(3, config.cipherCompatibilityVersion);
    }
}
