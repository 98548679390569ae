/*
 * Copies one activity reading into an EQActivityKpiPart. The status and the activity type are each
 * translated, constant by constant, into the matching EQ enum, and confidence and timestamp are
 * passed through unchanged. The single static method keeps no state of its own.
 */
package app.kpi2;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.zalveren.internal.kpi.enums.EQActivityType;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;

public final class ActivityPartMapper
{
    /**
     * When activityInfo is null the method returns without touching activityPart, so any values
     * set on it earlier stay in place.
     */
    public static void fillActivityPart(EQActivityKpiPart activityPart,ActivityInformation activityInfo) {
        if (activityInfo != null) {
            EQActivityConnectionStatus connectionStatus;
            // Each status maps to the EQ constant of the same name. A status with no case of its
            // own falls to the default and is recorded as UNKNOWN instead of failing.
            switch (activityInfo.status) {
                case UNKNOWN:
                    connectionStatus = EQActivityConnectionStatus.UNKNOWN;
                    break;
                case NOT_AVAILABLE:
                    connectionStatus = EQActivityConnectionStatus.NOT_AVAILABLE;
                    break;
                case OS_DISABLED:
                    connectionStatus = EQActivityConnectionStatus.OS_DISABLED;
                    break;
                case SCENARIO_DISABLED:
                    connectionStatus = EQActivityConnectionStatus.SCENARIO_DISABLED;
                    break;
                case SUCCESS:
                    connectionStatus = EQActivityConnectionStatus.SUCCESS;
                    break;
                default:
                    connectionStatus = EQActivityConnectionStatus.UNKNOWN;
                    break;
            }
            activityPart.setActivityConnectionStatus(connectionStatus);
            EQActivityType activityType;
            // The activity type uses the same scheme: eight named cases map one to one, so
            // IN_BICYCLE becomes EQActivityType.IN_BICYCLE, and any other value becomes UNKNOWN.
            switch (activityInfo.activityType) {
                case UNKNOWN:
                    activityType = EQActivityType.UNKNOWN;
                    break;
                case ON_FOOT:
                    activityType = EQActivityType.ON_FOOT;
                    break;
                case IN_VEHICLE:
                    activityType = EQActivityType.IN_VEHICLE;
                    break;
                case RUNNING:
                    activityType = EQActivityType.RUNNING;
                    break;
                case TILTING:
                    activityType = EQActivityType.TILTING;
                    break;
                case WALKING:
                    activityType = EQActivityType.WALKING;
                    break;
                case IN_BICYCLE:
                    activityType = EQActivityType.IN_BICYCLE;
                    break;
                case STILL:
                    activityType = EQActivityType.STILL;
                    break;
                default:
                    activityType = EQActivityType.UNKNOWN;
                    break;
            }
            activityPart.setActivityType(activityType);
            // Confidence and timestamp are copied as given, with no range check or unit
            // conversion.
            activityPart.setConfidence(activityInfo.confidence);
            activityPart.setTimestamp(activityInfo.timestamp);
        }
    }
}
