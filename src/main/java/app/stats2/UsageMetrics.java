/*
 * Defines the dimensions that key usage rows, each a shared static Dimension that maps a
 * UsageRecord to a one-element list and any other SessionMarker to null. The time dimensions round
 * the record timestamp down to the start of its local hour or day, using the default Calendar time
 * zone. The rest copy one record field as a long or a string. Null subscriber and subscription ids
 * are replaced by the empty string and -1, the same values those dimensions use as their defaults.
 */
package app.stats2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.kpi2.Dimension;
import app.kpi2.SessionMarker;
import kpi.UsageRecord;

public abstract class UsageMetrics {
	/**
	 * Both time dimensions use the name DATE and differ only in how finely they round the
	 * timestamp.
	 */
	public final static HourlyMetric hourly = new HourlyMetric("DATE", 0L);
	public final static DailyMetric daily = new DailyMetric("DATE", 0L);
	public final static RoamingMetric roaming = new RoamingMetric("ROAMING", 0L);
	public final static BearerMetric aggregateBearer = new BearerMetric("AGGREGATE_BEARER", 0L);
	public final static PackageVersionMetric packageVersion = new PackageVersionMetric("PACKAGE_VERSION", "");
	public final static AppNameMetric appName = new AppNameMetric("APP_NAME", "");
	public final static PackageNameMetric packageName = new PackageNameMetric("PACKAGE_NAME", "");
	public final static SubscriberIdMetric subscriberId = new SubscriberIdMetric("SUBSCRIBER_ID", "");
	public final static SubscriptionIdMetric subscriptionId = new SubscriptionIdMetric("SUBSCRIPTION_ID", -1L);

	public static final class HourlyMetric extends Dimension {
		public HourlyMetric(String name, Object defaultValue) {
			super(name, defaultValue);
		}

		@Override
		public final List getValues(SessionMarker value) {
			if (value instanceof UsageRecord) {
				// Uses the default time zone, so hours are local: under a +05:30 offset the start
				// of each bucket does not fall on a whole UTC hour.
				Calendar local = Calendar.getInstance();
				local.setTimeInMillis(((UsageRecord) value).timestamp);

				// Convert to hour value.
				int minute = local.get(Calendar.MINUTE);
				// Subtracting the current minute moves back to the top of the hour. For example,
				// 14:37:22.500 becomes 14:00:22.500, and clearing seconds and milliseconds below
				// then gives 14:00:00.000.
				local.add(Calendar.MINUTE, -minute);

				// Reset all lower components.
				local.set(Calendar.SECOND, 0);
				local.set(Calendar.MILLISECOND, 0);

				// Unlike the record-backed value lists, HourlyValues keeps no source record, only
				// the rounded millisecond timestamp.
				HourlyValues values = new HourlyValues(1);
				values.add(local.getTimeInMillis());
				return values;
			}
			return null;
		}

		public static final class HourlyValues extends ArrayList<Long> {
			public HourlyValues(int initialCapacity) {
				super(initialCapacity);
			}
		}
	}

	public static final class DailyMetric extends Dimension {
		public DailyMetric(String name, Object defaultValue) {
			super(name, defaultValue);
		}

		@Override
		public final List getValues(SessionMarker value) {
			if (value instanceof UsageRecord) {
				Calendar local = Calendar.getInstance();
				// Clearing hour, minute, second and millisecond gives local midnight of the same
				// day; for example, 14:37:22.500 becomes 00:00:00.000 on that day.
				local.setTimeInMillis(((UsageRecord) value).timestamp);

				// Reset all lower components.
				local.set(Calendar.HOUR_OF_DAY, 0);
				local.set(Calendar.MINUTE, 0);
				local.set(Calendar.SECOND, 0);
				local.set(Calendar.MILLISECOND, 0);

				DailyValues values = new DailyValues(1);
				values.add(local.getTimeInMillis());
				return values;
			}
			return null;
		}

		public static final class DailyValues extends ArrayList<Long> {
			public DailyValues(int initialCapacity) {
				super(initialCapacity);
			}
		}
	}

	public static final class RoamingMetric extends Dimension {
		public RoamingMetric(String name, Object defaultValue) {
			super(name, defaultValue);
		}

		@Override
		public final List getValues(SessionMarker value) {
			if (value instanceof UsageRecord) {
				return new RoamingValues(value);
			}
			return null;
		}

		/**
		 * Like the other record-backed lists, this one keeps the source record in its public value
		 * field next to the extracted value.
		 */
		public static final class RoamingValues extends ArrayList<Long> {
			public final SessionMarker value;

			public RoamingValues(SessionMarker value) {
				super(1);
				this.value = value;
				// The record field is cast to long, so this dimension shares the Long element type
				// of the other numeric dimensions.
				add((long) ((UsageRecord) value).roaming);
			}
		}
	}

	public static final class BearerMetric extends Dimension {
		public BearerMetric(String name, Object defaultValue) {
			super(name, defaultValue);
		}

		@Override
		public final List getValues(SessionMarker value) {
			if (value instanceof UsageRecord) {
				return new BearerValues(value);
			}
			return null;
		}

		public static final class BearerValues extends ArrayList<Long> {
			public final SessionMarker value;

			public BearerValues(SessionMarker value) {
				super(1);
				this.value = value;
				// Stores the enum ordinal of the bearer, so reordering the enum constants changes
				// the stored keys; a null bearer throws NullPointerException.
				add((long) ((UsageRecord) value).bearer.ordinal());
			}
		}
	}

	public static final class PackageVersionMetric extends Dimension {
		public PackageVersionMetric(String name, Object defaultValue) {
			super(name, defaultValue);
		}

		@Override
		public final List getValues(SessionMarker value) {
			if (value instanceof UsageRecord) {
				return new PackageVersionValues(value);
			}
			return null;
		}

		public static final class PackageVersionValues extends ArrayList<String> {
			public final SessionMarker value;

			public PackageVersionValues(SessionMarker value) {
				super(1);
				this.value = value;
				// Copied as it is; unlike the subscriber id, a null package version is not
				// replaced.
				add(((UsageRecord) value).packageVersion);
			}
		}
	}

	public static final class AppNameMetric extends Dimension {
		public AppNameMetric(String name, Object defaultValue) {
			super(name, defaultValue);
		}

		@Override
		public final List getValues(SessionMarker value) {
			if (value instanceof UsageRecord) {
				return new AppNameValues(value);
			}
			return null;
		}

		public static final class AppNameValues extends ArrayList<String> {
			public final SessionMarker value;

			public AppNameValues(SessionMarker value) {
				super(1);
				this.value = value;
				add(((UsageRecord) value).appName);
			}
		}
	}

	public static final class PackageNameMetric extends Dimension {
		public PackageNameMetric(String name, Object defaultValue) {
			super(name, defaultValue);
		}

		@Override
		public final List getValues(SessionMarker value) {
			if (value instanceof UsageRecord) {
				return new PackageNameValues(value);
			}
			return null;
		}

		public static final class PackageNameValues extends ArrayList<String> {
			public final SessionMarker value;

			public PackageNameValues(SessionMarker value) {
				super(1);
				this.value = value;
				add(((UsageRecord) value).packageName);
			}
		}
	}

	public static final class SubscriberIdMetric extends Dimension {
		public SubscriberIdMetric(String name, Object defaultValue) {
			super(name, defaultValue);
		}

		@Override
		public final List getValues(SessionMarker value) {
			if (value instanceof UsageRecord) {
				String subscriberId = ((UsageRecord) value).subscriberId;
				SubscriberIdValues values = new SubscriberIdValues(1);
				// A null id becomes the empty string, the same value this dimension was given as
				// its default.
				values.add(subscriberId == null ? "" : subscriberId);
				return values;
			}
			return null;
		}

		public static final class SubscriberIdValues extends ArrayList<String> {
			public SubscriberIdValues(int initialCapacity) {
				super(initialCapacity);
			}
		}
	}

	public static final class SubscriptionIdMetric extends Dimension {
		public SubscriptionIdMetric(String name, Object defaultValue) {
			super(name, defaultValue);
		}

		@Override
		public final List getValues(SessionMarker value) {
			if (value instanceof UsageRecord) {
				return new SubscriptionIdValues(value);
			}
			return null;
		}

		public static final class SubscriptionIdValues extends ArrayList<Long> {
			public final SessionMarker value;

			public SubscriptionIdValues(SessionMarker value) {
				super(1);
				this.value = value;
				// subscriptionId is a boxed Integer. Null maps to -1L, the default given at
				// construction, and a present value widens to long, so 3 becomes 3L.
				Integer subscriptionId = ((UsageRecord) value).subscriptionId;
				add(subscriptionId == null ? -1L : subscriptionId.longValue());
			}
		}
	}
}
