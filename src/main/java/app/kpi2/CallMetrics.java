/*
 * Defines the OUT_DURATION table query, which turns one voice KPI record into a list with one
 * value for each date key that SqlColumn.splitDurationByDay returns for the call's duration and
 * date.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public abstract class CallMetrics {
    public static final AbstractTableQuery outDuration = new AbstractTableQuery("OUT_DURATION", ConstantPool.timeZoneHolder, 0L) {
        // One entry per period the call spans; only outgoing calls carry the speech time
        @Override
        public final List execute(SessionMarker record) {
            List<Long> list = new ArrayList<>(1);
            EQVoiceKpi event = (EQVoiceKpi) record;
            if (event.getCallDirection() == EQDirection.OUTGOING.getKey()) {
                Date date = event.getDate();
                for (Date slot : (Set<Date>) SqlColumn.splitDurationByDay(event.getDuration(), date).keySet()) {
                    // Each entry holds the whole speech time, not a share of it: if the split
                    // yields two dates, the list holds the speech time twice.
                    list.add(Long.valueOf(event.getSpeechTime()));
                }
            } else {
                Date date = event.getDate();
                for (Date slot : (Set<Date>) SqlColumn.splitDurationByDay(event.getDuration(), date).keySet()) {
                    // Null rather than zero keeps the entry count equal to the number of date
                    // keys.
                    list.add(null);
                }
            }
            return list;
        }
    };
}
