/*
 * Holds one snapshot of Wi-Fi connection measurements as a row of the ORMLite table wifi_kpipart
 * and as an Android Parcelable. It covers identity, signal, frequency and band, link speeds,
 * security, loss and neighbor figures, plus up to three multi-link (MLO) link records. Values live
 * in nullable boxed fields, so an unmeasured value stays null: the plain getters turn null into 0,
 * false or a backslash-N marker, while the getProto* getters hand back the raw value.
 * writeToParcel and the Parcel constructor must visit the fields in the same order, with status
 * and band sent as enum ordinals and -1 for null. Private IP, connected devices and spectral
 * occupancy have no database column, so they travel only through the parcel. reset clears most
 * measurements in place, and the copy constructor clones most fields of another instance.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.android.library.wifi.wifi.model.Wifi;

import java.net.InetAddress;
import java.util.List;

import parcel.ParcelUtils;

import network.Generation;

import wifi.WifiBand;
import network.ConnectionState;

/**
 * This part contains : - WiFi Type (public/private) - Encryption security type - Connection speed -
 * BSSID of the connected Access Point - SSID if the connected AP - Signal Strength in dBm - WiFi
 * frequency - WiFi channel - WiFi status
 */

@DatabaseTable(tableName = "wifi_kpipart")
public class EQWiFiKpiPart extends KpiPart implements Wifi {

  private static final long serialVersionUID = 1L;
  /**
   * Factory Android uses to rebuild instances from a parcel; Parcelable lookup requires it to be
   * public, static and named CREATOR.
   */
  public static final Parcelable.Creator<EQWiFiKpiPart> CREATOR =
      new Parcelable.Creator<EQWiFiKpiPart>() {
        @Override
        public EQWiFiKpiPart createFromParcel(Parcel in) {
          // Delegates to the Parcel constructor, which reads the slots back in the order
          // writeToParcel wrote them.
          return new EQWiFiKpiPart(in);
        }

        @Override
        public EQWiFiKpiPart[] newArray(int size) {
          // Returns an array of nulls of the requested size, which Parcel uses when reading typed
          // arrays of this class.
          return new EQWiFiKpiPart[size];
        }
      };
  /** The ISP of the device */
  @DatabaseField(columnName = "wifi_internet_service_provider")
  private String mInternetServiceProvider;
  /** The link speed between the AP (Access Point) and the station. */
  @DatabaseField(columnName = "wifi_speed")
  private Integer mSpeed;
  /** The BSSID (Basic Service Set Identifier) of the current AP (Access Point). */
  @DatabaseField(columnName = "wifi_bssid")
  private String mBssid;
  /** The SSID (Service Set Identifier) of the current network. */
  @DatabaseField(columnName = "wifi_ssid")
  private String mSsid;
  /** The current signal level in dBm. */
  @DatabaseField(columnName = "wifi_rssi")
  private Integer mRssi;
  /** The FREQUENCY of this WiFi connection. */
  @DatabaseField(columnName = "wifi_frequency")
  private Integer mFrequency;
  /** The BAND of this WiFi connection. */
  @DatabaseField(columnName = "wifi_band", dataType = DataType.ENUM_INTEGER)
  private WifiBand mBand;
  /** 5G compatibility flag. */
  @DatabaseField(columnName = "wifi_5g_compatible")
  private Boolean m5GCompatible;
  /** Bandwidth of the connection. */
  @DatabaseField(columnName = "wifi_band_with")
  private Integer mBandWidth;
  /** Distance from the Station to the AP. */
  @DatabaseField(columnName = "wifi_distance")
  private Integer mDistance;
  /** The channel used by the current WiFi access point. */
  @DatabaseField(columnName = "wifi_channel")
  private Integer mChannel;
  /** WiFi type (1 means public). */
  @DatabaseField(columnName = "wifi_type")
  private Integer mType;
  /**
   * Time the snapshot was taken; it stays null until set, and getTimestamp reports null as 0.
   */
  @DatabaseField(columnName = "wifi_timestamp")
  private Long mTimestamp;
  /** Current WiFi connectivity status. */
  @DatabaseField(columnName = "wifi_state", dataType = DataType.ENUM_INTEGER)
  private ConnectionState mStatus;

  /**
   * Security as an integer, kept in its own column beside the string in mOldSecurity; the two are
   * separate fields with separate getters and setters, and the parcel carries both.
   */
  @DatabaseField(columnName = "wifi_security_12")
  private Integer mSecurity;
  /** Whether the SSID of this wifi connection is hidden. */
  @DatabaseField(columnName = "wifi_hidden_ssid")
  private Boolean mHiddenSSID;
  /** Gateway address of the wifi connection */
  @DatabaseField(columnName = "wifi_gateway_address")
  private String mGatewayAddress;
  /** Current wireless link speed for the client RX path */
  @DatabaseField(columnName = "wifi_rx_phy_speed")
  private Integer mRxPhySpeed;
  /** Current wireless link speed for the client TX path */
  @DatabaseField(columnName = "wifi_tx_phy_speed")
  private Integer mTxPhySpeed;
  /** Maximum RX link speed. */
  @DatabaseField(columnName = "wifi_maximum_rx_phy_speed")
  private Integer mMaximumRxPhySpeed;
  /** Maximum TX link speed. */
  @DatabaseField(columnName = "wifi_maximum_tx_phy_speed")
  private Integer mMaximumTxPhySpeed;
  /** RX performance rate. */
  @DatabaseField(columnName = "wifi_rx_performance_rate")
  private Double mRxPerformanceRate;
  /** TX performance rate. */
  @DatabaseField(columnName = "wifi_tx_performance_rate")
  private Double mTxPerformanceRate;
  /** Number of neighbors (APs) detected around the device */
  @DatabaseField(columnName = "wifi_neighbor_count")
  private Integer mNeighborCount;
  /** Wifi standard of the test device */
  @DatabaseField(columnName = "wifi_standard")
  private Integer mWifiStandard;
  /** Signal Strength Loss of the local device */
  @DatabaseField(columnName = "wifi_signal_strength_loss")
  private Double mSignalStrengthLoss;
  /** Local SignalQuality Loss */
  @DatabaseField(columnName = "wifi_local_signal_quality_loss")
  private Double mLocalSignalQualityLoss;
  /** Has the device 2.4G compatibility */
  @DatabaseField(columnName = "wifi_2_4g_compatible")
  private Boolean m24GCompatible;
  /** Has the device 6G compatibility */
  @DatabaseField(columnName = "wifi_6g_compatible")
  private Boolean m6GCompatible;
  /** PrivateIp of the local device */
  private InetAddress mPrivateIp;
  /** Number of devices connected to an AP */
  private Integer mConnectedDevices;
  /** Spectral occupancy in the channel of the local device. */
  private Double mSpectralOccupancy;
  /** The center channel used by the current WiFi access point. */
  @DatabaseField(columnName = "wifi_center_channel")
  private Integer mCenterChannel;
  // -------------------------------------------------------------------
  // ----------------------------MLO-Support----------------------------
  // -------------------------------------------------------------------
  /** This is an integer unique identifier for this link index */
  @DatabaseField(columnName = "wifi_mlo_link_0_id")
  private Integer mMloLink0Id;
  /** Link state */
  @DatabaseField(columnName = "wifi_mlo_link_0_state")
  private Integer mMloLink0State;
  /** The frequency band */
  @DatabaseField(columnName = "wifi_mlo_link_0_band")
  private Integer mMloLink0Band;
  /** The channel */
  @DatabaseField(columnName = "wifi_mlo_link_0_channel")
  private Integer mMloLink0Channel;
  /** The AP MAC address. */
  @DatabaseField(columnName = "wifi_mlo_link_0_ap_mac_address")
  private String mMloLink0ApMacAddress;
  /** The RSSI. */
  @DatabaseField(columnName = "wifi_mlo_link_0_rssi")
  private Integer mMloLink0Rssi;
  /** The RX link speed. */
  @DatabaseField(columnName = "wifi_mlo_link_0_rx_link_speed")
  private Integer mMloLink0RxLinkSpeed;
  /** The TX link speed. */
  @DatabaseField(columnName = "wifi_mlo_link_0_tx_link_speed")
  private Integer mMloLink0TxLinkSpeed;
  /** This is an integer unique identifier for this link index */
  @DatabaseField(columnName = "wifi_mlo_link_1_id")
  private Integer mMloLink1Id;
  /** Link state */
  @DatabaseField(columnName = "wifi_mlo_link_1_state")
  private Integer mMloLink1State;
  /** The frequency band */
  @DatabaseField(columnName = "wifi_mlo_link_1_band")
  private Integer mMloLink1Band;
  /** The channel */
  @DatabaseField(columnName = "wifi_mlo_link_1_channel")
  private Integer mMloLink1Channel;
  /** The AP MAC address. */
  @DatabaseField(columnName = "wifi_mlo_link_1_ap_mac_address")
  private String mMloLink1ApMacAddress;
  /** The RSSI. */
  @DatabaseField(columnName = "wifi_mlo_link_1_rssi")
  private Integer mMloLink1Rssi;
  /** The RX link speed. */
  @DatabaseField(columnName = "wifi_mlo_link_1_rx_link_speed")
  private Integer mMloLink1RxLinkSpeed;
  /** The TX link speed. */
  @DatabaseField(columnName = "wifi_mlo_link_1_tx_link_speed")
  private Integer mMloLink1TxLinkSpeed;
  /** This is an integer unique identifier for this link index */
  @DatabaseField(columnName = "wifi_mlo_link_2_id")
  private Integer mMloLink2Id;
  /** Link state */
  @DatabaseField(columnName = "wifi_mlo_link_2_state")
  private Integer mMloLink2State;
  /** The frequency band */
  @DatabaseField(columnName = "wifi_mlo_link_2_band")
  private Integer mMloLink2Band;
  /** The channel */
  @DatabaseField(columnName = "wifi_mlo_link_2_channel")
  private Integer mMloLink2Channel;
  /** The AP MAC address. */
  @DatabaseField(columnName = "wifi_mlo_link_2_ap_mac_address")
  private String mMloLink2ApMacAddress;
  /** The RSSI. */
  @DatabaseField(columnName = "wifi_mlo_link_2_rssi")
  private Integer mMloLink2Rssi;
  /** The RX link speed. */
  @DatabaseField(columnName = "wifi_mlo_link_2_rx_link_speed")
  private Integer mMloLink2RxLinkSpeed;
  /** The TX link speed. */
  @DatabaseField(columnName = "wifi_mlo_link_2_tx_link_speed")
  private Integer mMloLink2TxLinkSpeed;
  /** ID */
  @DatabaseField(columnName = "wifi_part_id", generatedId = true)
  private int mId;
  /** The oldSecurity of the current network */
  @DatabaseField(columnName = "wifi_security")
  private String mOldSecurity;

  /**
   * No-argument constructor that ORMLite uses to create an object before filling it from a row.
   * Every measurement starts null, while status and band start as UNKNOWN rather than null. The
   * MLO fields, connected devices and spectral occupancy are not assigned here and keep Java's
   * default of null.
   */
  public EQWiFiKpiPart() {
    super();
    mTimestamp = null;
    mStatus = ConnectionState.UNKNOWN;
    mType = null;
    mOldSecurity = null;
    mSpeed = null;
    mBssid = null;
    mSsid = null;
    mRssi = null;
    mFrequency = null;
    mBand = WifiBand.UNKNOWN;
    m5GCompatible = null;
    mBandWidth = null;
    mDistance = null;
    mChannel = null;
    mInternetServiceProvider = null;
    mHiddenSSID = null;
    mSecurity = null;
    mGatewayAddress = null;
    mRxPhySpeed = null;
    mTxPhySpeed = null;
    mMaximumRxPhySpeed = null;
    mMaximumTxPhySpeed = null;
    mRxPerformanceRate = null;
    mTxPerformanceRate = null;
    mNeighborCount = null;
    mWifiStandard = null;
    mSignalStrengthLoss = null;
    mLocalSignalQualityLoss = null;
    m24GCompatible = null;
    m6GCompatible = null;
    mPrivateIp = null;
    mCenterChannel = null;
  }

  /**
   * Builds an empty part with the same defaults as the no-argument constructor, then picks the
   * status from the generation passed in.
   */
  public EQWiFiKpiPart(Generation kpiPartState) {
    mTimestamp = null;
    mStatus = ConnectionState.UNKNOWN;
    mType = null;
    mOldSecurity = null;
    mSpeed = null;
    mBssid = null;
    mSsid = null;
    mRssi = null;
    mFrequency = null;
    mBand = WifiBand.UNKNOWN;
    m5GCompatible = null;
    mBandWidth = null;
    mDistance = null;
    mChannel = null;
    mInternetServiceProvider = null;
    mHiddenSSID = null;
    mSecurity = null;
    mGatewayAddress = null;
    mRxPhySpeed = null;
    mTxPhySpeed = null;
    mMaximumRxPhySpeed = null;
    mMaximumTxPhySpeed = null;
    mRxPerformanceRate = null;
    mTxPerformanceRate = null;
    mNeighborCount = null;
    mWifiStandard = null;
    mSignalStrengthLoss = null;
    mLocalSignalQualityLoss = null;
    m24GCompatible = null;
    m6GCompatible = null;
    mPrivateIp = null;
    mCenterChannel = null;
    // Only WIFI gives CONNECTED; any other value, null included, leaves UNKNOWN, and the ==
    // identity check on the enum does not throw on null.
    if (kpiPartState == Generation.WIFI) {
      mStatus = ConnectionState.CONNECTED;
    }
  }

  /**
   * Rebuilds an instance written by writeToParcel. It first sets the same defaults as the other
   * constructors, then overwrites them in the exact write order: id, timestamp, status, type, old
   * security, and so on through the third MLO link, then the center channel.
   */
  public EQWiFiKpiPart(Parcel in) {
    // The reads below replace most of these defaults; the UNKNOWN band is the one default that
    // survives, when the band slot holds -1.
    mTimestamp = null;
    mStatus = ConnectionState.UNKNOWN;
    mType = null;
    mOldSecurity = null;
    mSpeed = null;
    mBssid = null;
    mSsid = null;
    mRssi = null;
    mFrequency = null;
    mBand = WifiBand.UNKNOWN;
    m5GCompatible = null;
    mBandWidth = null;
    mDistance = null;
    mChannel = null;
    mInternetServiceProvider = null;
    mHiddenSSID = null;
    mSecurity = null;
    mGatewayAddress = null;
    mRxPhySpeed = null;
    mTxPhySpeed = null;
    mMaximumRxPhySpeed = null;
    mMaximumTxPhySpeed = null;
    mRxPerformanceRate = null;
    mTxPerformanceRate = null;
    mNeighborCount = null;
    mWifiStandard = null;
    mSignalStrengthLoss = null;
    mLocalSignalQualityLoss = null;
    m24GCompatible = null;
    m6GCompatible = null;
    mPrivateIp = null;
    mCenterChannel = null;
    // The generated database id is carried first, so an instance restored from a parcel keeps its
    // row id.
    mId = in.readInt();
    // readValue returns the boxed value or null, matching writeValue, which tags a null separately
    // from a value.
    mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
    int tmpWifiStatus = in.readInt();
    // -1 marks a null status and is restored as null, not UNKNOWN; any other number is used as a
    // ConnectionState ordinal, so the enum order must be the same when writing and reading.
    mStatus = tmpWifiStatus == -1 ? null : ConnectionState.values()[tmpWifiStatus];
    mType = (Integer) in.readValue(Integer.class.getClassLoader());
    mOldSecurity = in.readString();
    mSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mBssid = in.readString();
    mSsid = in.readString();
    mRssi = (Integer) in.readValue(Integer.class.getClassLoader());
    mFrequency = (Integer) in.readValue(Integer.class.getClassLoader());
    // Band travels as a plain int rather than through readValue, so it needs the manual -1 and
    // range handling below.
    int tmpEQBand = in.readInt();
    // -1 keeps the UNKNOWN band; out-of-range indexes fall back to UNKNOWN
    if (tmpEQBand != -1) {
      // The index is looked up in WifiBand.VALUES, which must stay in step with the ordinal
      // written by writeToParcel.
      List<WifiBand> bands = WifiBand.VALUES;
      mBand =
          tmpEQBand >= 0 && tmpEQBand < bands.size() ? bands.get(tmpEQBand) : WifiBand.UNKNOWN;
    }
    // Boolean, Integer and Double slots use readValue, which reads the type tag writeValue stored,
    // so a null written on one side comes back as null here.
    m5GCompatible = (Boolean) in.readValue(Boolean.class.getClassLoader());
    mBandWidth = (Integer) in.readValue(Integer.class.getClassLoader());
    mDistance = (Integer) in.readValue(Integer.class.getClassLoader());
    mChannel = (Integer) in.readValue(Integer.class.getClassLoader());
    // Strings use readString, paired with writeString in writeToParcel, which also carries null.
    mInternetServiceProvider = in.readString();
    mHiddenSSID = (Boolean) in.readValue(Boolean.class.getClassLoader());
    mSecurity = (Integer) in.readValue(Integer.class.getClassLoader());
    mGatewayAddress = in.readString();
    mRxPhySpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mTxPhySpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mMaximumRxPhySpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mMaximumTxPhySpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mRxPerformanceRate = (Double) in.readValue(Float.class.getClassLoader());
    mTxPerformanceRate = (Double) in.readValue(Float.class.getClassLoader());
    mNeighborCount = (Integer) in.readValue(Integer.class.getClassLoader());
    mWifiStandard = (Integer) in.readValue(Integer.class.getClassLoader());
    mSignalStrengthLoss = (Double) in.readValue(Float.class.getClassLoader());
    mLocalSignalQualityLoss = (Double) in.readValue(Float.class.getClassLoader());
    // The private IP goes through Java serialization, matching writeSerializable in writeToParcel;
    // InetAddress is passed as the expected type.
    mPrivateIp =
        ParcelUtils.readSerializable(in, InetAddress.class.getClassLoader(), InetAddress.class);
    // Connected devices and spectral occupancy sit between the private IP and the 2.4G and 6G
    // flags in the stream, even though neither has a database column.
    mConnectedDevices = (Integer) in.readValue(Integer.class.getClassLoader());
    mSpectralOccupancy = (Double) in.readValue(Double.class.getClassLoader());
    m24GCompatible = (Boolean) in.readValue(Boolean.class.getClassLoader());
    m6GCompatible = (Boolean) in.readValue(Boolean.class.getClassLoader());
    // Each of the three MLO link blocks is read as id, state, band, channel, AP MAC address, RSSI,
    // RX speed and TX speed, the same eight-slot order writeToParcel uses.
    mMloLink0Id = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink0State = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink0Band = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink0Channel = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink0ApMacAddress = in.readString();
    mMloLink0Rssi = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink0RxLinkSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink0TxLinkSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink1Id = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink1State = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink1Band = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink1Channel = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink1ApMacAddress = in.readString();
    mMloLink1Rssi = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink1RxLinkSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink1TxLinkSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink2Id = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink2State = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink2Band = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink2Channel = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink2ApMacAddress = in.readString();
    mMloLink2Rssi = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink2RxLinkSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    mMloLink2TxLinkSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    // Center channel is the last slot, so any value appended to writeToParcel must be read after
    // this line.
    mCenterChannel = (Integer) in.readValue(Integer.class.getClassLoader());
  }

  /**
   * Returns null both when the status is null and when it is UNKNOWN, so callers see only a known
   * state; getStatus returns the field unchanged. For example, a freshly built part gives UNKNOWN
   * from getStatus but null here.
   */
  public ConnectionState getProtoStatus() {
    return mStatus != null && !mStatus.equals(ConnectionState.UNKNOWN) ? mStatus : null;
  }

  /**
   * The getProto* accessors return the raw nullable field with no default substituted, unlike the
   * plain getters further down.
   */
  public Integer getProtoType() {
    return mType;
  }

  public String getProtoSsid() {
    return mSsid;
  }

  public String getProtoBssid() {
    return mBssid;
  }

  /**
   * Returns the string kept in mOldSecurity, not the integer in mSecurity.
   */
  public String getProtoSecurity() {
    return mOldSecurity;
  }

  public Integer getProtoSpeed() {
    return mSpeed;
  }

  public Boolean getProto5GCompatible() {
    return m5GCompatible;
  }

  public Integer getProtoBandwidth() {
    return mBandWidth;
  }

  public Integer getProtoDistance() {
    return mDistance;
  }

  public Integer getProtoChannel() {
    return mChannel;
  }

  public Integer getProtoFrequency() {
    return mFrequency;
  }

  public Integer getProtoRssi() {
    return mRssi;
  }

  public String getProtoInternetServiceProvider() {
    return mInternetServiceProvider;
  }

  /**
   * Returns the two-character string backslash-N when no BSSID is set; getSsid and getOldSecurity
   * use the same marker for null.
   */
  public String getBssid() {
    return mBssid != null ? mBssid : "\\N";
  }

  public String getSsid() {
    return mSsid != null ? mSsid : "\\N";
  }

  public String getOldSecurity() {
    return mOldSecurity != null ? mOldSecurity : "\\N";
  }

  /**
   * These numeric getters substitute 0 for a missing value, so a caller cannot tell an unset value
   * from a reported 0; the getProto* variants keep that difference.
   */
  public int getSpeed() {
    return mSpeed != null ? mSpeed : 0;
  }

  public int getRssi() {
    return mRssi != null ? mRssi : 0;
  }

  public int getFrequency() {
    return mFrequency != null ? mFrequency : 0;
  }

  /**
   * May be null only when setBand(WifiBand) or the copy constructor stored null; the constructors,
   * reset and setBand(Integer) always store a WifiBand value.
   */
  public WifiBand getBand() {
    return mBand;
  }

  /**
   * Reports false when compatibility is unknown, so null and false look the same to callers;
   * getProto5GCompatible keeps them apart.
   */
  public boolean is5GCompatible() {
    return m5GCompatible != null ? m5GCompatible : false;
  }

  public int getBandwidth() {
    return mBandWidth != null ? mBandWidth : 0;
  }

  public int getDistance() {
    return mDistance != null ? mDistance : 0;
  }

  public int getChannel() {
    return mChannel != null ? mChannel : 0;
  }

  /**
   * Public means a type of exactly 1, so a type of 0 or 2 gives false. mType must be set before
   * this call, because unboxing a null Integer throws; getType instead reports a missing type as
   * 0.
   */
  public boolean isPublic() {
    return (mType.intValue() == 1);
  }

  @Override
  public ConnectionState getStatus() {
    return mStatus;
  }

  /**
   * Returns 0 when no timestamp is set, so an unset timestamp reads as the epoch value 0.
   */
  public Long getTimestamp() {
    return mTimestamp != null ? mTimestamp : 0L;
  }

  public Integer getType() {
    return mType != null ? mType : 0;
  }

  /**
   * True only for CONNECTED; a null, UNKNOWN or any other status gives false.
   */
  public Boolean isUnderCoverage() {
    return mStatus == ConnectionState.CONNECTED;
  }

  /**
   * Maps null to UNKNOWN so the status field stays non-null. setWifiStatus below stores null as
   * given, which writeToParcel then sends as -1 and the Parcel constructor restores as null.
   */
  public void setStatus(ConnectionState wifiStatus) {
    if (wifiStatus == null) {
      mStatus = ConnectionState.UNKNOWN;
    } else {
      mStatus = wifiStatus;
    }
  }

  public void setWifiStatus(ConnectionState wifiStatus) {
    mStatus = wifiStatus;
  }

  public void setTimestamp(Long timestamp) {
    mTimestamp = timestamp;
  }

  public void setType(Integer type) {
    mType = type != null ? type : null;
  }

  public void setSpeed(Integer speed) {
    mSpeed = speed != null ? speed : null;
  }

  public void setBssid(String bssid) {
    mBssid = bssid != null ? bssid : null;
  }

  /**
   * Strips one pair of surrounding double quotes. For example, the input "Home" with quotes
   * becomes Home, an input of just two quotes becomes an empty string, and an SSID quoted on one
   * side only is stored unchanged.
   */
  public void setSsid(String ssid) {
    if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
      mSsid = ssid.substring(1, ssid.length() - 1);
    } else {
      mSsid = ssid;
    }
  }

  /**
   * Takes a ConnectionState ordinal, and only the upper bound is checked, so the argument must be
   * non-null and non-negative. For example, with N constants, N-1 maps to the last constant and N
   * gives UNKNOWN.
   */
  public void setWifiStatusFromOrdinal(Integer wifiStatus) {
    if (wifiStatus < ConnectionState.values().length) {
      mStatus = ConnectionState.values()[wifiStatus];
    } else {
      mStatus = ConnectionState.UNKNOWN;
    }
  }

  public void setRssi(Integer rssi) {
    mRssi = rssi != null ? rssi : null;
  }

  public void setFrequency(Integer frequency) {
    mFrequency = frequency != null ? frequency : null;
  }

  /**
   * Stores the enum as given, null included; the Integer overload below maps bad input to UNKNOWN
   * instead.
   */
  public void setBand(WifiBand band) {
    mBand = band;
  }

  /**
   * Null, negative or too large indexes give UNKNOWN. For example, an index equal to
   * WifiBand.VALUES.size() falls back to UNKNOWN.
   */
  public void setBand(Integer band) {
    if (band != null) {
      List<WifiBand> bands = WifiBand.VALUES;
      mBand = band >= 0 && band < bands.size() ? bands.get(band) : WifiBand.UNKNOWN;
    } else {
      mBand = WifiBand.UNKNOWN;
    }
  }

  public void set5GCompatible(Boolean compatible) {
    m5GCompatible = compatible;
  }

  public void setBandWidth(Integer bandWidth) {
    mBandWidth = bandWidth != null ? bandWidth : null;
  }

  public void setDistance(Integer distance) {
    mDistance = distance != null ? distance : null;
  }

  public void setChannel(Integer channel) {
    mChannel = channel != null ? channel : null;
  }

  /**
   * Sets the string form of security, kept apart from the integer value set by setSecurity.
   */
  public void setOldSecurity(String security) {
    mOldSecurity = security != null ? security : null;
  }

  public void setInternetServiceProvider(String provider) {
    mInternetServiceProvider = provider != null ? provider : null;
  }

  /**
   * Returns the same field as getHiddenSSID; both give null when it is not known whether the SSID
   * is hidden.
   */
  public Boolean isSsidHidden() {
    return mHiddenSSID;
  }

  public Boolean getHiddenSSID() {
    return mHiddenSSID;
  }

  public Integer getSecurity() {
    return mSecurity;
  }

  public void setSecurity(Integer security) {
    mSecurity = security;
  }

  public void setHiddenSSID(Boolean hiddenSSID) {
    mHiddenSSID = hiddenSSID;
  }

  public String getGatewayAddress() {
    return mGatewayAddress;
  }

  public Integer getRxPhySpeed() {
    return mRxPhySpeed;
  }

  public void setRxPhySpeed(Integer rxPhySpeed) {
    mRxPhySpeed = rxPhySpeed;
  }

  public Integer getTxPhySpeed() {
    return mTxPhySpeed;
  }

  public void setTxPhySpeed(Integer txPhySpeed) {
    mTxPhySpeed = txPhySpeed;
  }

  public Integer getMaximumRxPhySpeed() {
    return mMaximumRxPhySpeed;
  }

  public void setMaximumRxPhySpeed(Integer maximumRxPhySpeed) {
    mMaximumRxPhySpeed = maximumRxPhySpeed;
  }

  public Integer getMaximumTxPhySpeed() {
    return mMaximumTxPhySpeed;
  }

  public void setMaximumTxPhySpeed(Integer maximumTxPhySpeed) {
    mMaximumTxPhySpeed = maximumTxPhySpeed;
  }

  public Double getRxPerformanceRate() {
    return mRxPerformanceRate;
  }

  public void setRxPerformanceRate(Double rxPerformanceRate) {
    mRxPerformanceRate = rxPerformanceRate;
  }

  public Double getTxPerformanceRate() {
    return mTxPerformanceRate;
  }

  public void setTxPerformanceRate(Double txPerformanceRate) {
    mTxPerformanceRate = txPerformanceRate;
  }

  public void setGatewayAddress(String gatewayAddress) {
    this.mGatewayAddress = gatewayAddress;
  }

  public Integer getNeighborCount() {
    return mNeighborCount;
  }

  public void setNeighborCount(Integer neighborCount) {
    this.mNeighborCount = neighborCount;
  }

  public Integer getWifiStandard() {
    return mWifiStandard;
  }

  public void setWifiStandard(Integer wifiStandard) {
    this.mWifiStandard = wifiStandard;
  }

  public Double getSignalStrengthLoss() {
    return mSignalStrengthLoss;
  }

  public void setSignalStrengthLoss(Double signalStrengthLoss) {
    this.mSignalStrengthLoss = signalStrengthLoss;
  }

  public Double getLocalSignalQualityLoss() {
    return mLocalSignalQualityLoss;
  }

  public void setLocalSignalQualityLoss(Double localSignalQualityLoss) {
    this.mLocalSignalQualityLoss = localSignalQualityLoss;
  }

  /**
   * The 2.4G and 6G flags have no defaulting getter and are left untouched by reset;
   * getCompatibility24G and getCompatibility6G return them raw.
   */
  public void set24GCompatible(Boolean compatible) {
    this.m24GCompatible = compatible;
  }

  public void set6GCompatible(Boolean compatible) {
    this.m6GCompatible = compatible;
  }

  public Boolean getCompatibility24G() {
    return m24GCompatible;
  }

  public Boolean getCompatibility6G() {
    return m6GCompatible;
  }

  /**
   * The MLO link accessors below store and return the raw fields with no checks; links 0, 1 and 2
   * each hold the same eight values.
   */
  public Integer getMloLink0Id() {
    return mMloLink0Id;
  }

  public void setMloLink0Id(Integer mloLink0Id) {
    this.mMloLink0Id = mloLink0Id;
  }

  public Integer getMloLink0State() {
    return mMloLink0State;
  }

  public void setMloLink0State(Integer mloLink0State) {
    this.mMloLink0State = mloLink0State;
  }

  public Integer getMloLink0Band() {
    return mMloLink0Band;
  }

  public void setMloLink0Band(Integer mloLink0Band) {
    this.mMloLink0Band = mloLink0Band;
  }

  public Integer getMloLink0Channel() {
    return mMloLink0Channel;
  }

  public void setMloLink0Channel(Integer mloLink0Channel) {
    this.mMloLink0Channel = mloLink0Channel;
  }

  public String getMloLink0ApMacAddress() {
    return mMloLink0ApMacAddress;
  }

  public void setMloLink0ApMacAddress(String mloLink0ApMacAddress) {
    this.mMloLink0ApMacAddress = mloLink0ApMacAddress;
  }

  public Integer getMloLink0Rssi() {
    return mMloLink0Rssi;
  }

  public void setMloLink0Rssi(Integer mloLink0Rssi) {
    this.mMloLink0Rssi = mloLink0Rssi;
  }

  public Integer getMloLink0RxLinkSpeed() {
    return mMloLink0RxLinkSpeed;
  }

  public void setMloLink0RxLinkSpeed(Integer mloLink0RxLinkSpeed) {
    this.mMloLink0RxLinkSpeed = mloLink0RxLinkSpeed;
  }

  public Integer getMloLink0TxLinkSpeed() {
    return mMloLink0TxLinkSpeed;
  }

  public void setMloLink0TxLinkSpeed(Integer mloLink0TxLinkSpeed) {
    this.mMloLink0TxLinkSpeed = mloLink0TxLinkSpeed;
  }

  public Integer getMloLink1Id() {
    return mMloLink1Id;
  }

  public void setMloLink1Id(Integer mloLink1Id) {
    this.mMloLink1Id = mloLink1Id;
  }

  public Integer getMloLink1State() {
    return mMloLink1State;
  }

  public void setMloLink1State(Integer mloLink1State) {
    this.mMloLink1State = mloLink1State;
  }

  public Integer getMloLink1Band() {
    return mMloLink1Band;
  }

  public void setMloLink1Band(Integer mloLink1Band) {
    this.mMloLink1Band = mloLink1Band;
  }

  public Integer getMloLink1Channel() {
    return mMloLink1Channel;
  }

  public void setMloLink1Channel(Integer mloLink1Channel) {
    this.mMloLink1Channel = mloLink1Channel;
  }

  public String getMloLink1ApMacAddress() {
    return mMloLink1ApMacAddress;
  }

  public void setMloLink1ApMacAddress(String mloLink1ApMacAddress) {
    this.mMloLink1ApMacAddress = mloLink1ApMacAddress;
  }

  public Integer getMloLink1Rssi() {
    return mMloLink1Rssi;
  }

  public void setMloLink1Rssi(Integer mloLink1Rssi) {
    this.mMloLink1Rssi = mloLink1Rssi;
  }

  public Integer getMloLink1RxLinkSpeed() {
    return mMloLink1RxLinkSpeed;
  }

  public void setMloLink1RxLinkSpeed(Integer mloLink1RxLinkSpeed) {
    this.mMloLink1RxLinkSpeed = mloLink1RxLinkSpeed;
  }

  public Integer getMloLink1TxLinkSpeed() {
    return mMloLink1TxLinkSpeed;
  }

  public void setMloLink1TxLinkSpeed(Integer mloLink1TxLinkSpeed) {
    this.mMloLink1TxLinkSpeed = mloLink1TxLinkSpeed;
  }

  public Integer getMloLink2Id() {
    return mMloLink2Id;
  }

  public void setMloLink2Id(Integer mloLink2Id) {
    this.mMloLink2Id = mloLink2Id;
  }

  public Integer getMloLink2State() {
    return mMloLink2State;
  }

  public void setMloLink2State(Integer mloLink2State) {
    this.mMloLink2State = mloLink2State;
  }

  public Integer getMloLink2Band() {
    return mMloLink2Band;
  }

  public void setMloLink2Band(Integer mloLink2Band) {
    this.mMloLink2Band = mloLink2Band;
  }

  public Integer getMloLink2Channel() {
    return mMloLink2Channel;
  }

  public void setMloLink2Channel(Integer mloLink2Channel) {
    this.mMloLink2Channel = mloLink2Channel;
  }

  public String getMloLink2ApMacAddress() {
    return mMloLink2ApMacAddress;
  }

  public void setMloLink2ApMacAddress(String mloLink2ApMacAddress) {
    this.mMloLink2ApMacAddress = mloLink2ApMacAddress;
  }

  public Integer getMloLink2Rssi() {
    return mMloLink2Rssi;
  }

  public void setMloLink2Rssi(Integer mloLink2Rssi) {
    this.mMloLink2Rssi = mloLink2Rssi;
  }

  public Integer getMloLink2RxLinkSpeed() {
    return mMloLink2RxLinkSpeed;
  }

  public void setMloLink2RxLinkSpeed(Integer mloLink2RxLinkSpeed) {
    this.mMloLink2RxLinkSpeed = mloLink2RxLinkSpeed;
  }

  public Integer getMloLink2TxLinkSpeed() {
    return mMloLink2TxLinkSpeed;
  }

  public void setMloLink2TxLinkSpeed(Integer mloLink2TxLinkSpeed) {
    this.mMloLink2TxLinkSpeed = mloLink2TxLinkSpeed;
  }

  public InetAddress getPrivateIp() {
    return mPrivateIp;
  }

  public void setPrivateIp(InetAddress privateIp) {
    this.mPrivateIp = privateIp;
  }

  public Integer getConnectedDevices() {
    return mConnectedDevices;
  }

  public void setConnectedDevices(Integer connectedDevices) {
    this.mConnectedDevices = connectedDevices;
  }

  public Double getSpectralOccupancy() {
    return mSpectralOccupancy;
  }

  public void setSpectralOccupancy(Double spectralOccupancy) {
    this.mSpectralOccupancy = spectralOccupancy;
  }

  /**
   * Returns the id ORMLite generates on insert; a new object holds 0 until then, and the parcel
   * carries the id across.
   */
  @Override
  public int getId() {
    return mId;
  }

  public Integer getCenterChannel() {
    return mCenterChannel;
  }

  public void setCenterChannel(Integer centerChannel) {
    this.mCenterChannel = centerChannel;
  }

  /**
   * Clears the measurements in place so one instance can be refilled. It differs from the
   * constructor defaults: m5GCompatible becomes false instead of null. mOldSecurity, mId, the 2.4G
   * and 6G flags, the private IP, connected devices and spectral occupancy keep their values.
   */
  public void reset() {
    mTimestamp = null;
    mStatus = ConnectionState.UNKNOWN;
    mType = null;
    mSpeed = null;
    mBssid = null;
    mSsid = null;
    mRssi = null;
    mFrequency = null;
    mBand = WifiBand.UNKNOWN;
    // is5GCompatible reads false either way, but getProto5GCompatible now returns false rather
    // than null.
    m5GCompatible = false;
    mBandWidth = null;
    mDistance = null;
    mChannel = null;
    mInternetServiceProvider = null;
    mHiddenSSID = null;
    mSecurity = null;
    mGatewayAddress = null;
    mRxPhySpeed = null;
    mTxPhySpeed = null;
    mMaximumRxPhySpeed = null;
    mMaximumTxPhySpeed = null;
    mRxPerformanceRate = null;
    mTxPerformanceRate = null;
    mNeighborCount = null;
    mWifiStandard = null;
    mSignalStrengthLoss = null;
    mLocalSignalQualityLoss = null;
    mCenterChannel = null;
    mMloLink0Id = null;
    mMloLink0State = null;
    mMloLink0Band = null;
    mMloLink0Channel = null;
    mMloLink0ApMacAddress = null;
    mMloLink0Rssi = null;
    mMloLink0RxLinkSpeed = null;
    mMloLink0TxLinkSpeed = null;
    mMloLink1Id = null;
    mMloLink1State = null;
    mMloLink1Band = null;
    mMloLink1Channel = null;
    mMloLink1ApMacAddress = null;
    mMloLink1Rssi = null;
    mMloLink1RxLinkSpeed = null;
    mMloLink1TxLinkSpeed = null;
    mMloLink2Id = null;
    mMloLink2State = null;
    mMloLink2Band = null;
    mMloLink2Channel = null;
    mMloLink2ApMacAddress = null;
    mMloLink2Rssi = null;
    mMloLink2RxLinkSpeed = null;
    mMloLink2TxLinkSpeed = null;
  }

  /**
   * The KPI text is exactly the toString output, so changing the field order or labels there
   * changes this output.
   */
  @Override
  public String formatKpi() {
    return toString();
  }

  /**
   * 0 means the parcel contents hold no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Copies another part field by field; part must be non-null. Strings, enums and boxed numbers
   * are shared rather than duplicated, since those types are immutable. mId, the private IP,
   * connected devices and spectral occupancy are not copied, so the copy has id 0 and nulls there.
   */
  public EQWiFiKpiPart(EQWiFiKpiPart part) {
    mTimestamp = null;
    mStatus = ConnectionState.UNKNOWN;
    mType = null;
    mOldSecurity = null;
    mSpeed = null;
    mBssid = null;
    mSsid = null;
    mRssi = null;
    mFrequency = null;
    mBand = WifiBand.UNKNOWN;
    m5GCompatible = null;
    mBandWidth = null;
    mDistance = null;
    mChannel = null;
    mInternetServiceProvider = null;
    mHiddenSSID = null;
    mSecurity = null;
    mGatewayAddress = null;
    mRxPhySpeed = null;
    mTxPhySpeed = null;
    mMaximumRxPhySpeed = null;
    mMaximumTxPhySpeed = null;
    mRxPerformanceRate = null;
    mTxPerformanceRate = null;
    mNeighborCount = null;
    mWifiStandard = null;
    mSignalStrengthLoss = null;
    mLocalSignalQualityLoss = null;
    m24GCompatible = null;
    m6GCompatible = null;
    mPrivateIp = null;
    mCenterChannel = null;
    // Every default above is replaced from part here except the private IP, which stays null.
    mTimestamp = part.mTimestamp;
    mStatus = part.mStatus;
    mType = part.mType;
    mOldSecurity = part.mOldSecurity;
    mSpeed = part.mSpeed;
    mBssid = part.mBssid;
    mSsid = part.mSsid;
    mRssi = part.mRssi;
    mFrequency = part.mFrequency;
    mBand = part.mBand;
    m5GCompatible = part.m5GCompatible;
    mBandWidth = part.mBandWidth;
    mDistance = part.mDistance;
    mChannel = part.mChannel;
    mInternetServiceProvider = part.mInternetServiceProvider;
    mHiddenSSID = part.mHiddenSSID;
    mSecurity = part.mSecurity;
    mGatewayAddress = part.mGatewayAddress;
    mRxPhySpeed = part.mRxPhySpeed;
    mTxPhySpeed = part.mTxPhySpeed;
    mMaximumRxPhySpeed = part.mMaximumRxPhySpeed;
    mMaximumTxPhySpeed = part.mMaximumTxPhySpeed;
    mRxPerformanceRate = part.mRxPerformanceRate;
    mTxPerformanceRate = part.mTxPerformanceRate;
    mNeighborCount = part.mNeighborCount;
    mWifiStandard = part.mWifiStandard;
    mSignalStrengthLoss = part.mSignalStrengthLoss;
    mLocalSignalQualityLoss = part.mLocalSignalQualityLoss;
    mCenterChannel = part.mCenterChannel;
    m24GCompatible = part.m24GCompatible;
    m6GCompatible = part.m6GCompatible;
    mMloLink0Id = part.mMloLink0Id;
    mMloLink0State = part.mMloLink0State;
    mMloLink0Band = part.mMloLink0Band;
    mMloLink0Channel = part.mMloLink0Channel;
    mMloLink0ApMacAddress = part.mMloLink0ApMacAddress;
    mMloLink0Rssi = part.mMloLink0Rssi;
    mMloLink0RxLinkSpeed = part.mMloLink0RxLinkSpeed;
    mMloLink0TxLinkSpeed = part.mMloLink0TxLinkSpeed;
    mMloLink1Id = part.mMloLink1Id;
    mMloLink1State = part.mMloLink1State;
    mMloLink1Band = part.mMloLink1Band;
    mMloLink1Channel = part.mMloLink1Channel;
    mMloLink1ApMacAddress = part.mMloLink1ApMacAddress;
    mMloLink1Rssi = part.mMloLink1Rssi;
    mMloLink1RxLinkSpeed = part.mMloLink1RxLinkSpeed;
    mMloLink1TxLinkSpeed = part.mMloLink1TxLinkSpeed;
    mMloLink2Id = part.mMloLink2Id;
    mMloLink2State = part.mMloLink2State;
    mMloLink2Band = part.mMloLink2Band;
    mMloLink2Channel = part.mMloLink2Channel;
    mMloLink2ApMacAddress = part.mMloLink2ApMacAddress;
    mMloLink2Rssi = part.mMloLink2Rssi;
    mMloLink2RxLinkSpeed = part.mMloLink2RxLinkSpeed;
    mMloLink2TxLinkSpeed = part.mMloLink2TxLinkSpeed;
  }

  /**
   * Lists every field, including the ones with no database column. Most string fields are wrapped
   * in single quotes, but the MLO MAC addresses are not; a null string in a quoted field shows as
   * 'null'.
   */
  @Override
  public String toString() {
    return "EQWiFiKpiPart{"
        + "mId="
        + mId
        + ", mTimestamp="
        + mTimestamp
        + ", mStatus="
        + mStatus
        + ", mType="
        + mType
        + ", mOldSecurity='"
        + mOldSecurity
        + '\''
        + ", mSpeed="
        + mSpeed
        + ", mBssid='"
        + mBssid
        + '\''
        + ", mSsid='"
        + mSsid
        + '\''
        + ", mRssi="
        + mRssi
        + ", mFrequency="
        + mFrequency
        + ", mBand="
        + mBand
        + ", m5GCompatible="
        + m5GCompatible
        + ", mBandWidth="
        + mBandWidth
        + ", mDistance="
        + mDistance
        + ", mChannel="
        + mChannel
        + ", mInternetServiceProvider='"
        + mInternetServiceProvider
        + '\''
        + ", mHiddenSSID="
        + mHiddenSSID
        + ", mSecurity="
        + mSecurity
        + ", mGatewayAddress='"
        + mGatewayAddress
        + '\''
        + ", mRxPhySpeed="
        + mRxPhySpeed
        + ", mTxPhySpeed="
        + mTxPhySpeed
        + ", mMaximumRxPhySpeed="
        + mMaximumRxPhySpeed
        + ", mMaximumTxPhySpeed="
        + mMaximumTxPhySpeed
        + ", mRxPerformanceRate="
        + mRxPerformanceRate
        + ", mTxPerformanceRate="
        + mTxPerformanceRate
        + ", mNeighborCount="
        + mNeighborCount
        + ", mWifiStandard="
        + mWifiStandard
        + ", mSignalStrengthLoss="
        + mSignalStrengthLoss
        + ", mLocalSignalQualityLoss="
        + mLocalSignalQualityLoss
        + ", m24GCompatible="
        + m24GCompatible
        + ", m6GCompatible="
        + m6GCompatible
        + ", mMloLink0Id="
        + mMloLink0Id
        + ", mMloLink0State="
        + mMloLink0State
        + ", mMloLink0Band="
        + mMloLink0Band
        + ", mMloLink0Channel="
        + mMloLink0Channel
        + ", mMloLink0ApMacAddress="
        + mMloLink0ApMacAddress
        + ", mMloLink0Rssi="
        + mMloLink0Rssi
        + ", mMloLink0RxLinkSpeed="
        + mMloLink0RxLinkSpeed
        + ", mMloLink0TxLinkSpeed="
        + mMloLink0TxLinkSpeed
        + ", mMloLink1Id="
        + mMloLink1Id
        + ", mMloLink1State="
        + mMloLink1State
        + ", mMloLink1Band="
        + mMloLink1Band
        + ", mMloLink1Channel="
        + mMloLink1Channel
        + ", mMloLink1ApMacAddress="
        + mMloLink1ApMacAddress
        + ", mMloLink1Rssi="
        + mMloLink1Rssi
        + ", mMloLink1RxLinkSpeed="
        + mMloLink1RxLinkSpeed
        + ", mMloLink1TxLinkSpeed="
        + mMloLink1TxLinkSpeed
        + ", mMloLink2Id="
        + mMloLink2Id
        + ", mMloLink2State="
        + mMloLink2State
        + ", mMloLink2Band="
        + mMloLink2Band
        + ", mMloLink2Channel="
        + mMloLink2Channel
        + ", mMloLink2ApMacAddress="
        + mMloLink2ApMacAddress
        + ", mMloLink2Rssi="
        + mMloLink2Rssi
        + ", mMloLink2RxLinkSpeed="
        + mMloLink2RxLinkSpeed
        + ", mMloLink2TxLinkSpeed="
        + mMloLink2TxLinkSpeed
        + ", mPrivateIp="
        + mPrivateIp
        + ", mConnectedDevices="
        + mConnectedDevices
        + ", mSpectralOccupancy="
        + mSpectralOccupancy
        + ", mCenterChannel="
        + mCenterChannel
        + '}';
  }

  /**
   * Writes the fields in the exact order the Parcel constructor reads them; adding, removing or
   * reordering a write without the matching read shifts every later value. writeValue and
   * writeString both carry null, so nullable fields come back as null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The id is written as a plain int because it is a primitive and never null.
    dest.writeInt(mId);
    dest.writeValue(mTimestamp);
    // Status is sent as its ordinal, with -1 for null, so the ConnectionState order must match on
    // the reading side.
    dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
    dest.writeValue(mType);
    dest.writeString(mOldSecurity);
    dest.writeValue(mSpeed);
    dest.writeString(mBssid);
    dest.writeString(mSsid);
    dest.writeValue(mRssi);
    dest.writeValue(mFrequency);
    // A null band is written as -1 and reads back as UNKNOWN, so a null band does not survive the
    // round trip.
    dest.writeInt(mBand != null ? mBand.ordinal() : -1);
    dest.writeValue(m5GCompatible);
    dest.writeValue(mBandWidth);
    dest.writeValue(mDistance);
    dest.writeValue(mChannel);
    dest.writeString(mInternetServiceProvider);
    dest.writeValue(mHiddenSSID);
    dest.writeValue(mSecurity);
    dest.writeString(mGatewayAddress);
    dest.writeValue(mRxPhySpeed);
    dest.writeValue(mTxPhySpeed);
    dest.writeValue(mMaximumRxPhySpeed);
    dest.writeValue(mMaximumTxPhySpeed);
    dest.writeValue(mRxPerformanceRate);
    dest.writeValue(mTxPerformanceRate);
    dest.writeValue(mNeighborCount);
    dest.writeValue(mWifiStandard);
    dest.writeValue(mSignalStrengthLoss);
    dest.writeValue(mLocalSignalQualityLoss);
    // The private IP is the only slot written with Java serialization; the reader calls
    // ParcelUtils.readSerializable at the same position.
    dest.writeSerializable(mPrivateIp);
    dest.writeValue(mConnectedDevices);
    dest.writeValue(mSpectralOccupancy);
    dest.writeValue(m24GCompatible);
    dest.writeValue(m6GCompatible);
    dest.writeValue(mMloLink0Id);
    dest.writeValue(mMloLink0State);
    dest.writeValue(mMloLink0Band);
    dest.writeValue(mMloLink0Channel);
    dest.writeString(mMloLink0ApMacAddress);
    dest.writeValue(mMloLink0Rssi);
    dest.writeValue(mMloLink0RxLinkSpeed);
    dest.writeValue(mMloLink0TxLinkSpeed);
    dest.writeValue(mMloLink1Id);
    dest.writeValue(mMloLink1State);
    dest.writeValue(mMloLink1Band);
    dest.writeValue(mMloLink1Channel);
    dest.writeString(mMloLink1ApMacAddress);
    dest.writeValue(mMloLink1Rssi);
    dest.writeValue(mMloLink1RxLinkSpeed);
    dest.writeValue(mMloLink1TxLinkSpeed);
    dest.writeValue(mMloLink2Id);
    dest.writeValue(mMloLink2State);
    dest.writeValue(mMloLink2Band);
    dest.writeValue(mMloLink2Channel);
    dest.writeString(mMloLink2ApMacAddress);
    dest.writeValue(mMloLink2Rssi);
    dest.writeValue(mMloLink2RxLinkSpeed);
    dest.writeValue(mMloLink2TxLinkSpeed);
    // Center channel is written last, matching the final read in the Parcel constructor.
    dest.writeValue(mCenterChannel);
  }
}
