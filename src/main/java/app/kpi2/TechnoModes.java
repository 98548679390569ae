/*
 * Defines the TECHNO cube dimension. For a radio input it returns the aggregated bearer radio's
 * ordinal once for each day key produced by SqlColumn.splitDurationByDay.
 */
package app.kpi2;

import app.input.RadioInput;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public abstract class TechnoModes {
    public static final TechnoMode techno = new TechnoMode("TECHNO", 0L);

    public static final class TechnoMode extends Dimension {
        @Override
        public List<Object> getValues(SessionMarker mode) {
            List<Object> values = new ArrayList<Object>(1);
            // Casts the input, so any non-RadioInput marker throws ClassCastException.
            RadioInput techno = (RadioInput) mode;
            long ordinal = techno.getAggBearerRadio().ordinal();

            Date start = techno.getDate();
            Set<Date> days = (Set<Date>) SqlColumn.splitDurationByDay(techno.getDuration(), start).keySet();
            // Only the number of day keys matters: if the split yields two days, the list holds
            // the ordinal twice.
            for (Date day : days) {
                values.add(ordinal);
            }
            return values;
        }

        public TechnoMode(String name, Object defaultValue) {
            super(name, defaultValue);
        }
    }
}
