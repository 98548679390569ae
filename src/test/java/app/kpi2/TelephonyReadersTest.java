package app.kpi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSubscriptionManager;

import app.sim.SimIdentifier;

/**
 * The agent reads the default data subscription and the SIM state through the telephony readers
 * it builds its SIM list with.
 */
@RunWith(RobolectricTestRunner.class)
public class TelephonyReadersTest {

    @Test
    public void defaultDataSubscriptionIsReadThroughReflection() {
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(3);

        assertEquals(3, new SubscriptionIdProvider(new ReflectionInvoker()).transform(null));
    }

    @Test
    public void simStateComesFromTheSimsOwnManagerAndTheDefaultOneServesOnlySlotOne() {
        Context context = ApplicationProvider.getApplicationContext();
        TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
        shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_READY);
        SimIdentifier sim = new SimIdentifier(0, SubscriptionManager.getDefaultSubscriptionId());

        assertEquals(TelephonyManager.SIM_STATE_READY,
                new SimStateReader().transform(new TelephonyInfo(null, telephonyManager, sim, 0)));
        assertNull(new SimStateReader().transform(new TelephonyInfo(telephonyManager, null, new SimIdentifier(2, 7), 2)));
        assertEquals(TelephonyManager.SIM_STATE_READY,
                new SimStateReader().transform(new TelephonyInfo(telephonyManager, null, new SimIdentifier(1, 7), 1)));
    }
}
