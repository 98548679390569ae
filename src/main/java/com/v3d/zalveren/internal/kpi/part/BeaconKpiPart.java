/*
 * Stores one Wi-Fi beacon measurement as a row of the ORMLite table beacon_kpipart and can also be
 * written to and read from an Android Parcel. Values come in through the long constructor, which
 * turns its Bandwidth arguments into integer widths, and through setters. ORMLite fills loaded
 * rows by creating an instance with the no-argument constructor and copying column values into the
 * fields. The Parcel constructor rebuilds an instance from whatever writeToParcel produced, so the
 * two must walk the fields in the same order. Every field except the int identifier is a boxed
 * type or a String and can therefore hold null for an absent value. getHtChannelWidth is the only
 * getter that computes its result instead of returning a field.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQBeacon;

import app.wifi.state.Bandwidth;

@DatabaseTable(tableName = BeaconKpiPart.TABLE_NAME)
public class BeaconKpiPart extends KpiPart implements EQBeacon {
   /**
    * Android finds this static CREATOR when it unparcels an instance. createFromParcel hands the
    * parcel straight to the Parcel constructor, which must consume exactly the sequence
    * writeToParcel wrote.
    */
   public static final Parcelable.Creator<BeaconKpiPart> CREATOR = new Parcelable.Creator<BeaconKpiPart>() {
      @Override
      public BeaconKpiPart createFromParcel(Parcel parcel) {
         return new BeaconKpiPart(parcel);
      }

      @Override
      public BeaconKpiPart[] newArray(int size) {
         // Only allocates an array of the requested size. Every slot starts as null and no
         // BeaconKpiPart is created here.
         return new BeaconKpiPart[size];
      }
   };
   public static final String TABLE_NAME = "beacon_kpipart";
   /**
    * BSS transition flag, stored in the column named after 802.11v rather than after the field. In
    * the parcel it comes immediately after mRmSupported.
    */
   @DatabaseField(
      columnName = "beacon_802_11v"
   )
   private Boolean mBssTransition;
   /**
    * Carried through writeString and readString, not writeValue. That pair also preserves null.
    */
   @DatabaseField(
      columnName = "beacon_capabilities"
   )
   private String mCapabilities;
   /**
    * The only Double field. The Parcel constructor casts its slot to Double, so it must always be
    * written as a Double, or reading it back throws ClassCastException.
    */
   @DatabaseField(
      columnName = "beacon_channel_utilization"
   )
   private Double mChannelUtilization;
   /**
    * One of five descriptive strings that are written back to back in the parcel, in this order:
    * WPS version, device name, model name, model number, manufacturer.
    */
   @DatabaseField(
      columnName = "beacon_device_name"
   )
   private String mDeviceName;
   /**
    * The EHT fields from here on are not taken by the full constructor. They get values through
    * their setters, when ORMLite loads a row, or from a parcel written by writeToParcel.
    */
   @DatabaseField(
      columnName = "beacon_eht_mlo_maximum_number_of_simultaneous_links"
   )
   private Integer mEhtMloMaximumNumberOfSimultaneousLinks;
   @DatabaseField(
      columnName = "beacon_eht_mlo_supported_emlmr"
   )
   private Boolean mEhtMloSupportedEmlmr;
   @DatabaseField(
      columnName = "beacon_eht_mlo_supported_emlsr"
   )
   private Boolean mEhtMloSupportedEmlsr;
   @DatabaseField(
      columnName = "beacon_eht_mu_capable_160_mhz"
   )
   private Boolean mEhtMuCapable160Mhz;
   @DatabaseField(
      columnName = "beacon_eht_mu_capable_320_mhz"
   )
   private Boolean mEhtMuCapable320Mhz;
   @DatabaseField(
      columnName = "beacon_eht_mu_capable_80_mhz"
   )
   private Boolean mEhtMuCapable80Mhz;
   @DatabaseField(
      columnName = "beacon_eht_mu_ppdu_4x_eht_ltf_0_8_gi"
   )
   private Boolean mEhtMuPpdu4xEhtLtf08Gi;
   /**
    * The EHT MCS values are kept per width and per direction as separate Integer columns. In the
    * parcel all three receive values come first, ordered 160, 320, 80 rather than by width, then
    * four EHT flags, then the three transmit values in the same 160, 320, 80 order.
    */
   @DatabaseField(
      columnName = "beacon_eht_rx_mcs_160_mhz"
   )
   private Integer mEhtRxMcs160Mhz;
   @DatabaseField(
      columnName = "beacon_eht_rx_mcs_320_mhz"
   )
   private Integer mEhtRxMcs320Mhz;
   @DatabaseField(
      columnName = "beacon_eht_rx_mcs_80_mhz"
   )
   private Integer mEhtRxMcs80Mhz;
   @DatabaseField(
      columnName = "beacon_eht_su_capable"
   )
   private Boolean mEhtSuCapable;
   @DatabaseField(
      columnName = "beacon_eht_supported_320_mhz_in_6_ghz"
   )
   private Boolean mEhtSupported320MhzIn6Ghz;
   @DatabaseField(
      columnName = "beacon_eht_supported_mcs_14"
   )
   private Boolean mEhtSupportedMcs14;
   /**
    * An Integer, while its neighbour mEhtSupportedMcs14 is a Boolean. The parcel casts depend on
    * these types, so changing either one means changing both the field and its read in the Parcel
    * constructor.
    */
   @DatabaseField(
      columnName = "beacon_eht_supported_mcs_15"
   )
   private Integer mEhtSupportedMcs15;
   @DatabaseField(
      columnName = "beacon_eht_tx_mcs_160_mhz"
   )
   private Integer mEhtTxMcs160Mhz;
   @DatabaseField(
      columnName = "beacon_eht_tx_mcs_320_mhz"
   )
   private Integer mEhtTxMcs320Mhz;
   @DatabaseField(
      columnName = "beacon_eht_tx_mcs_80_mhz"
   )
   private Integer mEhtTxMcs80Mhz;
   /**
    * Frequency, frequency band, minimum frequency and maximum frequency are written together in
    * the parcel, followed by the two VHT center frequencies and then the speed block.
    */
   @DatabaseField(
      columnName = "beacon_frequency"
   )
   private Integer mFrequency;
   @DatabaseField(
      columnName = "beacon_frequency_band"
   )
   private Integer mFrequencyBand;
   @DatabaseField(
      columnName = "beacon_he_mu_beamformer_capable"
   )
   private Boolean mHeMuBeamformerCapable;
   /**
    * The HE MCS values are parceled as receive 80, transmit 80, receive 160, transmit 160. That
    * pairing by width differs from the EHT block, so each block's order must be kept on its own
    * terms.
    */
   @DatabaseField(
      columnName = "beacon_he_rx_mcs_160"
   )
   private Integer mHeRxMcs160;
   @DatabaseField(
      columnName = "beacon_he_rx_mcs_80"
   )
   private Integer mHeRxMcs80;
   @DatabaseField(
      columnName = "beacon_he_su_beamformer_capable"
   )
   private Boolean mHeSuBeamformerCapable;
   /**
    * The four HE width-support flags are parceled in this order: 40 MHz in 2.4 GHz, 40/80 MHz in 5
    * GHz, 160 MHz in 5 GHz, 160/80+80 MHz in 5 GHz.
    */
   @DatabaseField(
      columnName = "beacon_he_supported_160_mhz_in_5_ghz"
   )
   private Boolean mHeSupported160MHzIn5GHz;
   @DatabaseField(
      columnName = "beacon_he_supported_160_80_80_mhz_in_5_ghz"
   )
   private Boolean mHeSupported160_80_80MHzIn5GHz;
   @DatabaseField(
      columnName = "beacon_he_supported_40_mhz_in_2_4_ghz"
   )
   private Boolean mHeSupported40MHzIn2_4GHz;
   @DatabaseField(
      columnName = "beacon_he_supported_40_80_mhz_in_5_ghz"
   )
   private Boolean mHeSupported40_80MHzIn5GHz;
   @DatabaseField(
      columnName = "beacon_he_tx_mcs_160"
   )
   private Integer mHeTxMcs160;
   @DatabaseField(
      columnName = "beacon_he_tx_mcs_80"
   )
   private Integer mHeTxMcs80;
   /**
    * The full constructor fills this with Bandwidth.getWidth() of its argument, or null when that
    * argument is null. The setter stores its Integer as given, with no conversion.
    */
   @DatabaseField(
      columnName = "beacon_ht_maximum_supported_channel_width"
   )
   private Integer mHtMaximumSupportedChannelWidth;
   @DatabaseField(
      columnName = "beacon_ht_mcs"
   )
   private Integer mHtMcs;
   @DatabaseField(
      columnName = "beacon_ht_primary_channel"
   )
   private Integer mHtPrimaryChannel;
   /**
    * Stored as is. It is also the only input of getHtChannelWidth: null gives null, 0 gives 20,
    * and any other value gives 40.
    */
   @DatabaseField(
      columnName = "beacon_ht_secondary_channel_offset"
   )
   private Integer mHtSecondaryChannelOffset;
   @DatabaseField(
      columnName = "beacon_ht_short_gi_20_mhz"
   )
   private Boolean mHtShortGi20MHz;
   @DatabaseField(
      columnName = "beacon_ht_short_gi_40_mhz"
   )
   private Boolean mHtShortGi40MHz;
   /**
    * Primary key that ORMLite assigns on insert because of generatedId. As a primitive it reads 0
    * on an object that was neither stored, loaded nor parceled. It is the first parcel value and
    * is written with writeInt, so that slot can never hold null.
    */
   @DatabaseField(
      columnName = "beacon_part_id",
      generatedId = true
   )
   private int mIdentifier;
   @DatabaseField(
      columnName = "beacon_information_elements_available"
   )
   private Integer mInformationElementsAvailable;
   @DatabaseField(
      columnName = "beacon_is_802_11mc_responder"
   )
   private Boolean mIs80211mcResponder;
   /**
    * The lower and upper used channels are written as a pair in the parcel, directly after the two
    * spatial stream counts and before the string block.
    */
   @DatabaseField(
      columnName = "beacon_lower_channel_used"
   )
   private Integer mLowerChannelUsed;
   @DatabaseField(
      columnName = "beacon_manufacturer"
   )
   private String mManufacturer;
   @DatabaseField(
      columnName = "beacon_maximum_frequency"
   )
   private Integer mMaximumFrequency;
   @DatabaseField(
      columnName = "beacon_maximum_spatial_streams_rx"
   )
   private Integer mMaximumSpatialStreamsRx;
   @DatabaseField(
      columnName = "beacon_maximum_spatial_streams_tx"
   )
   private Integer mMaximumSpatialStreamsTx;
   @DatabaseField(
      columnName = "beacon_minimum_basic_rate"
   )
   private Integer mMinimumBasicRate;
   @DatabaseField(
      columnName = "beacon_minimum_frequency"
   )
   private Integer mMinimumFrequency;
   @DatabaseField(
      columnName = "beacon_minimum_supported_rate"
   )
   private Integer mMinimumSupportedRate;
   @DatabaseField(
      columnName = "beacon_model_name"
   )
   private String mModelName;
   @DatabaseField(
      columnName = "beacon_model_number"
   )
   private String mModelNumber;
   /**
    * The accessors for this field are getPasspointNetwork and setPasspointNetwork, without the Is
    * prefix the field and its column carry.
    */
   @DatabaseField(
      columnName = "beacon_is_passpoint_network"
   )
   private Boolean mIsPasspointNetwork;
   /**
    * Stored in the column named after 802.11k rather than after the field name.
    */
   @DatabaseField(
      columnName = "beacon_802_11k"
   )
   private Boolean mRmSupported;
   /**
    * Written with writeString directly after the timestamp, which makes it the third parcel entry.
    */
   @DatabaseField(
      columnName = "beacon_ssid"
   )
   private String mSsid;
   @DatabaseField(
      columnName = "beacon_station_count"
   )
   private Integer mStationCount;
   /**
    * The only Long field. It is the second parcel value, after the identifier.
    */
   @DatabaseField(
      columnName = "beacon_timestamp"
   )
   private Long mTimestamp;
   @DatabaseField(
      columnName = "beacon_upper_channel_used"
   )
   private Integer mUpperChannelUsed;
   /**
    * The two VHT center frequencies close the older run of parcel values. The speeds and the EHT
    * fields follow them.
    */
   @DatabaseField(
      columnName = "beacon_vht_center_frequency_0"
   )
   private Integer mVhtCenterFrequency0;
   @DatabaseField(
      columnName = "beacon_vht_center_frequency_1"
   )
   private Integer mVhtCenterFrequency1;
   /**
    * The VHT center segments are parceled right after mVhtChannelWidth, then the two VHT short
    * guard interval flags follow.
    */
   @DatabaseField(
      columnName = "beacon_vht_channel_center_segment_0"
   )
   private Integer mVhtChannelCenterSegment0;
   @DatabaseField(
      columnName = "beacon_vht_channel_center_segment_1"
   )
   private Integer mVhtChannelCenterSegment1;
   /**
    * Like the two maximum widths, the full constructor derives this from a Bandwidth argument,
    * while setVhtChannelWidth takes the Integer directly.
    */
   @DatabaseField(
      columnName = "beacon_vht_channel_width"
   )
   private Integer mVhtChannelWidth;
   /**
    * Filled from Bandwidth.getWidth() in the full constructor, or null when that argument is null.
    */
   @DatabaseField(
      columnName = "beacon_vht_maximum_supported_channel_width"
   )
   private Integer mVhtMaximumSupportedChannelWidth;
   @DatabaseField(
      columnName = "beacon_vht_mu_beamformer_capable"
   )
   private Boolean mVhtMuBeamformerCapable;
   @DatabaseField(
      columnName = "beacon_vht_rx_mcs"
   )
   private Integer mVhtRxMcs;
   @DatabaseField(
      columnName = "beacon_vht_short_gi_160_mhz"
   )
   private Boolean mVhtShortGi160MHz;
   @DatabaseField(
      columnName = "beacon_vht_short_gi_80_mhz"
   )
   private Boolean mVhtShortGi80MHz;
   @DatabaseField(
      columnName = "beacon_vht_su_beamformer_capable"
   )
   private Boolean mVhtSuBeamformerCapable;
   @DatabaseField(
      columnName = "beacon_vht_tx_mcs"
   )
   private Integer mVhtTxMcs;
   @DatabaseField(
      columnName = "beacon_wps_version"
   )
   private String mWpsVersion;
   /**
    * The speeds for 802.11b through 802.11ax are the last five parameters of the full constructor.
    * Together with the 802.11be speed they form one contiguous run in the parcel.
    */
   @DatabaseField(
      columnName = "beacon_ieee_802_11b"
   )
   private Integer m80211bSpeed;
   @DatabaseField(
      columnName = "beacon_ieee_802_11g"
   )
   private Integer m80211gSpeed;
   @DatabaseField(
      columnName = "beacon_ieee_802_11n"
   )
   private Integer m80211nSpeed;
   @DatabaseField(
      columnName = "beacon_ieee_802_11ac"
   )
   private Integer m80211acSpeed;
   @DatabaseField(
      columnName = "beacon_ieee_802_11ax"
   )
   private Integer m80211axSpeed;
   /**
    * Like the EHT fields, the 802.11be speed is set through set80211beSpeed, a database load or a
    * parcel. The full constructor does not take it.
    */
   @DatabaseField(
      columnName = "beacon_ieee_802_11be"
   )
   private Integer m80211beSpeed;

   /**
    * ORMLite needs a public no-argument constructor to create an instance before copying column
    * values into it. Delegating with all nulls leaves every boxed field null, and all three
    * Bandwidth arguments take the null branches, so their widths end up null too. mIdentifier
    * stays 0.
    */
   public BeaconKpiPart() {
      // The order of these nulls must track the full constructor's parameter list. The three
      // Bandwidth casts sit in the 9th, 15th and 20th positions, which are the HT maximum width,
      // the VHT maximum width and the VHT channel width.
      this((Long)null, (String)null, (Integer)null, (Double)null, (Integer)null, (Integer)null, (Boolean)null, (Boolean)null, (Bandwidth)null, (Integer)null, (Integer)null, (Integer)null, (Boolean)null, (Boolean)null, (Bandwidth)null, (Integer)null, (Integer)null, (Boolean)null, (Boolean)null, (Bandwidth)null, (Integer)null, (Integer)null, (Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Boolean)null, (Boolean)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Integer)null, (String)null, (Boolean)null, (Boolean)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null);
   }

   /**
    * Reads values in exactly the order writeToParcel writes them. A Parcel carries no field names,
    * so one step out of place shifts every later value, and a cast below can then fail with
    * ClassCastException. readValue returns null where writeValue wrote null, and readString does
    * the same for writeString.
    */
   public BeaconKpiPart(Parcel parcel) {
      // The identifier travels with the data, so a parceled copy keeps the database key of the
      // object it was written from.
      this.mIdentifier = parcel.readInt();
      this.mTimestamp = (Long)parcel.readValue(Long.class.getClassLoader());
      this.mSsid = parcel.readString();
      this.mStationCount = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mChannelUtilization = (Double)parcel.readValue(Double.class.getClassLoader());
      this.mMinimumBasicRate = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mMinimumSupportedRate = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mRmSupported = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mBssTransition = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      // Widths arrive here as the integers the full constructor or a setter already stored, so no
      // Bandwidth conversion happens on this path.
      this.mHtMaximumSupportedChannelWidth = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mHtMcs = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mHtPrimaryChannel = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mHtSecondaryChannelOffset = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mHtShortGi20MHz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mHtShortGi40MHz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mVhtMaximumSupportedChannelWidth = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mVhtRxMcs = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mVhtTxMcs = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mVhtSuBeamformerCapable = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mVhtMuBeamformerCapable = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mVhtChannelWidth = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mVhtChannelCenterSegment0 = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mVhtChannelCenterSegment1 = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mVhtShortGi80MHz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mVhtShortGi160MHz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mHeSupported40MHzIn2_4GHz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mHeSupported40_80MHzIn5GHz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mHeSupported160MHzIn5GHz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mHeSupported160_80_80MHzIn5GHz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mHeRxMcs80 = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mHeTxMcs80 = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mHeRxMcs160 = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mHeTxMcs160 = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mHeSuBeamformerCapable = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mHeMuBeamformerCapable = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mMaximumSpatialStreamsRx = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mMaximumSpatialStreamsTx = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mLowerChannelUsed = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mUpperChannelUsed = (Integer)parcel.readValue(Integer.class.getClassLoader());
      // These five strings use readString to match the writeString calls on the writing side.
      // Reading them with readValue would misread the slot.
      this.mWpsVersion = parcel.readString();
      this.mDeviceName = parcel.readString();
      this.mModelName = parcel.readString();
      this.mModelNumber = parcel.readString();
      this.mManufacturer = parcel.readString();
      this.mInformationElementsAvailable = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mCapabilities = parcel.readString();
      this.mIsPasspointNetwork = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mIs80211mcResponder = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      // Frequency, band, minimum and maximum frequency are read as four consecutive Integers,
      // matching the writes.
      this.mFrequency = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mFrequencyBand = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mMinimumFrequency = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mMaximumFrequency = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mVhtCenterFrequency0 = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mVhtCenterFrequency1 = (Integer)parcel.readValue(Integer.class.getClassLoader());
      // The reads end with the 802.11be speed and the EHT fields, matching the writes. Any new
      // field has to be appended at the same position on both sides.
      this.m80211bSpeed = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.m80211gSpeed = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.m80211nSpeed = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.m80211acSpeed = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.m80211axSpeed = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.m80211beSpeed = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mEhtMloMaximumNumberOfSimultaneousLinks = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mEhtMloSupportedEmlmr = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mEhtMloSupportedEmlsr = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mEhtMuCapable160Mhz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mEhtMuCapable320Mhz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mEhtMuCapable80Mhz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mEhtMuPpdu4xEhtLtf08Gi = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mEhtRxMcs160Mhz = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mEhtRxMcs320Mhz = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mEhtRxMcs80Mhz = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mEhtSuCapable = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mEhtSupported320MhzIn6Ghz = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mEhtSupportedMcs14 = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
      this.mEhtSupportedMcs15 = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mEhtTxMcs160Mhz = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mEhtTxMcs320Mhz = (Integer)parcel.readValue(Integer.class.getClassLoader());
      this.mEhtTxMcs80Mhz = (Integer)parcel.readValue(Integer.class.getClassLoader());
   }

   /**
    * Copies each argument into its field unchanged, except the three Bandwidth arguments, which
    * are reduced to their getWidth() value or to null. mIdentifier stays 0 until ORMLite assigns a
    * key on insert.
    */
   public BeaconKpiPart(Long timestamp, String ssid, Integer stationCount, Double channelUtilization, Integer minimumBasicRate, Integer minimumSupportedRate, Boolean rmSupported, Boolean bssTransition, Bandwidth htMaximumSupportedChannelWidth, Integer htMcs, Integer htPrimaryChannel, Integer htSecondaryChannelOffset, Boolean htShortGi20MHz, Boolean htShortGi40MHz, Bandwidth vhtMaximumSupportedChannelWidth, Integer vhtRxMcs, Integer vhtTxMcs, Boolean vhtSuBeamformerCapable, Boolean vhtMuBeamformerCapable, Bandwidth vhtChannelWidth, Integer vhtChannelCenterSegment0, Integer vhtChannelCenterSegment1, Boolean vhtShortGi80MHz, Boolean vhtShortGi160MHz, Boolean heSupported40MHzIn2_4GHz, Boolean heSupported40_80MHzIn5GHz, Boolean heSupported160MHzIn5GHz, Boolean heSupported160_80_80MHzIn5GHz, Integer heRxMcs80, Integer heTxMcs80, Integer heRxMcs160, Integer heTxMcs160, Boolean heSuBeamformerCapable, Boolean heMuBeamformerCapable, Integer maximumSpatialStreamsRx, Integer maximumSpatialStreamsTx, Integer lowerChannelUsed, Integer upperChannelUsed, String wpsVersion, String deviceName, String modelName, String modelNumber, String manufacturer, Integer informationElementsAvailable, String capabilities, Boolean isPasspointNetwork, Boolean is80211mcResponder, Integer frequency, Integer frequencyBand, Integer minimumFrequency, Integer maximumFrequency, Integer vhtCenterFrequency0, Integer vhtCenterFrequency1, Integer ieee80211bSpeed, Integer ieee80211gSpeed, Integer ieee80211nSpeed, Integer ieee80211acSpeed, Integer ieee80211axSpeed) {
      this.mTimestamp = timestamp;
      this.mSsid = ssid;
      this.mStationCount = stationCount;
      this.mChannelUtilization = channelUtilization;
      this.mMinimumBasicRate = minimumBasicRate;
      this.mMinimumSupportedRate = minimumSupportedRate;
      this.mRmSupported = rmSupported;
      this.mBssTransition = bssTransition;
      // One local is reused for all three width conversions. Each if/else assigns it on both
      // branches, so no value carries over from one conversion to the next. Example: a non-null HT
      // maximum width followed by a null VHT maximum width gives a set
      // mHtMaximumSupportedChannelWidth and a null mVhtMaximumSupportedChannelWidth.
      Integer width;
      // The null check keeps getWidth from being called on a missing Bandwidth, which is what the
      // no-argument constructor passes.
      if (htMaximumSupportedChannelWidth != null) {
         width = htMaximumSupportedChannelWidth.getWidth();
      } else {
         width = null;
      }

      this.mHtMaximumSupportedChannelWidth = width;
      this.mHtMcs = htMcs;
      this.mHtPrimaryChannel = htPrimaryChannel;
      this.mHtSecondaryChannelOffset = htSecondaryChannelOffset;
      this.mHtShortGi20MHz = htShortGi20MHz;
      this.mHtShortGi40MHz = htShortGi40MHz;
      if (vhtMaximumSupportedChannelWidth != null) {
         width = vhtMaximumSupportedChannelWidth.getWidth();
      } else {
         width = null;
      }

      this.mVhtMaximumSupportedChannelWidth = width;
      this.mVhtRxMcs = vhtRxMcs;
      this.mVhtTxMcs = vhtTxMcs;
      this.mVhtSuBeamformerCapable = vhtSuBeamformerCapable;
      this.mVhtMuBeamformerCapable = vhtMuBeamformerCapable;
      // The third conversion follows the same pattern. A null vhtChannelWidth leaves
      // mVhtChannelWidth null instead of carrying over the VHT maximum width computed just before.
      if (vhtChannelWidth != null) {
         width = vhtChannelWidth.getWidth();
      } else {
         width = null;
      }

      this.mVhtChannelWidth = width;
      this.mVhtChannelCenterSegment0 = vhtChannelCenterSegment0;
      this.mVhtChannelCenterSegment1 = vhtChannelCenterSegment1;
      this.mVhtShortGi80MHz = vhtShortGi80MHz;
      this.mVhtShortGi160MHz = vhtShortGi160MHz;
      this.mHeSupported40MHzIn2_4GHz = heSupported40MHzIn2_4GHz;
      this.mHeSupported40_80MHzIn5GHz = heSupported40_80MHzIn5GHz;
      this.mHeSupported160MHzIn5GHz = heSupported160MHzIn5GHz;
      this.mHeSupported160_80_80MHzIn5GHz = heSupported160_80_80MHzIn5GHz;
      this.mHeRxMcs80 = heRxMcs80;
      this.mHeTxMcs80 = heTxMcs80;
      this.mHeRxMcs160 = heRxMcs160;
      this.mHeTxMcs160 = heTxMcs160;
      this.mHeSuBeamformerCapable = heSuBeamformerCapable;
      this.mHeMuBeamformerCapable = heMuBeamformerCapable;
      this.mMaximumSpatialStreamsRx = maximumSpatialStreamsRx;
      this.mMaximumSpatialStreamsTx = maximumSpatialStreamsTx;
      this.mLowerChannelUsed = lowerChannelUsed;
      this.mUpperChannelUsed = upperChannelUsed;
      this.mWpsVersion = wpsVersion;
      this.mDeviceName = deviceName;
      this.mModelName = modelName;
      this.mModelNumber = modelNumber;
      this.mManufacturer = manufacturer;
      this.mInformationElementsAvailable = informationElementsAvailable;
      this.mCapabilities = capabilities;
      this.mIsPasspointNetwork = isPasspointNetwork;
      this.mIs80211mcResponder = is80211mcResponder;
      this.mFrequency = frequency;
      this.mFrequencyBand = frequencyBand;
      this.mMinimumFrequency = minimumFrequency;
      this.mMaximumFrequency = maximumFrequency;
      this.mVhtCenterFrequency0 = vhtCenterFrequency0;
      this.mVhtCenterFrequency1 = vhtCenterFrequency1;
      // These five assignments consume the last parameters. The 802.11be speed has no parameter
      // here and keeps whatever value it already has.
      this.m80211bSpeed = ieee80211bSpeed;
      this.m80211gSpeed = ieee80211gSpeed;
      this.m80211nSpeed = ieee80211nSpeed;
      this.m80211acSpeed = ieee80211acSpeed;
      this.m80211axSpeed = ieee80211axSpeed;
   }

   /**
    * Returns 0, the Parcelable value stating that the written data contains no file descriptors.
    */
   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Each speed getter returns the stored boxed value, which is null when nothing was supplied or
    * null was supplied. Callers that unbox it must handle null.
    */
   public Integer get80211acSpeed() {
      return this.m80211acSpeed;
   }

   public Integer get80211axSpeed() {
      return this.m80211axSpeed;
   }

   public Integer get80211bSpeed() {
      return this.m80211bSpeed;
   }

   public Integer get80211beSpeed() {
      return this.m80211beSpeed;
   }

   public Integer get80211gSpeed() {
      return this.m80211gSpeed;
   }

   public Integer get80211nSpeed() {
      return this.m80211nSpeed;
   }

   /**
    * Returns the flag stored in the column named after 802.11v. It can be null as well as true or
    * false.
    */
   public Boolean getBssTransition() {
      return this.mBssTransition;
   }

   public String getCapabilities() {
      return this.mCapabilities;
   }

   /**
    * Returns the Double exactly as stored. Nothing here scales or rounds it.
    */
   public Double getChannelUtilization() {
      return this.mChannelUtilization;
   }

   public String getDeviceName() {
      return this.mDeviceName;
   }

   public Integer getEhtMloMaximumNumberOfSimultaneousLinks() {
      return this.mEhtMloMaximumNumberOfSimultaneousLinks;
   }

   public Boolean getEhtMloSupportedEmlmr() {
      return this.mEhtMloSupportedEmlmr;
   }

   public Boolean getEhtMloSupportedEmlsr() {
      return this.mEhtMloSupportedEmlsr;
   }

   public Boolean getEhtMuCapable160Mhz() {
      return this.mEhtMuCapable160Mhz;
   }

   public Boolean getEhtMuCapable320Mhz() {
      return this.mEhtMuCapable320Mhz;
   }

   public Boolean getEhtMuCapable80Mhz() {
      return this.mEhtMuCapable80Mhz;
   }

   public Boolean getEhtMuPpdu4xEhtLtf08Gi() {
      return this.mEhtMuPpdu4xEhtLtf08Gi;
   }

   public Integer getEhtRxMcs160Mhz() {
      return this.mEhtRxMcs160Mhz;
   }

   public Integer getEhtRxMcs320Mhz() {
      return this.mEhtRxMcs320Mhz;
   }

   public Integer getEhtRxMcs80Mhz() {
      return this.mEhtRxMcs80Mhz;
   }

   public Boolean getEhtSuCapable() {
      return this.mEhtSuCapable;
   }

   public Boolean getEhtSupported320MhzIn6Ghz() {
      return this.mEhtSupported320MhzIn6Ghz;
   }

   public Boolean getEhtSupportedMcs14() {
      return this.mEhtSupportedMcs14;
   }

   public Integer getEhtSupportedMcs15() {
      return this.mEhtSupportedMcs15;
   }

   public Integer getEhtTxMcs160Mhz() {
      return this.mEhtTxMcs160Mhz;
   }

   public Integer getEhtTxMcs320Mhz() {
      return this.mEhtTxMcs320Mhz;
   }

   public Integer getEhtTxMcs80Mhz() {
      return this.mEhtTxMcs80Mhz;
   }

   @Override
   public String formatKpi() {
      return null;
   }

   public Integer getFrequency() {
      return this.mFrequency;
   }

   public Integer getFrequencyBand() {
      return this.mFrequencyBand;
   }

   public Boolean getHeMuBeamformerCapable() {
      return this.mHeMuBeamformerCapable;
   }

   public Integer getHeRxMcs160() {
      return this.mHeRxMcs160;
   }

   public Integer getHeRxMcs80() {
      return this.mHeRxMcs80;
   }

   public Boolean getHeSuBeamformerCapable() {
      return this.mHeSuBeamformerCapable;
   }

   public Boolean getHeSupported160MHzIn5GHz() {
      return this.mHeSupported160MHzIn5GHz;
   }

   public Boolean getHeSupported160_80_80MHzIn5GHz() {
      return this.mHeSupported160_80_80MHzIn5GHz;
   }

   public Boolean getHeSupported40MHzIn2_4GHz() {
      return this.mHeSupported40MHzIn2_4GHz;
   }

   public Boolean getHeSupported40_80MHzIn5GHz() {
      return this.mHeSupported40_80MHzIn5GHz;
   }

   public Integer getHeTxMcs160() {
      return this.mHeTxMcs160;
   }

   public Integer getHeTxMcs80() {
      return this.mHeTxMcs80;
   }

   /**
    * Computes the HT channel width on each call instead of storing it, so it follows
    * setHtSecondaryChannelOffset at once and has no column or parcel slot of its own. Worked
    * cases: offset 1 gives 40, offset -1 also gives 40 because only zero is tested, offset 0 gives
    * 20.
    */
   public Integer getHtChannelWidth() {
      Integer secondaryChannelOffset = this.mHtSecondaryChannelOffset;
      // Without this guard, calling intValue() on a missing offset would throw
      // NullPointerException. Instead the width is reported as unknown.
      if (secondaryChannelOffset != null) {
         // A non-zero secondary channel offset means a 40 MHz channel, otherwise 20 MHz
         if (secondaryChannelOffset.intValue() != 0) {
            return 40;
         }
         return 20;
      } else {
         // Returns null, not 20, when no offset is known, so a missing measurement stays
         // distinguishable from a 20 MHz channel.
         return null;
      }
   }

   /**
    * Returns the integer width that was stored, not a Bandwidth. The constructor's conversion is
    * not reversed here.
    */
   public Integer getHtMaximumSupportedChannelWidth() {
      return this.mHtMaximumSupportedChannelWidth;
   }

   public Integer getHtMcs() {
      return this.mHtMcs;
   }

   public Integer getHtPrimaryChannel() {
      return this.mHtPrimaryChannel;
   }

   public Integer getHtSecondaryChannelOffset() {
      return this.mHtSecondaryChannelOffset;
   }

   public Boolean getHtShortGi20MHz() {
      return this.mHtShortGi20MHz;
   }

   public Boolean getHtShortGi40MHz() {
      return this.mHtShortGi40MHz;
   }

   /**
    * Overrides a supertype's getId with the ORMLite-generated key. It is 0 on an object that was
    * never stored, loaded or parceled with a key.
    */
   @Override
   public int getId() {
      return this.mIdentifier;
   }

   public Integer getInformationElementsAvailable() {
      return this.mInformationElementsAvailable;
   }

   public Boolean getIs80211mcResponder() {
      return this.mIs80211mcResponder;
   }

   public Integer getLowerChannelUsed() {
      return this.mLowerChannelUsed;
   }

   public String getManufacturer() {
      return this.mManufacturer;
   }

   public Integer getMaximumFrequency() {
      return this.mMaximumFrequency;
   }

   public Integer getMaximumSpatialStreamsRx() {
      return this.mMaximumSpatialStreamsRx;
   }

   public Integer getMaximumSpatialStreamsTx() {
      return this.mMaximumSpatialStreamsTx;
   }

   public Integer getMinimumBasicRate() {
      return this.mMinimumBasicRate;
   }

   public Integer getMinimumFrequency() {
      return this.mMinimumFrequency;
   }

   public Integer getMinimumSupportedRate() {
      return this.mMinimumSupportedRate;
   }

   public String getModelName() {
      return this.mModelName;
   }

   public String getModelNumber() {
      return this.mModelNumber;
   }

   /**
    * Reads mIsPasspointNetwork. The accessor name drops the Is prefix the field has.
    */
   public Boolean getPasspointNetwork() {
      return this.mIsPasspointNetwork;
   }

   public Boolean getRmSupported() {
      return this.mRmSupported;
   }

   public String getSsid() {
      return this.mSsid;
   }

   public Integer getStationCount() {
      return this.mStationCount;
   }

   public Long getTimestamp() {
      return this.mTimestamp;
   }

   public Integer getUpperChannelUsed() {
      return this.mUpperChannelUsed;
   }

   public Integer getVhtCenterFrequency0() {
      return this.mVhtCenterFrequency0;
   }

   public Integer getVhtCenterFrequency1() {
      return this.mVhtCenterFrequency1;
   }

   public Integer getVhtChannelCenterSegment0() {
      return this.mVhtChannelCenterSegment0;
   }

   public Integer getVhtChannelCenterSegment1() {
      return this.mVhtChannelCenterSegment1;
   }

   public Integer getVhtChannelWidth() {
      return this.mVhtChannelWidth;
   }

   public Integer getVhtMaximumSupportedChannelWidth() {
      return this.mVhtMaximumSupportedChannelWidth;
   }

   public Boolean getVhtMuBeamformerCapable() {
      return this.mVhtMuBeamformerCapable;
   }

   public Integer getVhtRxMcs() {
      return this.mVhtRxMcs;
   }

   public Boolean getVhtShortGi160MHz() {
      return this.mVhtShortGi160MHz;
   }

   public Boolean getVhtShortGi80MHz() {
      return this.mVhtShortGi80MHz;
   }

   public Boolean getVhtSuBeamformerCapable() {
      return this.mVhtSuBeamformerCapable;
   }

   public Integer getVhtTxMcs() {
      return this.mVhtTxMcs;
   }

   public String getWpsVersion() {
      return this.mWpsVersion;
   }

   /**
    * Setters store the value as given, with no range or null check. Passing null clears the value,
    * and ORMLite writes it to the column as null when the object is saved.
    */
   public void set80211acSpeed(Integer ieee80211acSpeed) {
      this.m80211acSpeed = ieee80211acSpeed;
   }

   public void set80211axSpeed(Integer ieee80211axSpeed) {
      this.m80211axSpeed = ieee80211axSpeed;
   }

   public void set80211bSpeed(Integer ieee80211bSpeed) {
      this.m80211bSpeed = ieee80211bSpeed;
   }

   public void set80211beSpeed(Integer ieee80211beSpeed) {
      this.m80211beSpeed = ieee80211beSpeed;
   }

   public void set80211gSpeed(Integer ieee80211gSpeed) {
      this.m80211gSpeed = ieee80211gSpeed;
   }

   public void set80211nSpeed(Integer ieee80211nSpeed) {
      this.m80211nSpeed = ieee80211nSpeed;
   }

   public void setBssTransition(Boolean bssTransition) {
      this.mBssTransition = bssTransition;
   }

   public void setCapabilities(String capabilities) {
      this.mCapabilities = capabilities;
   }

   public void setChannelUtilization(Double channelUtilization) {
      this.mChannelUtilization = channelUtilization;
   }

   public void setDeviceName(String deviceName) {
      this.mDeviceName = deviceName;
   }

   public void setEhtMloMaximumNumberOfSimultaneousLinks(Integer ehtMloMaximumNumberOfSimultaneousLinks) {
      this.mEhtMloMaximumNumberOfSimultaneousLinks = ehtMloMaximumNumberOfSimultaneousLinks;
   }

   public void setEhtMloSupportedEmlmr(Boolean ehtMloSupportedEmlmr) {
      this.mEhtMloSupportedEmlmr = ehtMloSupportedEmlmr;
   }

   public void setEhtMloSupportedEmlsr(Boolean ehtMloSupportedEmlsr) {
      this.mEhtMloSupportedEmlsr = ehtMloSupportedEmlsr;
   }

   public void setEhtMuCapable160Mhz(Boolean ehtMuCapable160Mhz) {
      this.mEhtMuCapable160Mhz = ehtMuCapable160Mhz;
   }

   public void setEhtMuCapable320Mhz(Boolean ehtMuCapable320Mhz) {
      this.mEhtMuCapable320Mhz = ehtMuCapable320Mhz;
   }

   public void setEhtMuCapable80Mhz(Boolean ehtMuCapable80Mhz) {
      this.mEhtMuCapable80Mhz = ehtMuCapable80Mhz;
   }

   public void setEhtMuPpdu4xEhtLtf08Gi(Boolean ehtMuPpdu4xEhtLtf08Gi) {
      this.mEhtMuPpdu4xEhtLtf08Gi = ehtMuPpdu4xEhtLtf08Gi;
   }

   public void setEhtRxMcs160Mhz(Integer ehtRxMcs160Mhz) {
      this.mEhtRxMcs160Mhz = ehtRxMcs160Mhz;
   }

   public void setEhtRxMcs320Mhz(Integer ehtRxMcs320Mhz) {
      this.mEhtRxMcs320Mhz = ehtRxMcs320Mhz;
   }

   public void setEhtRxMcs80Mhz(Integer ehtRxMcs80Mhz) {
      this.mEhtRxMcs80Mhz = ehtRxMcs80Mhz;
   }

   public void setEhtSuCapable(Boolean ehtSuCapable) {
      this.mEhtSuCapable = ehtSuCapable;
   }

   public void setEhtSupported320MhzIn6Ghz(Boolean ehtSupported320MhzIn6Ghz) {
      this.mEhtSupported320MhzIn6Ghz = ehtSupported320MhzIn6Ghz;
   }

   public void setEhtSupportedMcs14(Boolean ehtSupportedMcs14) {
      this.mEhtSupportedMcs14 = ehtSupportedMcs14;
   }

   public void setEhtSupportedMcs15(Integer ehtSupportedMcs15) {
      this.mEhtSupportedMcs15 = ehtSupportedMcs15;
   }

   public void setEhtTxMcs160Mhz(Integer ehtTxMcs160Mhz) {
      this.mEhtTxMcs160Mhz = ehtTxMcs160Mhz;
   }

   public void setEhtTxMcs320Mhz(Integer ehtTxMcs320Mhz) {
      this.mEhtTxMcs320Mhz = ehtTxMcs320Mhz;
   }

   public void setEhtTxMcs80Mhz(Integer ehtTxMcs80Mhz) {
      this.mEhtTxMcs80Mhz = ehtTxMcs80Mhz;
   }

   public void setFrequency(Integer frequency) {
      this.mFrequency = frequency;
   }

   public void setFrequencyBand(Integer frequencyBand) {
      this.mFrequencyBand = frequencyBand;
   }

   public void setHeMuBeamformerCapable(Boolean heMuBeamformerCapable) {
      this.mHeMuBeamformerCapable = heMuBeamformerCapable;
   }

   public void setHeRxMcs160(Integer heRxMcs160) {
      this.mHeRxMcs160 = heRxMcs160;
   }

   public void setHeRxMcs80(Integer heRxMcs80) {
      this.mHeRxMcs80 = heRxMcs80;
   }

   public void setHeSuBeamformerCapable(Boolean heSuBeamformerCapable) {
      this.mHeSuBeamformerCapable = heSuBeamformerCapable;
   }

   public void setHeSupported160MHzIn5GHz(Boolean heSupported160MHzIn5GHz) {
      this.mHeSupported160MHzIn5GHz = heSupported160MHzIn5GHz;
   }

   public void setHeSupported160_80_80MHzIn5GHz(Boolean heSupported160_80_80MHzIn5GHz) {
      this.mHeSupported160_80_80MHzIn5GHz = heSupported160_80_80MHzIn5GHz;
   }

   public void setHeSupported40MHzIn2_4GHz(Boolean heSupported40MHzIn2_4GHz) {
      this.mHeSupported40MHzIn2_4GHz = heSupported40MHzIn2_4GHz;
   }

   public void setHeSupported40_80MHzIn5GHz(Boolean heSupported40_80MHzIn5GHz) {
      this.mHeSupported40_80MHzIn5GHz = heSupported40_80MHzIn5GHz;
   }

   public void setHeTxMcs160(Integer heTxMcs160) {
      this.mHeTxMcs160 = heTxMcs160;
   }

   public void setHeTxMcs80(Integer heTxMcs80) {
      this.mHeTxMcs80 = heTxMcs80;
   }

   /**
    * Takes an Integer rather than a Bandwidth, so the caller must pass an already converted width.
    * Whatever is passed is stored, parceled and returned unchanged.
    */
   public void setHtMaximumSupportedChannelWidth(Integer htMaximumSupportedChannelWidth) {
      this.mHtMaximumSupportedChannelWidth = htMaximumSupportedChannelWidth;
   }

   public void setHtMcs(Integer htMcs) {
      this.mHtMcs = htMcs;
   }

   public void setHtPrimaryChannel(Integer htPrimaryChannel) {
      this.mHtPrimaryChannel = htPrimaryChannel;
   }

   /**
    * Besides the stored field, this changes what getHtChannelWidth returns: setting 0 makes it 20,
    * any other value makes it 40, and null makes it null.
    */
   public void setHtSecondaryChannelOffset(Integer htSecondaryChannelOffset) {
      this.mHtSecondaryChannelOffset = htSecondaryChannelOffset;
   }

   public void setHtShortGi20MHz(Boolean htShortGi20MHz) {
      this.mHtShortGi20MHz = htShortGi20MHz;
   }

   public void setHtShortGi40MHz(Boolean htShortGi40MHz) {
      this.mHtShortGi40MHz = htShortGi40MHz;
   }

   public void setInformationElementsAvailable(Integer informationElementsAvailable) {
      this.mInformationElementsAvailable = informationElementsAvailable;
   }

   public void setIs80211mcResponder(Boolean is80211mcResponder) {
      this.mIs80211mcResponder = is80211mcResponder;
   }

   public void setLowerChannelUsed(Integer lowerChannelUsed) {
      this.mLowerChannelUsed = lowerChannelUsed;
   }

   public void setManufacturer(String manufacturer) {
      this.mManufacturer = manufacturer;
   }

   public void setMaximumFrequency(Integer maximumFrequency) {
      this.mMaximumFrequency = maximumFrequency;
   }

   public void setMaximumSpatialStreamsRx(Integer maximumSpatialStreamsRx) {
      this.mMaximumSpatialStreamsRx = maximumSpatialStreamsRx;
   }

   public void setMaximumSpatialStreamsTx(Integer maximumSpatialStreamsTx) {
      this.mMaximumSpatialStreamsTx = maximumSpatialStreamsTx;
   }

   public void setMinimumBasicRate(Integer minimumBasicRate) {
      this.mMinimumBasicRate = minimumBasicRate;
   }

   public void setMinimumFrequency(Integer minimumFrequency) {
      this.mMinimumFrequency = minimumFrequency;
   }

   public void setMinimumSupportedRate(Integer minimumSupportedRate) {
      this.mMinimumSupportedRate = minimumSupportedRate;
   }

   public void setModelName(String modelName) {
      this.mModelName = modelName;
   }

   public void setModelNumber(String modelNumber) {
      this.mModelNumber = modelNumber;
   }

   public void setPasspointNetwork(Boolean isPasspointNetwork) {
      this.mIsPasspointNetwork = isPasspointNetwork;
   }

   public void setRmSupported(Boolean rmSupported) {
      this.mRmSupported = rmSupported;
   }

   public void setSsid(String ssid) {
      this.mSsid = ssid;
   }

   public void setStationCount(Integer stationCount) {
      this.mStationCount = stationCount;
   }

   /**
    * Replaces the timestamp only on this object. Nothing else in the class depends on it.
    */
   public void setTimestamp(Long timestamp) {
      this.mTimestamp = timestamp;
   }

   public void setUpperChannelUsed(Integer upperChannelUsed) {
      this.mUpperChannelUsed = upperChannelUsed;
   }

   public void setVhtCenterFrequency0(Integer vhtCenterFrequency0) {
      this.mVhtCenterFrequency0 = vhtCenterFrequency0;
   }

   public void setVhtCenterFrequency1(Integer vhtCenterFrequency1) {
      this.mVhtCenterFrequency1 = vhtCenterFrequency1;
   }

   public void setVhtChannelCenterSegment0(Integer vhtChannelCenterSegment0) {
      this.mVhtChannelCenterSegment0 = vhtChannelCenterSegment0;
   }

   public void setVhtChannelCenterSegment1(Integer vhtChannelCenterSegment1) {
      this.mVhtChannelCenterSegment1 = vhtChannelCenterSegment1;
   }

   /**
    * Takes the width as an Integer, bypassing the Bandwidth conversion that the full constructor
    * applies to the same field.
    */
   public void setVhtChannelWidth(Integer vhtChannelWidth) {
      this.mVhtChannelWidth = vhtChannelWidth;
   }

   /**
    * Stores the Integer directly. The full constructor fills this field through
    * Bandwidth.getWidth() instead.
    */
   public void setVhtMaximumSupportedChannelWidth(Integer vhtMaximumSupportedChannelWidth) {
      this.mVhtMaximumSupportedChannelWidth = vhtMaximumSupportedChannelWidth;
   }

   public void setVhtMuBeamformerCapable(Boolean vhtMuBeamformerCapable) {
      this.mVhtMuBeamformerCapable = vhtMuBeamformerCapable;
   }

   public void setVhtRxMcs(Integer vhtRxMcs) {
      this.mVhtRxMcs = vhtRxMcs;
   }

   public void setVhtShortGi160MHz(Boolean vhtShortGi160MHz) {
      this.mVhtShortGi160MHz = vhtShortGi160MHz;
   }

   public void setVhtShortGi80MHz(Boolean vhtShortGi80MHz) {
      this.mVhtShortGi80MHz = vhtShortGi80MHz;
   }

   public void setVhtSuBeamformerCapable(Boolean vhtSuBeamformerCapable) {
      this.mVhtSuBeamformerCapable = vhtSuBeamformerCapable;
   }

   public void setVhtTxMcs(Integer vhtTxMcs) {
      this.mVhtTxMcs = vhtTxMcs;
   }

   public void setWpsVersion(String wpsVersion) {
      this.mWpsVersion = wpsVersion;
   }

   /**
    * Writes every persisted field in a fixed order that the Parcel constructor replays. The flags
    * argument is not consulted. Boxed values go through writeValue, which records a type tag
    * before the value and can encode null. Strings go through writeString. Only the identifier is
    * written as a bare int.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The identifier goes first. Its slot has no type tag, so the reader must use readInt here
      // and not readValue.
      parcel.writeInt(this.mIdentifier);
      parcel.writeValue(this.mTimestamp);
      parcel.writeString(this.mSsid);
      parcel.writeValue(this.mStationCount);
      parcel.writeValue(this.mChannelUtilization);
      parcel.writeValue(this.mMinimumBasicRate);
      parcel.writeValue(this.mMinimumSupportedRate);
      parcel.writeValue(this.mRmSupported);
      parcel.writeValue(this.mBssTransition);
      // Widths are written as the stored integers, so the reading side needs no Bandwidth to
      // rebuild them.
      parcel.writeValue(this.mHtMaximumSupportedChannelWidth);
      parcel.writeValue(this.mHtMcs);
      parcel.writeValue(this.mHtPrimaryChannel);
      parcel.writeValue(this.mHtSecondaryChannelOffset);
      parcel.writeValue(this.mHtShortGi20MHz);
      parcel.writeValue(this.mHtShortGi40MHz);
      parcel.writeValue(this.mVhtMaximumSupportedChannelWidth);
      parcel.writeValue(this.mVhtRxMcs);
      parcel.writeValue(this.mVhtTxMcs);
      parcel.writeValue(this.mVhtSuBeamformerCapable);
      parcel.writeValue(this.mVhtMuBeamformerCapable);
      parcel.writeValue(this.mVhtChannelWidth);
      parcel.writeValue(this.mVhtChannelCenterSegment0);
      parcel.writeValue(this.mVhtChannelCenterSegment1);
      parcel.writeValue(this.mVhtShortGi80MHz);
      parcel.writeValue(this.mVhtShortGi160MHz);
      parcel.writeValue(this.mHeSupported40MHzIn2_4GHz);
      parcel.writeValue(this.mHeSupported40_80MHzIn5GHz);
      parcel.writeValue(this.mHeSupported160MHzIn5GHz);
      parcel.writeValue(this.mHeSupported160_80_80MHzIn5GHz);
      parcel.writeValue(this.mHeRxMcs80);
      parcel.writeValue(this.mHeTxMcs80);
      parcel.writeValue(this.mHeRxMcs160);
      parcel.writeValue(this.mHeTxMcs160);
      parcel.writeValue(this.mHeSuBeamformerCapable);
      parcel.writeValue(this.mHeMuBeamformerCapable);
      parcel.writeValue(this.mMaximumSpatialStreamsRx);
      parcel.writeValue(this.mMaximumSpatialStreamsTx);
      parcel.writeValue(this.mLowerChannelUsed);
      parcel.writeValue(this.mUpperChannelUsed);
      // The five descriptive strings are written with writeString, and the Parcel constructor
      // reads them with readString in the same order.
      parcel.writeString(this.mWpsVersion);
      parcel.writeString(this.mDeviceName);
      parcel.writeString(this.mModelName);
      parcel.writeString(this.mModelNumber);
      parcel.writeString(this.mManufacturer);
      parcel.writeValue(this.mInformationElementsAvailable);
      parcel.writeString(this.mCapabilities);
      parcel.writeValue(this.mIsPasspointNetwork);
      parcel.writeValue(this.mIs80211mcResponder);
      parcel.writeValue(this.mFrequency);
      parcel.writeValue(this.mFrequencyBand);
      parcel.writeValue(this.mMinimumFrequency);
      parcel.writeValue(this.mMaximumFrequency);
      parcel.writeValue(this.mVhtCenterFrequency0);
      parcel.writeValue(this.mVhtCenterFrequency1);
      // The speed run starts with 802.11b and continues through 802.11ac here. Its remaining
      // entries follow without a gap.
      parcel.writeValue(this.m80211bSpeed);
      parcel.writeValue(this.m80211gSpeed);
      parcel.writeValue(this.m80211nSpeed);
      parcel.writeValue(this.m80211acSpeed);
      // The 802.11be speed and the EHT fields follow, in the order the Parcel constructor reads
      // them.
      parcel.writeValue(this.m80211axSpeed);
      parcel.writeValue(this.m80211beSpeed);
      parcel.writeValue(this.mEhtMloMaximumNumberOfSimultaneousLinks);
      parcel.writeValue(this.mEhtMloSupportedEmlmr);
      parcel.writeValue(this.mEhtMloSupportedEmlsr);
      parcel.writeValue(this.mEhtMuCapable160Mhz);
      parcel.writeValue(this.mEhtMuCapable320Mhz);
      parcel.writeValue(this.mEhtMuCapable80Mhz);
      parcel.writeValue(this.mEhtMuPpdu4xEhtLtf08Gi);
      // The EHT MCS values go out as receive 160, 320, 80, then four flags, then transmit 160,
      // 320, 80. The Parcel constructor reads them in that same order.
      parcel.writeValue(this.mEhtRxMcs160Mhz);
      parcel.writeValue(this.mEhtRxMcs320Mhz);
      parcel.writeValue(this.mEhtRxMcs80Mhz);
      parcel.writeValue(this.mEhtSuCapable);
      parcel.writeValue(this.mEhtSupported320MhzIn6Ghz);
      parcel.writeValue(this.mEhtSupportedMcs14);
      parcel.writeValue(this.mEhtSupportedMcs15);
      parcel.writeValue(this.mEhtTxMcs160Mhz);
      parcel.writeValue(this.mEhtTxMcs320Mhz);
      parcel.writeValue(this.mEhtTxMcs80Mhz);
   }
}
