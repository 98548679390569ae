/*
 * A cube dimension that turns a voice KPI marker into its remote phone number, keeping only
 * incoming or outgoing calls with a known termination code and logging the rest.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import alerting.log.LogUtils;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;

public final class ContactEventType extends Dimension {

    public ContactEventType(String dimensionName, Object defaultValue) {
        super(dimensionName, defaultValue);
    }

    @Override
    public final List getValues(SessionMarker sessionMarker) {
        List arrayList = new ArrayList(1);
        // Any marker that is not an EQVoiceKpi makes this cast throw ClassCastException.
        EQVoiceKpi callStateEvent = (EQVoiceKpi) sessionMarker;
        int callDirection = callStateEvent.getCallDirection();
        int terminationState = callStateEvent.getTerminationCode();
        if (callDirection == EQDirection.INCOMING.getKey() || callDirection == EQDirection.OUTGOING.getKey()) {
            // Codes 1 through 5 are accepted; e.g. an outgoing call with code 3 yields a
            // one-element list holding its remote number.
            if (terminationState == 1 || terminationState == 4 || terminationState == 5 || terminationState == 2 || terminationState == 3) {
                arrayList.add(callStateEvent.getRemotePnum());
                return arrayList;
            }
            LogUtils.logDebug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to unknown %d status. %s", new Object[]{this.mName, sessionMarker.getClass().getSimpleName(), Integer.valueOf(terminationState), sessionMarker}));
            // Rejected events return null, not an empty list, so callers must check for null.
            return null;
        }
        LogUtils.logDebug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to unknown %d direction. %s", new Object[]{this.mName, sessionMarker.getClass().getSimpleName(), Integer.valueOf(callDirection), sessionMarker}));
        return null;
    }
}
