package app.radio

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.functional.Matcher2
import app.telephony.TelephonySource
import app.telephony6.CellInfoExtractor
import app.telephony6.DataSubscriptionIndicator
import app.telephony6.ImsExtractor
import app.telephony6.LegacySimStateIndicator
import app.telephony6.Line1NumberIndicator
import app.telephony6.NetworkExtractor
import app.telephony6.ServiceStateExtractor
import app.telephony6.SignalExtractor
import app.telephony6.SmsSubscriptionIndicator
import app.telephony6.SubscriberIdIndicator
import app.telephony6.VoiceSubscriptionIndicator
import app.telephony7.ValidatedIndicatorSet
import kpi.indicators.KpiIndicatorSet
import kpi.values.CellValueTracker
import kpi.values.ServiceValueTracker
import kpi.values.SignalValueTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A SIM is read from its telephony source into a SimInfo: state, operator code split, identities. */
@RunWith(RobolectricTestRunner::class)
class SimInfoReadTest {

    @Test
    fun readsTheDefaultSimCard() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(manager).setSimOperator("20801")
        shadowOf(manager).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(manager).setSubscriberId("208011234567890")
        shadowOf(manager).setLine1Number("+33612345678")
        shadowOf(manager).setPhoneCount(2)
        val any = Matcher2<TelephonySource, Any> { _, _ -> true }
        fun <O> set(vararg extractors: app.telephony7.TelephonyIndicatorBase<*>, reducer: app.functional.Reducer<TelephonySource, *, *>? = null) =
            @Suppress("UNCHECKED_CAST")
            (ValidatedIndicatorSet<TelephonySource, Any, O>(extractors.toList() as List<app.functional.Extractor<TelephonySource, Any>>,
                reducer?.let { listOf(it) } as List<app.functional.Reducer<TelephonySource, Any, O>>?, any as Matcher2<TelephonySource, O>, null))
        val indicators = KpiIndicatorSet(
            set(NetworkExtractor(context)), set(ServiceStateExtractor(context)),
            set(ImsExtractor(context), reducer = CellValueTracker()), set(SubscriberIdIndicator(context)),
            set(CellInfoExtractor(context)), set(SignalExtractor(context), reducer = SignalValueTracker()),
            set(SignalExtractor(context), reducer = ServiceValueTracker()), set(Line1NumberIndicator(context)),
            set(VoiceSubscriptionIndicator(context)), set(DataSubscriptionIndicator(context)),
            set(SmsSubscriptionIndicator(context)), set(LegacySimStateIndicator(context)),
        )

        val sim = indicators.create(TelephonySource(null, manager, TelephonyManager.SIM_STATE_READY, null))

        assertEquals(NetworkStatus.READY, sim.networkStatus)
        assertEquals("208", sim.mcc)
        assertEquals("01", sim.mnc)
        assertEquals("208011234567890", sim.imsi)
        assertEquals("+33612345678", sim.msisdn)
        assertTrue(sim.isDefault && sim.active)
    }
}
