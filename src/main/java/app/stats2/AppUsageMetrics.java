/*
 * Defines app-level usage metrics as shared static query objects, each turning a UsageRecord into
 * a one-element list of longs: total duration, launch count and six percentile-usage buckets.
 * Callers run execute once per record, and any other SessionMarker yields null, so that record
 * contributes no value. The percentile metrics are built once during class initialization, and
 * each reads the record's percentileUsage array at its fixed index.
 */
package app.stats2;

import java.util.ArrayList;
import java.util.List;


import app.kpi2.AbstractTableQuery;
import app.kpi2.ConstantPool;
import app.kpi2.Formatter;
import app.kpi2.SessionMarker;
import kpi.UsageRecord;

/**
 * App-level metrics. Every execute returns null for values that are not UsageRecord.
 */
public abstract class AppUsageMetrics {
	public final static AppDurationMetric duration = new AppDurationMetric("DURATION", ConstantPool.timeZoneHolder, 0L);
	public final static AppLaunchesMetric launches = new AppLaunchesMetric("LAUNCHES", ConstantPool.timeZoneHolder, 0L);
	public final static PercentileUsageList percentileUsage;

	static {
		PercentileUsageList usage = new PercentileUsageList();
		// Indices run from 0 to 5, so each record's percentileUsage array needs at least six
		// entries or execute throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 6; i++) {
			String name = "PERCENTILE_USAGE_" + i;
			usage.add(new PercentileUsageMetric(name, i));
		}

		// The final field is assigned only after all six metrics are added, so once the class is
		// initialized its readers see the complete list.
		percentileUsage = usage;
	}

	public static final class AppDurationMetric extends AbstractTableQuery {
		public AppDurationMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		@Override
		public final List execute(SessionMarker value) {
			if (value instanceof UsageRecord) {
				return new AppDurationValues(value);
			}
			return null;
		}

		public static final class AppDurationValues extends ArrayList<Long> {
			public final SessionMarker value;

			public AppDurationValues(SessionMarker value) {
				super(1);
				this.value = value;
				// Cast to long and boxed; the source record is also kept in the public value
				// field.
				add((long) ((UsageRecord) value).duration);
			}
		}
	}

	public static final class AppLaunchesMetric extends AbstractTableQuery {
		public AppLaunchesMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		@Override
		public final List execute(SessionMarker value) {
			if (value instanceof UsageRecord) {
				return new AppLaunchesValues(value);
			}
			return null;
		}

		public static final class AppLaunchesValues extends ArrayList<Long> {
			public final SessionMarker value;

			public AppLaunchesValues(SessionMarker value) {
				super(1);
				this.value = value;
				add((long) ((UsageRecord) value).launches);
			}
		}
	}

	public static final class PercentileUsageList extends ArrayList<AbstractTableQuery> {
	}

	public static final class PercentileUsageMetric extends AbstractTableQuery {
		public final int index;

		public PercentileUsageMetric(String name, int index) {
			super(name, ConstantPool.timeZoneHolder, 0L);
			this.index = index;
		}

		@Override
		public final List execute(SessionMarker value) {
			if (value instanceof UsageRecord) {
				return new ArrayList<Long>(1) {
					{ add(((long) ((UsageRecord) value).percentileUsage[index])); }
				};
			}
			return null;
		}
	}
}
