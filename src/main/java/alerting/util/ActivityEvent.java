/*
 * Event type that carries a fresh activity KPI part in its public final field. Its TBM value is
 * fixed at 0 and its TBM key is null.
 */
package alerting.util;

import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

public final class ActivityEvent implements EQKpiEventInterface {

    public final EQActivityKpiPart activityPart = new EQActivityKpiPart();

    @Override
    public int getTbmValue() {
        return 0;
    }

    @Override
    public String getTbmKey() {
        return null;
    }

    @Override
    public long getDate() {
        throw null;
    }
}
