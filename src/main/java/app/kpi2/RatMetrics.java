/*
 * Defines two table-query metrics over the duration buckets of a CubeInput, each giving one value
 * per bucket. The duration metric gives end minus start time for each bucket. The event metric
 * repeats the input's event id once per bucket, so both lists line up row by row. Both cast the
 * SessionMarker input, so it must be a CubeInput, and for the event metric also a SimInput.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

import app.rx.BaseObservable;
import cube.CubeInput;
import app.input.SimInput;

public abstract class RatMetrics extends BaseObservable {

    public static final RatDurationMetric durationMetric = new RatDurationMetric("RAT_DURATION_NAME", ConstantPool.timeZoneHolder, 0L);
    public static final RatEventMetric eventMetric = new RatEventMetric("RAT_EVENT_TRIGGER", ConstantPool.longFormatter, 0L);

    public static final class RatDurationMetric extends AbstractTableQuery {

        public RatDurationMetric(String field, Formatter formatter, Object placeholder) {
            super(field, formatter, placeholder);
        }

        @Override
        public List<Object> execute(SessionMarker input) {
            List<DurationBucket> buckets = BaseObservable.getBuckets((CubeInput) input);

            List<Object> result = new ArrayList<>(buckets.size());
            for (DurationBucket bucket : buckets) {
                // For example, a bucket from 1000 to 4500 gives 3500.
                result.add(bucket.endTimeMillis - bucket.startTimeMillis);
            }
            return result;
        }
    }

    public static final class RatEventMetric extends AbstractTableQuery {

        public RatEventMetric(String field, Formatter formatter, Object placeholder) {
            super(field, formatter, placeholder);
        }

        @Override
        public List<Object> execute(SessionMarker input) {
            List<DurationBucket> buckets = BaseObservable.getBuckets((CubeInput) input);

            List<Object> result = new ArrayList<>(buckets.size());
            for (DurationBucket ignored : buckets) {
                // The value is the same on every row; the loop only sets the row count.
                result.add(((SimInput) input).getEventId());
            }
            return result;
        }
    }
}
