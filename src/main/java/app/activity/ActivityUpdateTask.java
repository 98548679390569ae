/*
 * Converts one ActivityInformation into an EQActivityKpiPart marked SUCCESS, stores it as the
 * provider's latest part and triggers a notification. It runs on the provider's handler thread
 * after ActivityListener posts it, so lastPart is replaced in posting order on that looper.
 */
package app.activity;

import alerting.log.LogUtils;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.zalveren.internal.kpi.enums.EQActivityType;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;


public final class ActivityUpdateTask implements Runnable {
    public final ActivityInformation info;
    public final GlsActivityProvider provider;

    public ActivityUpdateTask(GlsActivityProvider p, ActivityInformation i) {
        provider = p;
        info = i;
    }

    @Override
    public final void run() {
        EQActivityKpiPart part = new EQActivityKpiPart();
        ActivityInformation info = this.info;
        EQActivityType type;

        // Each source activity constant maps one-to-one onto the EQActivityType constant of the
        // same name.
        switch (info.activityType) {
            case IN_VEHICLE:
                type = EQActivityType.IN_VEHICLE;
                break;
            case IN_BICYCLE:
                type = EQActivityType.IN_BICYCLE;
                break;
            case ON_FOOT:
                type = EQActivityType.ON_FOOT;
                break;
            case STILL:
                type = EQActivityType.STILL;
                break;
            case TILTING:
                type = EQActivityType.TILTING;
                break;
            case WALKING:
                type = EQActivityType.WALKING;
                break;
            case RUNNING:
                type = EQActivityType.RUNNING;
                break;
            case UNKNOWN:
                type = EQActivityType.UNKNOWN;
                break;
            // Reached only for a constant not listed above, so an unexpected source activity type
            // fails loudly instead of producing a part with no type.
            default:
                throw new IncompatibleClassChangeError();
        }

        part.setActivityType(type);
        part.setConfidence(info.confidence);
        part.setTimestamp(info.timestamp);
        part.setActivityConnectionStatus(EQActivityConnectionStatus.SUCCESS);
        LogUtils.logDebug("EXAMPLE-GLS", "Received activity (" + part + ")");

        // lastPart must be replaced before notifying, because enrich copies type, confidence and
        // timestamp from lastPart into every published and pending part.
        GlsActivityProvider provider = this.provider;
        provider.lastPart = part;
        provider.notifyActivityChange(part.getTimestamp());
    }
}
