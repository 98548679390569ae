package net.evrezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import app.network.capture.NetworkCaptureSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The network snapshot the speed test takes: its capture interval follows the active network, and
 * the operator codes are split into MCC and MNC.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateCollectorTest {

    @Test
    public void wifiCaptureHasIntervalFourAndOperatorCodesSplit() {
        Context context = ApplicationProvider.getApplicationContext();
        TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
        shadowOf(telephonyManager).setNetworkOperator("20801");
        shadowOf(telephonyManager).setSimOperator("20815");
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivityManager).setActiveNetworkInfo(wifi);

        NetworkCaptureSession session = NetworkStateCollector.CaptureCollector.collect(context);

        assertEquals(4, session.interval);
        assertEquals(208, session.telephony.getCellMcc());
        assertEquals(1, session.telephony.getCellMnc());
        assertEquals(208, session.telephony.getUserMcc());
        assertEquals(15, session.telephony.getUserMnc());
    }

    @Test
    public void captureWithoutNetworkHasIntervalSixAndShortOperatorGivesZeros() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperator("");
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        NetworkCaptureSession session = NetworkStateCollector.CaptureCollector.collect(context);

        assertEquals(6, session.interval);
        assertEquals(0, session.telephony.getCellMcc());
        assertEquals(0, session.telephony.getCellMnc());
    }
}
