/*
 * Defines two table queries, each a static singleton, that turn a session marker's buckets into
 * one column of Long values. durationProperty gives each bucket's length. eventTriggerProperty
 * gives the marker's event id once per bucket. Both read buckets through BaseObservable.getBuckets
 * and keep bucket order, so the two columns line up row for row. The static block builds them with
 * formatters from ConstantPool and a default of 0L.
 */
package app.kpi2;

import app.rx.BaseObservable;
import cube.CubeInput;
import app.input.RadioInput;
import timezone.TimeZoneHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DataProperties extends BaseObservable {
  public static final DurationProperty durationProperty;
  public static final EventTriggerProperty eventTriggerProperty;

  public static final class DurationProperty extends AbstractTableQuery {
    public DurationProperty(String name, Formatter formatter, Object defaultValue) {
      super(name, formatter, defaultValue);
    }

    @Override
    public final List execute(SessionMarker marker) {
      // The marker must be a CubeInput and every bucket a DurationBucket, or the casts throw
      // ClassCastException. An empty bucket list gives an empty result.
      ArrayList buckets = BaseObservable.getBuckets((CubeInput) marker);
      ArrayList durations2 = new ArrayList(buckets.size());
      int size = buckets.size();
      int i = 0;
      while (i < size) {
        Object element = buckets.get(i);
        i++;
        DurationBucket bucket = (DurationBucket) element;
        // A bucket running from 1000 to 4500 yields 3500.
        durations2.add(Long.valueOf(bucket.endTimeMillis - bucket.startTimeMillis));
      }

      return durations2;
    }
  }

  public static final class EventTriggerProperty extends AbstractTableQuery {
    public EventTriggerProperty(String name, Formatter formatter, Object defaultValue) {
      super(name, formatter, defaultValue);
    }

    @Override
    public final List execute(SessionMarker marker) {
      ArrayList buckets = BaseObservable.getBuckets((CubeInput) marker);
      ArrayList eventTriggers = new ArrayList(buckets.size());
      int size = buckets.size();
      int i = 0;
      while (i < size) {
        Object element = buckets.get(i);
        i++;
        DurationBucket durationBucket = (DurationBucket) element;
        // Every row holds the same id taken from the marker, which must also be a RadioInput.
        RadioInput input = (RadioInput) marker;
        eventTriggers.add(Long.valueOf(input.getEventId()));
      }
      return eventTriggers;
    }
  }

  static {
    TimeZoneHolder fmt1 = ConstantPool.timeZoneHolder;
    durationProperty =
        new DurationProperty("DAT_DURATION_NAME", fmt1, Long.valueOf(0L));
    LongFormatter fmt2 = ConstantPool.longFormatter;
    eventTriggerProperty =
        new EventTriggerProperty("DAT_EVENT_TRIGGER", fmt2, Long.valueOf(0L));
  }
}
