/*
 * Holds one immutable set of location, radio, Wi-Fi, traffic, battery and system readings,
 * assembled through the nested Builder. The Builder takes the timestamp, latitude and a time for
 * the text timestamp up front, lets callers assign any other field directly, and build copies
 * every field into a new KpiSnapshot through the long positional constructor. Through the Builder,
 * every boxed field left unset stays null; only timestampMillis, latitude, timestampString,
 * isRoaming and isScreenOn always hold a value, so readers must expect null everywhere else.
 */
package app.kpi2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import network.AccessTechnology;

/**
 * Value object holding device and network KPI snapshot fields.
 */
public final class KpiSnapshot {

	/**
	 * Set from the constructor's timestamp parameter and independent of timestampString, which the
	 * Builder formats from a separate time value.
	 */
	public final long timestampMillis;

	/**
	 * Primitive, so it is the only coordinate that can never be null; longitude and the other
	 * location fields are boxed and may be.
	 */
	public final double latitude;

	public final Double longitude;

	public final Double accuracy;

	public final Double speed;

	/**
	 * Stored from the constructor parameter named carrier.
	 */
	public final String carrierName;

	public final Integer mcc;

	public final Integer mnc;

	public final Integer ecno;

	/**
	 * Stored from ulBw; uplinkBandwidth is a separate field with its own parameter, and neither is
	 * derived from the other.
	 */
	public final Integer ulBandwidth;

	/**
	 * Stored from dlBw.
	 */
	public final Integer dlBandwidth;

	/**
	 * Stored from the parameter named channel.
	 */
	public final Integer channelNumber;

	public final Integer pci;

	public final Integer earfcn;

	public final Integer tac;

	public final Integer enbId;

	public final Float heading;

	public final Float horizontalAccuracy;

	public final Float verticalAccuracy;

	public final String gpsProvider;

	public final String fixType;

	public final Integer satellites;

	public final String networkName;

	public final String networkOperator;

	public final Integer signalLevel;

	public final Integer cdmaRssi;

	public final Integer cellId;

	public final String cellName;

	public final Double altitude;

	public final Double altitudeAccuracy;

	public final Double bearing;

	public final Long gci;

	/**
	 * Text form of a time; when built through the Builder it is UTC in the pattern of
	 * Builder.DATE_FORMAT and is not derived from timestampMillis.
	 */
	public final String timestampString;

	public final Integer lac;

	public final Integer psc;

	public final Integer rsrp;

	public final Integer rssi;

	public final Integer rsrq;

	/**
	 * Boxed, so null means no value was given, unlike isRoaming and isScreenOn, which default to
	 * false.
	 */
	public final Boolean isDataEnabled;

	public final Integer dataState;

	public final Integer networkType;

	public final Integer simCount;

	public final Integer wifiRssi;

	public final Integer wifiFrequency;

	public final Integer wifiChannel;

	public final Integer batteryLevel;

	public final Integer batteryStatus;

	public final Integer batteryTemperature;

	/**
	 * Primitive; a Builder that never sets it produces false, so false can't be told apart from
	 * unset.
	 */
	public final boolean isRoaming;

	public final Integer roamingType;

	public final boolean isScreenOn;

	public final Integer sinr;

	public final Integer rscp;

	public final Integer ecio;

	public final Integer bearerType;

	public final Integer uplinkBandwidth;

	public final Integer sessionType;

	public final Integer cellBandIndex;

	public final Integer cellBand;

	public final Integer freqBand;

	public final String deviceModel;

	public final String deviceManufacturer;

	public final String osVersion;

	public final AccessTechnology accessTechnology;

	public final Long lastUpdateMillis;

	public final Long uptimeMillis;

	public final Double downloadSpeed;

	public final Double uploadSpeed;

	public final Long totalRxBytes;

	public final Long totalTxBytes;

	public final Long mobileRxBytes;

	public final Long mobileTxBytes;

	public final Long wifiRxBytes;

	public final Long wifiTxBytes;

	public final String ssid;

	public final String bssid;

	public final Double wifiLinkSpeed;

	public final Integer wifiScanCount;

	public final Integer callState;

	public final Integer voiceRegistration;

	public final Integer serviceState;

	public final Integer bearerSignal;

	public final String operatorName;

	public final String operatorCode;

	public final Double deviceTemperature;

	public final Long freeMemoryBytes;

	public final Long totalMemoryBytes;

	public final Long storageFreeBytes;

	public final Long storageTotalBytes;

	public final Integer cpuCount;

	public final Integer cpuUsage;

	public final Integer screenBrightness;

	public final Integer ramUsagePercent;

	public final Integer batteryCapacity;

	public final Integer batteryVoltage;

	public final Integer chargingState;

	public final Integer plugType;

	public final Integer healthState;



	
	/**
	 * Takes every field positionally, and its parameter order differs from the field order: speed
	 * comes before accuracy, and cellId comes before signalLevel and cdmaRssi. Many Integer and
	 * Long parameters sit side by side, so a swapped argument still compiles; Builder.build passes
	 * them in this order. No value is checked, so nulls pass straight into the fields.
	 */
	public KpiSnapshot(long timestamp, double latitude, Double longitude, Double speed, Double accuracy, String carrier, Integer mcc, Integer mnc, Integer ecno, Integer ulBw, Integer dlBw, Integer channel,
			Integer pci, Integer earfcn, Integer tac, Integer enbId, Float heading, Float horizontalAccuracy, Float verticalAccuracy, String gpsProvider, String fixType, Integer satellites, String networkName, String networkOperator,
			Integer cellId, Integer signalLevel, Integer cdmaRssi, String cellName, Double altitude, Double altitudeAccuracy, Double bearing, Long gci, String timestampString, Integer lac, Integer psc, Integer rsrp,
			Integer rssi, Integer rsrq, Boolean isDataEnabled, Integer dataState, Integer networkType, Integer simCount, Integer wifiRssi, Integer wifiFrequency, Integer wifiChannel, Integer batteryLevel, Integer batteryStatus,
			Integer batteryTemperature, boolean isRoaming, Integer roamingType, boolean isScreenOn, Integer sinr, Integer rscp, Integer ecio, Integer bearerType, Integer uplinkBandwidth, Integer sessionType, Integer cellBandIndex,
			Integer cellBand, Integer freqBand, String deviceModel, String deviceManufacturer, String osVersion, AccessTechnology accessTechnology, Long lastUpdateMillis, Long uptimeMillis, Double downloadSpeed, Double uploadSpeed,
			Long totalRxBytes, Long totalTxBytes, Long mobileRxBytes, Long mobileTxBytes, Long wifiRxBytes, Long wifiTxBytes, String ssid, String bssid, Double wifiLinkSpeed, Integer wifiScanCount, Integer callState, Integer voiceRegistration, Integer serviceState,
			Integer bearerSignal, String operatorName, String operatorCode, Double deviceTemperature, Long freeMemoryBytes, Long totalMemoryBytes, Long storageFreeBytes, Long storageTotalBytes, Integer cpuCount, Integer cpuUsage, Integer screenBrightness, Integer ramUsagePercent,
			Integer batteryCapacity, Integer batteryVoltage, Integer chargingState, Integer plugType, Integer healthState) {
		timestampMillis = timestamp;
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.speed = speed;
		carrierName = carrier;
		this.mcc = mcc;
		this.mnc = mnc;
		this.ecno = ecno;
		ulBandwidth = ulBw;
		dlBandwidth = dlBw;
		this.channelNumber = channel;
		this.pci = pci;
		this.earfcn = earfcn;
		this.tac = tac;
		this.enbId = enbId;
		this.heading = heading;
		this.horizontalAccuracy = horizontalAccuracy;
		this.verticalAccuracy = verticalAccuracy;
		this.gpsProvider = gpsProvider;
		this.fixType = fixType;
		this.satellites = satellites;
		this.networkName = networkName;
		this.networkOperator = networkOperator;
		// cellId arrives before signalLevel in the parameter list although the field is declared
		// after cdmaRssi.
		this.cellId = cellId;
		this.signalLevel = signalLevel;
		this.cdmaRssi = cdmaRssi;
		this.cellName = cellName;
		this.altitude = altitude;
		this.altitudeAccuracy = altitudeAccuracy;
		this.bearing = bearing;
		this.gci = gci;
		// Taken as given; the constructor does no formatting of its own.
		this.timestampString = timestampString;
		this.lac = lac;
		this.psc = psc;
		this.rsrp = rsrp;
		this.rssi = rssi;
		this.rsrq = rsrq;
		this.isDataEnabled = isDataEnabled;
		this.dataState = dataState;
		this.networkType = networkType;
		this.simCount = simCount;
		this.wifiRssi = wifiRssi;
		this.wifiFrequency = wifiFrequency;
		this.wifiChannel = wifiChannel;
		this.batteryLevel = batteryLevel;
		this.batteryStatus = batteryStatus;
		this.batteryTemperature = batteryTemperature;
		// isRoaming and isScreenOn are primitive, so a null can't reach them; a Builder that never
		// set them passes false.
		this.isRoaming = isRoaming;
		this.roamingType = roamingType;
		this.isScreenOn = isScreenOn;
		this.sinr = sinr;
		this.rscp = rscp;
		this.ecio = ecio;
		this.bearerType = bearerType;
		this.uplinkBandwidth = uplinkBandwidth;
		this.sessionType = sessionType;
		this.cellBandIndex = cellBandIndex;
		this.cellBand = cellBand;
		this.freqBand = freqBand;
		this.deviceModel = deviceModel;
		this.deviceManufacturer = deviceManufacturer;
		this.osVersion = osVersion;
		this.accessTechnology = accessTechnology;
		this.lastUpdateMillis = lastUpdateMillis;
		this.uptimeMillis = uptimeMillis;
		this.downloadSpeed = downloadSpeed;
		this.uploadSpeed = uploadSpeed;
		this.totalRxBytes = totalRxBytes;
		this.totalTxBytes = totalTxBytes;
		this.mobileRxBytes = mobileRxBytes;
		this.mobileTxBytes = mobileTxBytes;
		this.wifiRxBytes = wifiRxBytes;
		this.wifiTxBytes = wifiTxBytes;
		this.ssid = ssid;
		this.bssid = bssid;
		this.wifiLinkSpeed = wifiLinkSpeed;
		this.wifiScanCount = wifiScanCount;
		this.callState = callState;
		this.voiceRegistration = voiceRegistration;
		this.serviceState = serviceState;
		this.bearerSignal = bearerSignal;
		this.operatorName = operatorName;
		this.operatorCode = operatorCode;
		this.deviceTemperature = deviceTemperature;
		this.freeMemoryBytes = freeMemoryBytes;
		this.totalMemoryBytes = totalMemoryBytes;
		this.storageFreeBytes = storageFreeBytes;
		this.storageTotalBytes = storageTotalBytes;
		this.cpuCount = cpuCount;
		this.cpuUsage = cpuUsage;
		this.screenBrightness = screenBrightness;
		this.ramUsagePercent = ramUsagePercent;
		this.batteryCapacity = batteryCapacity;
		this.batteryVoltage = batteryVoltage;
		this.chargingState = chargingState;
		this.plugType = plugType;
		this.healthState = healthState;
		
	}

	/**
	 * Nested builder used to assemble immutable snapshot instances.
	 */
	public static final class Builder {
		/**
		 * Shared by every Builder; SimpleDateFormat keeps its working state inside the instance
		 * and isn't thread-safe, so the constructor formats only while holding this object's lock,
		 * and any other code using this public field must lock on it the same way.
		 */
		public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

		static {
			// Runs once at class load, before any Builder can format; without it the text would
			// show the device's local time while the pattern still appends a literal Z.
			DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
		}

		/**
		 * Final along with latitude and timestampString: these three are fixed by the constructor,
		 * while every other field is public, mutable and starts as null or false.
		 */
		public final long timestampMillis;

		public final double latitude;

		/**
		 * Left null unless a caller assigns it before build.
		 */
		public Double longitude;

		public Double accuracy;

		public Double speed;

		public String carrierName;

		public Integer mcc;

		public Integer mnc;

		public Integer ecno;

		public Integer ulBandwidth;

		public Integer dlBandwidth;

		public Integer channelNumber;

		public Integer pci;

		public Integer earfcn;

		public Integer tac;

		public Integer enbId;

		public Float heading;

		public Float horizontalAccuracy;

		public Float verticalAccuracy;

		public String gpsProvider;

		public String fixType;

		public Integer satellites;

		public String networkName;

		public String networkOperator;

		public Integer cellId;

		public Integer signalLevel;

		public Integer cdmaRssi;

		public String cellName;

		public Double altitude;

		public Double altitudeAccuracy;

		public Double bearing;

		public Long gci;

		/**
		 * Formatted once in the constructor from dateMillis, so it can disagree with
		 * timestampMillis when callers pass different values.
		 */
		public final String timestampString;

		public Integer lac;

		public Integer psc;

		public Integer rsrp;

		public Integer rssi;

		public Integer rsrq;

		public Boolean isDataEnabled;

		public Integer dataState;

		public Integer networkType;

		public Integer simCount;

		public Integer wifiRssi;

		public Integer wifiFrequency;

		public Integer wifiChannel;

		public Integer batteryLevel;

		public Integer batteryStatus;

		public Integer batteryTemperature;

		public boolean isRoaming;

		public Integer roamingType;

		public boolean isScreenOn;

		public Integer sinr;

		public Integer rscp;

		public Integer ecio;

		public Integer bearerType;

		public Integer uplinkBandwidth;

		public Integer sessionType;

		public Integer cellBandIndex;

		public Integer cellBand;

		public Integer freqBand;

		public String deviceModel;

		public String deviceManufacturer;

		public String osVersion;

		public AccessTechnology accessTechnology;

		public Long lastUpdateMillis;

		public Long uptimeMillis;

		public Double downloadSpeed;

		public Double uploadSpeed;

		public Long totalRxBytes;

		public Long totalTxBytes;

		public Long mobileRxBytes;

		public Long mobileTxBytes;

		public Long wifiRxBytes;

		public Long wifiTxBytes;

		public String ssid;

		public String bssid;

		public Double wifiLinkSpeed;

		public Integer wifiScanCount;

		public Integer callState;

		public Integer voiceRegistration;

		public Integer serviceState;

		public Integer bearerSignal;

		public String operatorName;

		public String operatorCode;

		public Double deviceTemperature;

		public Long freeMemoryBytes;

		public Long totalMemoryBytes;

		public Long storageFreeBytes;

		public Long storageTotalBytes;

		public Integer cpuCount;

		public Integer cpuUsage;

		public Integer screenBrightness;

		public Integer ramUsagePercent;

		public Integer batteryCapacity;

		public Integer batteryVoltage;

		public Integer chargingState;

		public Integer plugType;

		public Integer healthState;


		/**
		 * Creates a snapshot builder.
		 *
		 * @param timestamp snapshot timestamp in milliseconds
		 * @param latitude latitude value
		 * @param dateMillis time in milliseconds, formatted into the timestamp string
		 */
		public Builder(long timestamp, double latitude, long dateMillis) {
			// timestamp and dateMillis are separate arguments: the first is kept as a number, the
			// second is only turned into text.
			timestampMillis = timestamp;
			this.latitude = latitude;
			// Example: dateMillis 0 gives "1970-01-01T00:00:00.000Z" and
			// 1500 gives "1970-01-01T00:00:01.500Z".
			long timestampMillis2 = dateMillis;
			// For example, dateMillis 86400000 is one day after the epoch and is formatted as
			// 1970-01-02T00:00:00.000Z.
			Date dateObject = new Date(timestampMillis2);
			// The lock covers only the format call; creating the Date touches no shared state and
			// stays outside it.
			synchronized (DATE_FORMAT) {
				timestampString = DATE_FORMAT.format(dateObject);
			}
		}

		/**
		 * Builds the immutable snapshot.
		 *
		 * @return new snapshot instance
		 */
		public final KpiSnapshot build() {
			// Each call makes a new snapshot from the fields' current values, so a Builder can be
			// reused and later assignments don't alter snapshots already built. Arguments follow
			// the constructor's order, speed before accuracy and cellId before signalLevel, not
			// the order the fields are declared in.
			return new KpiSnapshot(timestampMillis, latitude, longitude, speed, accuracy, carrierName, mcc, mnc, ecno, ulBandwidth, dlBandwidth, channelNumber, pci, earfcn, tac, enbId, heading, horizontalAccuracy, verticalAccuracy, gpsProvider, fixType, satellites, networkName, networkOperator, cellId, signalLevel, cdmaRssi, cellName, altitude, altitudeAccuracy, bearing, gci, timestampString, lac, psc, rsrp, rssi, rsrq, isDataEnabled, dataState, networkType, simCount, wifiRssi, wifiFrequency, wifiChannel, batteryLevel,
					batteryStatus, batteryTemperature, isRoaming, roamingType, isScreenOn, sinr, rscp, ecio, bearerType, uplinkBandwidth, sessionType, cellBandIndex, cellBand, freqBand, deviceModel, deviceManufacturer, osVersion, accessTechnology, lastUpdateMillis, uptimeMillis, downloadSpeed, uploadSpeed, totalRxBytes, totalTxBytes, mobileRxBytes, mobileTxBytes, wifiRxBytes, wifiTxBytes, ssid, bssid, wifiLinkSpeed, wifiScanCount, callState, voiceRegistration, serviceState, bearerSignal, operatorName, operatorCode, deviceTemperature, freeMemoryBytes, totalMemoryBytes, storageFreeBytes, storageTotalBytes, cpuCount, cpuUsage, screenBrightness, ramUsagePercent, batteryCapacity, batteryVoltage, chargingState, plugType, healthState);
		}
	}
}
