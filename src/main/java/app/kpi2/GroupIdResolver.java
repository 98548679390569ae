/*
 * Derives a grouping key for a KPI event by finding which KpiGroup lists the event's TBM value and
 * returning that group's id as a string, or null when no group lists it.
 */
package app.kpi2;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import event.model.EventType2;

import java.util.ArrayList;
import java.util.HashSet;

public final class GroupIdResolver extends EventKeyExtractor {
    public final ArrayList rules;

    public GroupIdResolver(EventType2 eventType2, HashSet hashSet, ArrayList arrayList) {
        super(eventType2, hashSet);
        this.rules = arrayList;
    }

    @Override // app.kpi2.EventKeyExtractor
    public final String toKey(EQKpiEventInterface eQKpiEventInterface) {
        // Groups are checked in list order and the first match wins; for example, with groups 1
        // {a, b} and 2 {b}, the value b yields "1".
        for (Object o : this.rules) {
            KpiGroup kpiGroup = (KpiGroup) o;
            if (kpiGroup.members.contains(eQKpiEventInterface.getTbmValue())) {
                return String.valueOf(kpiGroup.groupId);
            }
        }
        return null;
    }
}
