/*
 * Defines network usage metrics as shared static query objects, each mapping a UsageRecord to a
 * one-element list of longs, or to null when the record is skipped. Every metric first requires a
 * UsageRecord with hasDataUsage set. Screen-on volumes also need screenOn, and activity times need
 * a positive byte count in the same direction. Volumes and activity times come straight from
 * record fields, throughput maxima are truncated to long, and two sets of ten percentile metrics
 * read fixed array slots. All instances are created during class initialization and hold no state
 * beyond their name, formatter, default and index.
 */
package app.stats2;

import java.util.ArrayList;
import java.util.List;


import app.kpi2.AbstractTableQuery;
import app.kpi2.ConstantPool;
import app.kpi2.Formatter;
import app.kpi2.SessionMarker;
import kpi.UsageRecord;

public abstract class NetworkMetrics {
	public final static ScreenOnDownloadedVolumeMetric screenOnDownloadedVolume = new ScreenOnDownloadedVolumeMetric("SCREEN_ON_DOWNLOADED_VOLUME", ConstantPool.timeZoneHolder, 0L);
	public final static ScreenOnUploadedVolumeMetric screenOnUploadedVolume = new ScreenOnUploadedVolumeMetric("SCREEN_ON_UPLOADED_VOLUME", ConstantPool.timeZoneHolder, 0L);
	public final static VolumeDownloadedMetric volumeDownloaded = new VolumeDownloadedMetric("VOLUME_DOWNLOADED", ConstantPool.timeZoneHolder, 0L);
	/**
	 * The two throughput maxima are the only metrics here built with ConstantPool.longFormatter;
	 * all the others use ConstantPool.timeZoneHolder.
	 */
	public final static MaximumDownloadThroughputMetric maximumDownloadThroughput = new MaximumDownloadThroughputMetric("MAXIMUM_DOWNLOAD_THROUGHPUT", ConstantPool.longFormatter, 0L);
	public final static VolumeUploadedMetric volumeUploaded = new VolumeUploadedMetric("VOLUME_UPLOADED", ConstantPool.timeZoneHolder, 0L);
	public final static MaximumUploadThroughputMetric maximumUploadThroughput = new MaximumUploadThroughputMetric("MAXIMUM_UPLOAD_THROUGHPUT", ConstantPool.longFormatter, 0L);
	public final static DownloadDataActivityTimeMetric downloadDataActivityTime = new DownloadDataActivityTimeMetric("DOWNLOAD_DATA_ACTIVITY_TIME", ConstantPool.timeZoneHolder, 0L);
	public final static UploadDataActivityTimeMetric uploadDataActivityTime = new UploadDataActivityTimeMetric("UPLOAD_DATA_ACTIVITY_TIME", ConstantPool.timeZoneHolder, 0L);
	public final static PercentileDownloadList percentileDownload;
	public final static PercentileUploadList percentileUpload;

	static {
		PercentileDownloadList downloads = new PercentileDownloadList();
		// Ten metrics with indices 0 to 9. Each later reads percentileDownloads[index], so that
		// array needs at least ten entries or execute throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 10; i++) {
			String name = "PERCENTILE_DOWNLOAD_" + i;
			downloads.add(new PercentileDownloadMetric(name, i));
		}
		// Assigned only after all ten download metrics are added. The upload list below is built
		// the same way, so percentileUploads likewise needs ten entries.
		percentileDownload = downloads;

		PercentileUploadList uploads = new PercentileUploadList();
		for (int i = 0; i < 10; i++) {
			String name = "PERCENTILE_UPLOAD_" + i;
			uploads.add(new PercentileUploadMetric(name, i));
		}
		percentileUpload = uploads;
	}

	public static final class ScreenOnDownloadedVolumeMetric extends AbstractTableQuery {
		public ScreenOnDownloadedVolumeMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		/**
		 * Returns null for non-UsageRecord input, for records without data usage and for
		 * screen-off records. For example, a record with hasDataUsage true and screenOn false
		 * yields null rather than zero, so it is left out instead of counted.
		 */
		@Override
		public final List execute(SessionMarker value) {
			if (value instanceof UsageRecord) {
				UsageRecord record = (UsageRecord) value;
				if (record.hasDataUsage) {
					if (record.screenOn) {
						return new ScreenOnDownloadedVolumeValues(value);
					}
				}
			}

			return null;
		}

		/**
		 * One-element list holding downloadedBytes, with the source record kept in value. The
		 * constructor casts without checking, so it relies on execute having already tested for
		 * UsageRecord.
		 */
		public static final class ScreenOnDownloadedVolumeValues extends ArrayList<Long> {
			public final SessionMarker value;

			public ScreenOnDownloadedVolumeValues(SessionMarker value) {
				super(1);
				this.value = value;
				add(((UsageRecord) value).downloadedBytes);
			}
		}
	}

	public static final class ScreenOnUploadedVolumeMetric extends AbstractTableQuery {
		public ScreenOnUploadedVolumeMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		/**
		 * Same gating as the screen-on download metric: the record needs data usage and screen on,
		 * otherwise the result is null.
		 */
		@Override
		public final List execute(SessionMarker value) {
			if (value instanceof UsageRecord) {
				UsageRecord record = (UsageRecord) value;
				if (record.hasDataUsage) {
					if (record.screenOn) {
						return new ScreenOnUploadedVolumeValues(value);
					}
				}
			}

			return null;
		}

		public static final class ScreenOnUploadedVolumeValues extends ArrayList<Long> {
			public final SessionMarker value;

			public ScreenOnUploadedVolumeValues(SessionMarker value) {
				super(1);
				this.value = value;
				// Reads the same field as VolumeUploadedValues; the two metrics differ only in the
				// screenOn check in execute.
				add(((UsageRecord) value).uploadedBytes);
			}
		}
	}

	public static final class VolumeDownloadedMetric extends AbstractTableQuery {
		public VolumeDownloadedMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		@Override
		public final List execute(SessionMarker value) {
			// Counts every record with data usage whatever its screen state, so a screen-off
			// record appears here but not in the screen-on download volume.
			if (value instanceof UsageRecord && ((UsageRecord) value).hasDataUsage) {
				return new VolumeDownloadedValues(value);
			} else {
				return null;
			}
		}

		public static final class VolumeDownloadedValues extends ArrayList<Long> {
			public final SessionMarker value;

			public VolumeDownloadedValues(SessionMarker value) {
				super(1);
				this.value = value;
				add(((UsageRecord) value).downloadedBytes);
			}
		}
	}

	public static final class MaximumDownloadThroughputMetric extends AbstractTableQuery {
		public MaximumDownloadThroughputMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		@Override
		public final List execute(SessionMarker value) {
			// The single condition relies on && short-circuiting, so the cast runs only after the
			// instanceof test has succeeded.
			return value instanceof UsageRecord && ((UsageRecord) value).hasDataUsage ? new MaximumDownloadThroughputValues(value) : null;
		}

		public static final class MaximumDownloadThroughputValues extends ArrayList<Long> {
			public final SessionMarker value;

			public MaximumDownloadThroughputValues(SessionMarker value) {
				super(1);
				this.value = value;
				// Double.longValue truncates toward zero, so a maximum of 12.9 is stored as 12 and
				// NaN becomes 0; the upload maximum is converted the same way.
				add(Double.valueOf(((UsageRecord) value).maxDownloadThroughput).longValue());
			}
		}
	}

	public static final class VolumeUploadedMetric extends AbstractTableQuery {
		public VolumeUploadedMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		@Override
		public final List execute(SessionMarker value) {
			// Gated only on hasDataUsage, so a record with zero uploaded bytes still produces a
			// list containing 0.
			if (value instanceof UsageRecord && ((UsageRecord) value).hasDataUsage) {
				return new VolumeUploadedValues(value);
			} else {
				return null;
			}
		}

		public static final class VolumeUploadedValues extends ArrayList<Long> {
			public final SessionMarker value;

			public VolumeUploadedValues(SessionMarker value) {
				super(1);
				this.value = value;
				add(((UsageRecord) value).uploadedBytes);
			}
		}
	}

	public static final class MaximumUploadThroughputMetric extends AbstractTableQuery {
		public MaximumUploadThroughputMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		@Override
		public final List execute(SessionMarker value) {
			return value instanceof UsageRecord && ((UsageRecord) value).hasDataUsage ? new MaximumUploadThroughputValues(value) : null;
		}

		public static final class MaximumUploadThroughputValues extends ArrayList<Long> {
			public final SessionMarker value;

			public MaximumUploadThroughputValues(SessionMarker value) {
				super(1);
				this.value = value;
				add(Double.valueOf(((UsageRecord) value).maxUploadThroughput).longValue());
			}
		}
	}

	public static final class DownloadDataActivityTimeMetric extends AbstractTableQuery {
		public DownloadDataActivityTimeMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		/**
		 * Returns a value only when the record has data usage and downloadedBytes is above zero. A
		 * record with 0 downloaded bytes yields null even if its downloadActivityTime is nonzero.
		 */
		@Override
		public final List execute(SessionMarker value) {
			if (value instanceof UsageRecord) {
				UsageRecord record = (UsageRecord) value;
				if (record.hasDataUsage) {
					if (record.downloadedBytes > 0L) {
						return new DownloadDataActivityTimeValues(value);
					}
				}
			}

			return null;
		}

		public static final class DownloadDataActivityTimeValues extends ArrayList<Long> {
			public final SessionMarker value;

			public DownloadDataActivityTimeValues(SessionMarker value) {
				super(1);
				this.value = value;
				add(((UsageRecord) value).downloadActivityTime);
			}
		}
	}

	public static final class UploadDataActivityTimeMetric extends AbstractTableQuery {
		public UploadDataActivityTimeMetric(String name, Formatter format, Object defaultValue) {
			super(name, format, defaultValue);
		}

		@Override
		public final List execute(SessionMarker value) {
			if (value instanceof UsageRecord) {
				UsageRecord record = (UsageRecord) value;
				if (record.hasDataUsage) {
					// Mirrors the download check using uploadedBytes, so each direction is
					// reported on its own. A record with 500 uploaded and 0 downloaded bytes
					// yields an upload activity time but no download activity time.
					if (record.uploadedBytes > 0L) {
						return new UploadDataActivityTimeValues(value);
					}
				}
			}

			return null;
		}

		public static final class UploadDataActivityTimeValues extends ArrayList<Long> {
			public final SessionMarker value;

			public UploadDataActivityTimeValues(SessionMarker value) {
				super(1);
				this.value = value;
				add(((UsageRecord) value).uploadActivityTime);
			}
		}
	}

	/**
	 * Marker list types that give the download and upload percentile sets distinct static types;
	 * neither adds any behavior to ArrayList.
	 */
	public static final class PercentileDownloadList extends ArrayList<AbstractTableQuery> {
	}

	public static final class PercentileUploadList extends ArrayList<AbstractTableQuery> {
	}

	/**
	 * Reads percentileDownloads[index] for records with data usage. The index is fixed at
	 * construction, so metric i always reads slot i.
	 */
	public static final class PercentileDownloadMetric extends AbstractTableQuery {
		public final int index;

		public PercentileDownloadMetric(String name, int index) {
			super(name, ConstantPool.timeZoneHolder, 0L);
			this.index = index;
		}

		@Override
		public final List execute(SessionMarker value) {
			// The anonymous ArrayList subclass fills itself in an instance initializer. Because it
			// is created in an instance method, it also keeps a reference to this metric.
			return value instanceof UsageRecord && ((UsageRecord) value).hasDataUsage ? new ArrayList<Long>(1) {
				{ add(((long) ((UsageRecord) value).percentileDownloads[index])); }
			} : null;
		}
	}

	/**
	 * Upload counterpart that reads percentileUploads[index]; the static block creates indices 0
	 * to 9, so that array needs ten entries.
	 */
	public static final class PercentileUploadMetric extends AbstractTableQuery {
		public final int index;

		public PercentileUploadMetric(String name, int index) {
			super(name, ConstantPool.timeZoneHolder, 0L);
			this.index = index;
		}

		@Override
		public final List execute(SessionMarker value) {
			return value instanceof UsageRecord && ((UsageRecord) value).hasDataUsage ? new ArrayList<Long>(1) {
				{ add(((long) ((UsageRecord) value).percentileUploads[index])); }
			} : null;
		}
	}
}
