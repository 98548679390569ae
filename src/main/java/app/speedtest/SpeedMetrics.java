/*
 * Defines a fixed set of per-record speed-test metrics, each an AbstractTableQuery that turns one
 * SessionMarker into a list of Long values or into null. The static initializer builds every
 * metric once, with its column title, a Formatter from ConstantPool and a shared default of 0L. It
 * also builds two ten-entry lists of throughput band counters, one for download and one for
 * upload. Each execute method accepts only VolumeBucket markers and returns null for anything
 * else, so callers must read null as no value for that record. Scalar metrics return a one-element
 * list read or derived from the bucket's byte counts and timestamps, while band counters return a
 * list holding 1 when the record's throughput falls in their band.
 */
package app.speedtest;


import java.util.ArrayList;
import java.util.List;

import app.config3.ConfigFactory;
import app.kpi2.AbstractTableQuery;
import app.kpi2.ConstantPool;
import app.kpi2.Formatter;
import app.kpi2.LongFormatter;
import app.kpi2.SessionMarker;
import app.kpi2.VolumeBucket;

/**
 * Abstract, so it cannot be instantiated directly; its state is the static metric instances
 * assigned in the initializer below.
 */
public abstract class SpeedMetrics {

	/**
	 * Each of these is assigned exactly once in the static block, so all of them are set by the
	 * time class initialization completes and other code can read them.
	 */
	public static final UploadedVolumeMetric uploadedVolume;
	public static final DownloadedVolumeMetric downloadedVolume;
	public static final DurationMetric duration;
	public static final BeginDateMetric beginDate;
	public static final MaxDownloadThroughputMetric maxDownloadThroughput;
	public static final MaxUploadThroughputMetric maxUploadThroughput;
	public static final DownloadPercentileMetrics downloadPercentiles;
	public static final UploadPercentileMetrics uploadPercentiles;
	public static final DownloadActivityTimeMetric downloadActivityTime;
	public static final UploadActivityTimeMetric uploadActivityTime;
	public static final ParsingMethodMetric parsingMethod;

	static {
		// One boxed 0L is passed as the default to every scalar metric; the band counters pass
		// their own 0L in their constructors.
		Long defaultValue = 0L;
		// Both volume metrics, duration and both activity-time metrics share this formatter; begin
		// date and the two throughput metrics use other ConstantPool entries.
		Formatter timeZoneType = ConstantPool.timeZoneHolder;
		uploadedVolume = new UploadedVolumeMetric("UPLOADED_VOLUME", timeZoneType, defaultValue);
		downloadedVolume = new DownloadedVolumeMetric("DOWNLOADED_VOLUME", timeZoneType, defaultValue);
		duration = new DurationMetric("DURATION", timeZoneType, defaultValue);
		Formatter beginDateType = ConstantPool.timeZoneAdapter;
		beginDate = new BeginDateMetric("BEGIN_DATE", beginDateType, defaultValue);
		Formatter throughputType = ConstantPool.timeZoneParser;
		maxDownloadThroughput = new MaxDownloadThroughputMetric("MAX_THROUGHPUT_DL", throughputType, defaultValue);
		maxUploadThroughput = new MaxUploadThroughputMetric("MAX_THROUGHPUT_UL", throughputType, defaultValue);
		// Builds ten download band counters with indices 0 to 9, exactly the cases handled in
		// DownloadPercentileBucket.execute; an index of 10 or more would match no case and that
		// bucket would always return null.
		DownloadPercentileMetrics tmpDownloadPercentiles = new DownloadPercentileMetrics();
		for (int i = 0; i < 10; i++) {
			// Each title is the fixed prefix followed by the loop index.
			String percentileTitle = "PERCENTILE_DOWNLOAD_" + i;
			tmpDownloadPercentiles.add(new DownloadPercentileBucket(percentileTitle, i));
		}
		downloadPercentiles = tmpDownloadPercentiles;
		// Same construction for upload, whose band limits differ from the download ones, so the
		// two loops cannot share bucket instances.
		UploadPercentileMetrics tmpUploadPercentiles = new UploadPercentileMetrics();
		for (int i = 0; i < 10; i++) {
			String percentileTitle = "PERCENTILE_UPLOAD_" + i;
			tmpUploadPercentiles.add(new UploadPercentileBucket(percentileTitle, i));
		}
		uploadPercentiles = tmpUploadPercentiles;
		downloadActivityTime = new DownloadActivityTimeMetric("DOWNLOAD_DATA_ACTIVITY_TIME", timeZoneType, defaultValue);
		uploadActivityTime = new UploadActivityTimeMetric("UPLOAD_DATA_ACTIVITY_TIME", timeZoneType, defaultValue);
		// Parsing method is the only metric formatted with the LongFormatter.
		LongFormatter longType = ConstantPool.longFormatter;
		parsingMethod = new ParsingMethodMetric("PARSING_METHOD", longType, defaultValue);
	}

	public static final class UploadedVolumeMetric extends AbstractTableQuery {

		public UploadedVolumeMetric(String title, Formatter type, Object defaultValue) {
			super(title, type, defaultValue);
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				return new UploadedVolumeValues(dataMark);
			}
			return null;
		}

		/**
		 * One-row result that also keeps a reference to the marker it was built from.
		 */
		public static final class UploadedVolumeValues extends ArrayList<Long> {

			public final SessionMarker marker;

			public UploadedVolumeValues(SessionMarker dataMark) {
				// Capacity 1 because exactly one value is ever added.
				super(1);
				this.marker = dataMark;
				// The cast relies on execute having checked the type first; constructing this
				// directly with another SessionMarker throws ClassCastException.
				VolumeBucket bucket = (VolumeBucket) dataMark;
				Long upVolume = bucket.uploadedBytes;
				add(upVolume);
			}

		}

	}

	public static final class UploadActivityTimeMetric extends AbstractTableQuery {

		public UploadActivityTimeMetric(String title, Formatter type, Object defaultValue) {
			super(title, type, defaultValue);
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				VolumeBucket volBucket = (VolumeBucket) dataMark;
				// Both conditions must hold: a record flagged with data activity but with zero
				// uploaded bytes returns null and so gets no activity time at all.
				if (volBucket.dataActivity && volBucket.uploadedBytes > 0) {
					return new UploadActivityTimeValues(dataMark);
				}
			}
			return null;
		}

		public static final class UploadActivityTimeValues extends ArrayList<Long> {

			public final SessionMarker marker;

			public UploadActivityTimeValues(SessionMarker dataMark) {
				super(1);
				this.marker = dataMark;
				VolumeBucket bucket = (VolumeBucket) dataMark;
				Long beginTimeStamp = bucket.beginTimeStamp;
				Long endTimeStamp = bucket.endTimeStamp;
				// Activity time is the whole record span, e.g. begin 1000 and end 4000 give 3000,
				// the same arithmetic DurationValues uses.
				Long dataActivity = endTimeStamp - beginTimeStamp;
				add(dataActivity);
			}

		}

	}

	public static final class ParsingMethodMetric extends AbstractTableQuery {

		public ParsingMethodMetric(String title, Formatter type, Object defaultValue) {
			super(title, type, defaultValue);
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			// Any VolumeBucket produces a value here; there is no activity or volume check as in
			// the activity-time metrics.
			if (dataMark instanceof VolumeBucket) {
				return new ParsingMethodValues(dataMark);
			}
			return null;
		}

		public static final class ParsingMethodValues extends ArrayList<Long> {

			public final SessionMarker marker;

			public ParsingMethodValues(SessionMarker dataMark) {
				super(1);
				this.marker = dataMark;
				VolumeBucket bucket = (VolumeBucket) dataMark;
				// The value is the bucket's volumeId int, widened to long unchanged, so 3 becomes
				// 3L.
				int rawValue = bucket.volumeId;
				Long parsingType = (long) rawValue;
				add(parsingType);
			}

		}

	}

	public static final class DownloadedVolumeMetric extends AbstractTableQuery {

		public DownloadedVolumeMetric(String title, Formatter type, Object defaultValue) {
			super(title, type, defaultValue);
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				// Unlike the download activity-time metric, this returns a value even when
				// downloadedBytes is 0.
				return new DownloadedVolumeValues(dataMark);
			}
			return null;
		}

		public static final class DownloadedVolumeValues extends ArrayList<Long> {

			public final SessionMarker marker;

			public DownloadedVolumeValues(SessionMarker dataMark) {
				super(1);
				this.marker = dataMark;
				VolumeBucket bucket = (VolumeBucket) dataMark;
				Long downVolume = bucket.downloadedBytes;
				add(downVolume);
			}

		}

	}

	public static final class DurationMetric extends AbstractTableQuery {

		public DurationMetric(String title, Formatter type, Object defaultValue) {
			super(title, type, defaultValue);
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				return new DurationValues(dataMark);
			}
			return null;
		}

		public static final class DurationValues extends ArrayList<Long> {

			public final SessionMarker marker;

			public DurationValues(SessionMarker dataMark) {
				super(1);
				this.marker = dataMark;
				VolumeBucket bucket = (VolumeBucket) dataMark;
				Long beginTimeStamp = bucket.beginTimeStamp;
				Long endTimeStamp = bucket.endTimeStamp;
				// Both timestamps are unboxed before subtracting; an end before the begin gives a
				// negative span, which is stored as is.
				Long timeSpan = endTimeStamp - beginTimeStamp;
				add(timeSpan);
			}

		}

	}

	public static final class BeginDateMetric extends AbstractTableQuery {

		public BeginDateMetric(String title, Formatter type, Object defaultValue) {
			super(title, type, defaultValue);
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				return new BeginDateValues(dataMark);
			}
			return null;
		}

		public static final class BeginDateValues extends ArrayList<Long> {

			public final SessionMarker marker;

			public BeginDateValues(SessionMarker dataMark) {
				super(1);
				this.marker = dataMark;
				VolumeBucket bucket = (VolumeBucket) dataMark;
				Long beginTimeStamp = bucket.beginTimeStamp;
				// The raw begin timestamp is stored unchanged, with no arithmetic applied.
				add(beginTimeStamp);
			}

		}

	}

	public static final class MaxDownloadThroughputMetric
			extends AbstractTableQuery {

		public MaxDownloadThroughputMetric(String title, Formatter type, Object defaultValue) {
			super(title, type, defaultValue);
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				return new MaxDownloadThroughputValues(dataMark);
			}
			return null;
		}

		public static final class MaxDownloadThroughputValues extends ArrayList<Long> {

			public final SessionMarker marker;

			public MaxDownloadThroughputValues(SessionMarker dataMark) {
				super(1);
				this.marker = dataMark;
				VolumeBucket bucket = (VolumeBucket) dataMark;
				// This is the throughput of this single record, computed over its whole
				// begin-to-end span.
				Long downloadVolume = bucket.downloadedBytes;
				Long beginTimeStamp = bucket.beginTimeStamp;
				Long endTimeStamp = bucket.endTimeStamp;
				Long duration = endTimeStamp - beginTimeStamp;
				// The result of computeThroughput is truncated toward zero by longValue, so 1234.9
				// becomes 1234.
				Long throughput = Double.valueOf(ConfigFactory.computeThroughput(downloadVolume, duration)).longValue();
				add(throughput);
			}

		}

	}

	public static final class MaxUploadThroughputMetric extends AbstractTableQuery {

		public MaxUploadThroughputMetric(String title, Formatter type, Object defaultValue) {
			super(title, type, defaultValue);
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				return new MaxUploadThroughputValues(dataMark);
			}
			return null;
		}

		public static final class MaxUploadThroughputValues extends ArrayList<Long> {

			public final SessionMarker marker;

			public MaxUploadThroughputValues(SessionMarker dataMark) {
				super(1);
				this.marker = dataMark;
				VolumeBucket bucket = (VolumeBucket) dataMark;
				Long dataVolume = bucket.uploadedBytes;
				Long beginTimeStamp = bucket.beginTimeStamp;
				Long endTimeStamp = bucket.endTimeStamp;
				Long duration = endTimeStamp - beginTimeStamp;
				// Same derivation as the download variant but from uploadedBytes; fractional
				// throughput is likewise truncated, e.g. 99.7 becomes 99.
				Long throughput = Double.valueOf(ConfigFactory.computeThroughput(dataVolume, duration)).longValue();
				add(throughput);
			}

		}

	}

	/**
	 * Plain list type for the ten download band counters, held in index order 0 to 9 as added by
	 * the static block.
	 */
	public static final class DownloadPercentileMetrics extends ArrayList<AbstractTableQuery> {}

	/**
	 * Counts a record in one download throughput band: execute returns a list holding 1 when the
	 * record's throughput falls in this bucket's half-open range and null otherwise.
	 */
	public static final class DownloadPercentileBucket extends AbstractTableQuery {

		public final int bucketIndex;

		public DownloadPercentileBucket(String title, int bucketIndex) {
			// Every band uses ConstantPool.timeZoneHolder and a default of 0L instead of taking
			// them as constructor parameters.
			super(title, ConstantPool.timeZoneHolder, 0L);
			this.bucketIndex = bucketIndex;
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				VolumeBucket bucket = (VolumeBucket) dataMark;
				Long downloadVolume = bucket.downloadedBytes;
				Long beginTimeStamp = bucket.beginTimeStamp;
				Long endTimeStamp = bucket.endTimeStamp;
				Long duration = endTimeStamp - beginTimeStamp;
				// Throughput is computed from the untruncated result here, so a value of 249.9
				// still falls in band 0 rather than being rounded first.
				Double pThroughput = ConfigFactory.computeThroughput(downloadVolume, duration);
				boolean matchBucket = false;
				// The ten ranges are contiguous and half-open, so any throughput of 0 or more
				// lands in exactly one index; e.g. 3000 fails case 3, which needs less than 2500,
				// and matches case 4, 2500 up to 5000. A negative value matches no case and the
				// method returns null.
				switch (bucketIndex) {
					case 0:
						matchBucket = 0 <= pThroughput && pThroughput < 250;
						break;
					case 1:
						matchBucket = 250 <= pThroughput && pThroughput < 500;
						break;
					case 2:
						matchBucket = 500 <= pThroughput && pThroughput < 1000;
						break;
					case 3:
						matchBucket = 1000 <= pThroughput && pThroughput < 2500;
						break;
					case 4:
						matchBucket = 2500 <= pThroughput && pThroughput < 5000;
						break;
					case 5:
						matchBucket = 5000 <= pThroughput && pThroughput < 10000;
						break;
					case 6:
						matchBucket = 10000 <= pThroughput && pThroughput < 25000;
						break;
					case 7:
						matchBucket = 25000 <= pThroughput && pThroughput < 50000;
						break;
					case 8:
						matchBucket = 50000 <= pThroughput && pThroughput < 100000;
						break;
					case 9:
						matchBucket = 100000 <= pThroughput;
						break;
				}
				if (matchBucket) {
					// The single value is always 1, one count for this record; unlike the scalar
					// results, this list keeps no marker.
					Long voteCounter = 1L;
					DownloadPercentileBucketValues percentileValues = new DownloadPercentileBucketValues(1);
					percentileValues.add(voteCounter);
					return percentileValues;
				}
			}
			return null;
		}

		public static final class DownloadPercentileBucketValues extends ArrayList<Long> {

			public DownloadPercentileBucketValues(int capacity) {
				super(capacity);
			}

		}

	}

	public static final class UploadPercentileMetrics extends ArrayList<AbstractTableQuery> {}

	/**
	 * Mirrors DownloadPercentileBucket on uploaded bytes with its own lower limits: 0, 250, 500,
	 * 1000, 2000, 4000, 10000, 15000, 20000 and 50000.
	 */
	public static final class UploadPercentileBucket extends AbstractTableQuery {

		public final int bucketIndex;

		public UploadPercentileBucket(String title, int bucketIndex) {
			super(title, ConstantPool.timeZoneHolder, 0L);
			this.bucketIndex = bucketIndex;
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				VolumeBucket bucket = (VolumeBucket) dataMark;
				Long uploadVolume = bucket.uploadedBytes;
				Long beginTimeStamp = bucket.beginTimeStamp;
				Long endTimeStamp = bucket.endTimeStamp;
				Long duration = endTimeStamp - beginTimeStamp;
				Double pThroughput = ConfigFactory.computeThroughput(uploadVolume, duration);
				boolean matchBucket = false;
				// An upload throughput of 12000 matches case 6, 10000 up to 15000, as it does for
				// download, but 30000 is case 8 here and case 7 for download; keep the ranges
				// contiguous when editing so every non-negative value still hits exactly one
				// index.
				switch (bucketIndex) {
					case 0:
						matchBucket = 0 <= pThroughput && pThroughput < 250;
						break;
					case 1:
						matchBucket = 250 <= pThroughput && pThroughput < 500;
						break;
					case 2:
						matchBucket = 500 <= pThroughput && pThroughput < 1000;
						break;
					case 3:
						matchBucket = 1000 <= pThroughput && pThroughput < 2000;
						break;
					case 4:
						matchBucket = 2000 <= pThroughput && pThroughput < 4000;
						break;
					case 5:
						matchBucket = 4000 <= pThroughput && pThroughput < 10000;
						break;
					case 6:
						matchBucket = 10000 <= pThroughput && pThroughput < 15000;
						break;
					case 7:
						matchBucket = 15000 <= pThroughput && pThroughput < 20000;
						break;
					case 8:
						matchBucket = 20000 <= pThroughput && pThroughput < 50000;
						break;
					case 9:
						matchBucket = 50000 <= pThroughput;
						break;
				}
				// When no case matches, including a bucket index outside 0 to 9, control falls
				// through to the final return of null.
				if (matchBucket) {
					Long voteCounter = 1L;
					UploadPercentileBucketValues percentileValues = new UploadPercentileBucketValues(1);
					percentileValues.add(voteCounter);
					return percentileValues;
				}
			}
			return null;
		}

		public static final class UploadPercentileBucketValues extends ArrayList<Long> {

			public UploadPercentileBucketValues(int capacity) {
				super(capacity);
			}

		}

	}

	/**
	 * Same rules as UploadActivityTimeMetric, keyed on downloaded bytes instead of uploaded bytes.
	 */
	public static final class DownloadActivityTimeMetric extends AbstractTableQuery {

		public DownloadActivityTimeMetric(String title, Formatter type, Object defaultValue) {
			super(title, type, defaultValue);
		}

		@Override
		public final List execute(SessionMarker dataMark) {
			if (dataMark instanceof VolumeBucket) {
				VolumeBucket volBucket = (VolumeBucket) dataMark;
				// Requires the activity flag and a positive downloaded byte count; otherwise the
				// record yields null.
				if (volBucket.dataActivity && volBucket.downloadedBytes > 0) {
					return new DownloadActivityTimeValues(dataMark);
				}
			}
			return null;
		}

		public static final class DownloadActivityTimeValues extends ArrayList<Long> {

			public final SessionMarker marker;

			public DownloadActivityTimeValues(SessionMarker dataMark) {
				super(1);
				this.marker = dataMark;
				VolumeBucket bucket = (VolumeBucket) dataMark;
				Long beginTimeStamp = bucket.beginTimeStamp;
				Long endTimeStamp = bucket.endTimeStamp;
				// Same span arithmetic as DurationValues, so a record that passes the check gets
				// its full begin-to-end span, e.g. 2500 for begin 500 and end 3000.
				Long dataActivity = endTimeStamp - beginTimeStamp;
				add(dataActivity);
			}

		}

	}

}
