/*
 * Wraps a Context and builds TelephonyInfo objects, carrying a ProcessorChain whose sensorSource
 * can supply the SIM slot, and a ScenarioListener.
 */
package app.kpi2;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.sim.SimIdentifier;

public final class SimContext extends ContextWrapper {

    public final ProcessorChain processorChain;

    public final ScenarioListener listener;

    public SimContext(
            Context base, ProcessorChain processorChain, ScenarioListener listener) {
        super(base);
        this.processorChain = processorChain;
        this.listener = listener;
    }

    /**
     * Returns null when no telephony service is available. A subscription-specific manager is made
     * only from SDK 24 on and only when an id is given.
     */
    public final TelephonyInfo getTelephonyInfo(SimIdentifier id, Integer slotIndex) {
        // "phone" is the value of Context.TELEPHONY_SERVICE, so this asks the platform for its
        // TelephonyManager.
        TelephonyManager manager = (TelephonyManager) getSystemService("phone");

        if (manager == null) return null;

        TelephonyManager serviceInfo;
        if (Build.VERSION.SDK_INT >= 24 && id != null) {
            // createForSubscriptionId exists from API 24, which is why older devices and calls
            // without an id get no subscription manager.
            serviceInfo = manager.createForSubscriptionId(id.subscriptionId);
        } else serviceInfo = null;

        int slotNumber;

        // Without a slot index, the slot comes from the extractor applied to a TelephonyInfo built
        // for slot 0 and no id. That inner call passes a slot, so it recurses only once. When
        // there is no extractor or it returns null, the slot is 0.
        if (slotIndex == null) {
            ExtractorChain extractorChain = processorChain.sensorSource;

            slotNumber = 0;

            if (extractorChain != null) {
                Integer slot = (Integer) extractorChain.extract(getTelephonyInfo(null, 0));
                if (slot != null) slotNumber = slot;
            }
        } else slotNumber = slotIndex;

        return new TelephonyInfo(manager, serviceInfo, id, slotNumber);
    }
}
