/*
 * Holds one radio measurement sample: serving-cell identity, signal values, radio technology and
 * NR readings. ORMLite stores it in the radio_kpipart table, with a foreign EQRadioKpiPartExtended
 * row that also holds served signal and quality, PSC, PCI, CI and related values, and Android
 * parcels carry it between components. Int getters replace a missing value with Integer.MAX_VALUE
 * or 0, while the getProto* methods return the raw nullable value and turn UNKNOWN states into
 * null. writeToParcel and the Parcel constructor must keep the same field order. clone and the
 * copy constructor give the copy its own extended part.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQNeighbor;
import com.v3d.zalveren.external.manager.result.data.common.EQRadio;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.naming.RadioDatabaseNaming;

import app.cell2.CellInfoSource;
import parcel.ParcelUtils;
import network.BearerToken;
import network.DataState;
import network.Generation;
import app.telephony5.ConnectionEnums;
import radio.RadioBearer;
import network.RoamingType;

import app.kpi2.NetworkMappings;

/**
 * ORMLite maps the class to the radio_kpipart table, the same name TABLE_NAME holds. Implementing
 * the neighbor radio interfaces of every generation from 2G to 5G lets one instance answer for
 * whichever technology the sample carries. Getters that do not apply to that technology return
 * their unset value, either a sentinel or null.
 */
@DatabaseTable(tableName = "radio_kpipart")
public class EQRadioKpiPart extends KpiPart implements EQRadio, EQNeighbor.Radio2G, EQNeighbor.Radio3G, EQNeighbor.Radio4G, EQNeighbor.Radio5G, Cloneable, RadioDatabaseNaming {

    /**
     * Serial value
     */
    private static final long serialVersionUID = 1L;

    /**
     * Id column name
     */
    public static final String FIELD_ID = "radio_part_id";

    /**
     * Table name
     */
    public static final String TABLE_NAME = "radio_kpipart";

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in exactly the order
     * writeToParcel writes them. newArray only allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<EQRadioKpiPart> CREATOR = new Parcelable.Creator<EQRadioKpiPart>() {
        @Override
        public EQRadioKpiPart createFromParcel(Parcel in) {
            return new EQRadioKpiPart(in);
        }

        @Override
        public EQRadioKpiPart[] newArray(int size) {
            return new EQRadioKpiPart[size];
        }
    };
    /**
     * Radio id
     */
    @DatabaseField(generatedId = true, columnName = "radio_part_id")
    private int mId;
    /**
     * Timestamp of your radio status
     */
    @DatabaseField(columnName = "radio_timestamp")
    private Long mTimestamp = null;
    /**
     * Roaming type
     */
    @DatabaseField(columnName = "radio_netstate", dataType = DataType.ENUM_INTEGER)
    private RoamingType mNetState = RoamingType.UNKNOWN;
    /**
     * Mobile data connected or not
     */
    @DatabaseField(columnName = "radio_datastate", dataType = DataType.ENUM_INTEGER)
    private DataState mDataState = DataState.UNKNOWN;
    /**
     * Mnc code
     */
    @DatabaseField(columnName = "radio_mnc")
    private Integer mMnc = null;
    /**
     * Mcc code
     */
    @DatabaseField(columnName = "radio_mcc")
    private Integer mMcc = null;
    /**
     * Cid code
     */
    @DatabaseField(columnName = "radio_cid")
    private Integer mCid = null;
    /**
     * Lac code
     */
    @DatabaseField(columnName = "radio_lac")
    private Integer mLac = null;
    /**
     * Network type
     */
    @DatabaseField(columnName = "radio_technology", dataType = DataType.ENUM_INTEGER)
    private EQNetworkType mTechnology = EQNetworkType.UNKNOWN;
    /**
     * Rssi in dBm
     */
    @DatabaseField(columnName = "radio_rssi_dbm")
    private Integer mRssiDbm = null;
    /**
     * Band
     */
    @DatabaseField(columnName = "radio_band")
    private Integer mBand = null;
    /**
     * Band label
     */
    @DatabaseField(columnName = "radio_band_label")
    private String mBandLabel = null;
    /**
     * Radio operator name
     */
    @DatabaseField(columnName = "radio_rad_operator_name")
    private String mRadioOperatorName = null;
    /**
     * Telephony Network Type
     */
    @DatabaseField(columnName = "radio_telephony_network")
    private Integer mTelephonyNetworkType = null;
    /**
     * Telephony source
     */
    @DatabaseField(columnName = "radio_source")
    private Integer mSource = null;
    /**
     * Timing advance
     */
    @DatabaseField(columnName = "radio_timing_advance")
    private Double mTimingAdvance = null;
    /**
     * Earfcn for LTE
     */
    @DatabaseField(columnName = "radio_earfcn")
    private Integer mEarfcn = null;
    /**
     * Distance from cell
     */
    @DatabaseField(columnName = "radio_distance_from_cell")
    private Integer mDistanceFromCell = null;
    /**
     * API version
     */
    @DatabaseField(columnName = "radio_api")
    private Integer mApi = null;
    /**
     * LTE BandWidth
     */
    @DatabaseField(columnName = "radio_lte_band_width")
    private Integer mLteBandWidth = null;
    /**
     * New radio state
     */
    @DatabaseField(columnName = "radio_nr_state")
    private Integer mNrState = null;
    /**
     * New radio SS-RSRP
     */
    @DatabaseField(columnName = "radio_nr_ss_rsrp")
    private Integer mNrSsRsrp = null;
    /**
     * New radio SS-RSRQ
     */
    @DatabaseField(columnName = "radio_nr_ss_rsrq")
    private Integer mNrSsRsrq = null;
    /**
     * New radio SS-SINR
     */
    @DatabaseField(columnName = "radio_nr_ss_sinr")
    private Integer mNrSsSinr = null;
    /**
     * Extended data for radio kpi part
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "kpibase_full_radio_extend", columnDefinition = "integer references new_radio_kpipart (new_radio_part_id) on delete cascade")
    private EQRadioKpiPartExtended mRadioKpiPartExtended;
    /**
     * New radio CI
     */
    @DatabaseField(columnName = "radio_nr_ci")
    private Long mNrCi;
    /**
     * New radio TAC
     */
    @DatabaseField(columnName = "radio_nr_tac")
    private Integer mNrTac;
    /**
     * New radio CSI-RSRP
     */
    @DatabaseField(columnName = "radio_nr_csi_rsrp")
    private Integer mNrCsiRsrp;
    /**
     * New radio CSI-RSRQ
     */
    @DatabaseField(columnName = "radio_nr_csi_rsrq")
    private Integer mNrCsiRsrq;
    /**
     * New radio CSI-SINR
     */
    @DatabaseField(columnName = "radio_nr_csi_sinr")
    private Integer mNrCsiSinr;
    /**
     * New radio PCI
     */
    @DatabaseField(columnName = "radio_nr_pci")
    private Integer mNrPci;
    /**
     * New radio ARFCN
     */
    @DatabaseField(columnName = "radio_nr_arfcn")
    private Integer mNrArfcn;

    /**
     * Constructor
     *
     * @param radio_part Radio part to copy
     */
    public EQRadioKpiPart(EQRadioKpiPart radio_part) {

        //Init values
        mTimestamp = null;
        // Every field is first set to its default and then overwritten from radio_part below.
        // mNrCi through mNrArfcn are not in this block and keep Java's default null until they are
        // copied.
        mNetState = RoamingType.UNKNOWN;
        mDataState = DataState.UNKNOWN;
        mMnc = null;
        mMcc = null;
        mCid = null;
        mLac = null;
        mTechnology = EQNetworkType.UNKNOWN;
        mRssiDbm = null;
        mBand = null;
        mBandLabel = null;
        mRadioOperatorName = null;
        mTelephonyNetworkType = null;
        mSource = null;
        mTimingAdvance = null;
        mEarfcn = null;
        mDistanceFromCell = null;
        mApi = null;
        mLteBandWidth = null;
        mNrState = null;
        mNrSsRsrp = null;
        mNrSsRsrq = null;
        mNrSsSinr = null;
        mRadioKpiPartExtended = new EQRadioKpiPartExtended();

        //Copying value
        mTimestamp = radio_part.mTimestamp;
        // Boxed numbers, enums and strings are shared with radio_part as references. mId is never
        // copied, so the copy keeps 0 as its id. A null radio_part throws NullPointerException at
        // the first field read.
        mNetState = radio_part.mNetState;
        mDataState = radio_part.mDataState;
        mMnc = radio_part.mMnc;
        mMcc = radio_part.mMcc;
        mCid = radio_part.mCid;
        mLac = radio_part.mLac;
        mTechnology = radio_part.mTechnology;
        mRssiDbm = radio_part.mRssiDbm;
        mBand = radio_part.mBand;
        mBandLabel = radio_part.mBandLabel;
        mRadioOperatorName = radio_part.mRadioOperatorName;
        mTelephonyNetworkType = radio_part.mTelephonyNetworkType;
        mSource = radio_part.mSource;
        mTimingAdvance = radio_part.mTimingAdvance;
        mEarfcn = radio_part.mEarfcn;
        mDistanceFromCell = radio_part.mDistanceFromCell;
        mApi = radio_part.mApi;
        mLteBandWidth = radio_part.mLteBandWidth;
        mNrState = radio_part.mNrState;
        mNrSsRsrq = radio_part.mNrSsRsrq;
        mNrSsRsrp = radio_part.mNrSsRsrp;
        mNrSsSinr = radio_part.mNrSsSinr;
        // The extended part is built through its own copy constructor, so later changes to the
        // copy's extended values do not reach radio_part and the reverse.
        mRadioKpiPartExtended = new EQRadioKpiPartExtended(radio_part.mRadioKpiPartExtended);
        mNrCi = radio_part.mNrCi;
        mNrTac = radio_part.mNrTac;
        mNrCsiRsrp = radio_part.mNrCsiRsrp;
        mNrCsiRsrq = radio_part.mNrCsiRsrq;
        mNrCsiSinr = radio_part.mNrCsiSinr;
        mNrPci = radio_part.mNrPci;
        mNrArfcn = radio_part.mNrArfcn;
    }

    /**
     * Returns the same text as toString, so adding a field to the formatted KPI means adding it to
     * toString.
     */
    @Override
    public String formatKpi() {
        return toString();
    }

    /**
     * @return the API
     */
    public Integer getApi() {
        return mApi;
    }

    /**
     * @return the APN, empty if not set
     */
    public String getApn() {
        // Reads the APN from the extended part twice. An unset APN becomes the empty string rather
        // than null, so callers never get null from this getter.
        return mRadioKpiPartExtended.getApn() != null ? mRadioKpiPartExtended.getApn() : "";
    }

    /**
     * @return the EARFCN, or the NR ARFCN if not set
     */
    public Integer getArfcn() {
        // Prefers the LTE EARFCN and falls back to the NR ARFCN. With both unset the result is
        // null, not the MAX_VALUE sentinel that getEarfcn uses. Example: mEarfcn null and mNrArfcn
        // 632628 give 632628.
        if (mEarfcn != null) return mEarfcn;
        else return mNrArfcn;
    }


    /**
     * @return the band
     */
    public int getBand() {
        // Unlike the nullable getProtoBand, an unset band is reported as Integer.MAX_VALUE, the
        // sentinel most int getters in this class use for missing data.
        int returnValue;
        if (mBand != null) returnValue = mBand;
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the band label
     */
    public String getBandLabel() {
        return mBandLabel != null ? mBandLabel : "";
    }

    /**
     * @return bandwidth.
     */
    public int getBandwidth() {
        int returnValue;
        // Returns the stored LTE bandwidth, or Integer.MAX_VALUE when it is unset.
        // getProtoLteBandWidth gives the raw nullable value.
        if (mLteBandWidth != null) returnValue = mLteBandWidth;
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the BSIC, null if not set
     */
    public Integer getBsic() {
        // The BSIC is read from the same extended PSC field that getPsc uses, so both report one
        // stored value. This getter stays null when the value is unset, while getPsc gives
        // MAX_VALUE.
        return mRadioKpiPartExtended.getPsc();
    }

    /**
     * @return the cell id
     */
    public int getCellId() {
        // Alias of getCid, so an unset cell id also reads as Integer.MAX_VALUE.
        return getCid();
    }

    /**
     * @return the CI if available, MAX_VALUE if not
     */
    public int getCi() {
        int returnValue;
        // The CI comes from the extended part, not from mCid or mNrCi. A null there becomes
        // Integer.MAX_VALUE.
        if (mRadioKpiPartExtended.getCI() != null) returnValue = mRadioKpiPartExtended.getCI();
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the Cid
     */
    public int getCid() {
        int returnValue;
        // Since setCid ignores null and non-positive input, mCid is null only before the first
        // valid id, or after resetKpiPartWithoutCoverage clears it. Both cases give
        // Integer.MAX_VALUE.
        if (mCid != null) returnValue = mCid;
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the Cqi
     */
    public int getCqi() {
        int returnValue;
        // The CQI lives in the extended part. A null there becomes Integer.MAX_VALUE, so the
        // extended part must be non-null when this is called.
        if (mRadioKpiPartExtended.getCqi() != null) returnValue = mRadioKpiPartExtended.getCqi();
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the data state
     */
    public DataState getDataState() {
        return mDataState;
    }

    @Override
    public DataState getDataStatus() {
        // Interface accessor that delegates to getDataState. It can return null after a parcel
        // carried -1 for the data state.
        return getDataState();
    }

    /**
     * @return the distance from cell, MAX_VALUE if not available
     */
    public int getDistanceFromCell() {
        int returnValue;
        // An unset distance is reported as Integer.MAX_VALUE. getProtoDistanceFromCell keeps the
        // null.
        if (mDistanceFromCell != null) returnValue = mDistanceFromCell;
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the ENODEB
     */
    public int getENodeB() {
        int returnValue;
        // The eNodeB id is read from the extended part. A null there becomes Integer.MAX_VALUE.
        if (mRadioKpiPartExtended.getEnodeB() != null) returnValue = mRadioKpiPartExtended.getEnodeB();
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the frequency
     */
    public int getEarfcn() {
        int returnValue;
        // Unlike getArfcn, this does not fall back to the NR ARFCN. An unset EARFCN gives
        // Integer.MAX_VALUE.
        if (mEarfcn != null) returnValue = mEarfcn;
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the Ecno, return null if not set
     */
    public Float getEcno() {
        // getEcno and getRsrq both return the extended part's served quality, so 3G and 4G readers
        // share one stored value. The result is null when that value is unset.
        return mRadioKpiPartExtended.getServedQuality();
    }

    @Override
    public int getId() {
        // Holds the generated id column. It stays at its default 0 until ORMLite assigns an id,
        // and copies made by clone start again at 0.
        return mId;
    }

    /**
     * @return the Lac
     */
    public int getLac() {
        // A missing LAC gives 0 rather than the MAX_VALUE sentinel. getTac delegates here and
        // behaves the same way.
        int returnValue = 0;
        if (mLac != null) returnValue = mLac;
        return returnValue;
    }

    /**
     * @return the Mcc
     */
    public int getMcc() {
        // As with the LAC, an unset MCC reads as 0, so a caller cannot tell it from a stored 0.
        // getProtoMcc keeps the null.
        int returnValue = 0;
        if (mMcc != null) returnValue = mMcc;
        return returnValue;
    }

    /**
     * @return the Mnc
     */
    public int getMnc() {
        // An unset MNC also reads as 0. Use getProtoMnc to tell a missing value from a real 0.
        int returnValue = 0;
        if (mMnc != null) returnValue = mMnc;
        return returnValue;
    }


    /**
     * @return the net state
     */
    public RoamingType getNetState() {
        return mNetState;
    }

    @Override
    public RoamingType getNetworkStatus() {
        // Interface accessor that delegates to getNetState. It returns null when a parcel carried
        // -1 or an index past the end of RoamingType.
        return getNetState();
    }

    public Generation getNetworkTechnology() {
        // Derives the generation from the technology through NetworkMappings. getTechnology first
        // replaces a null technology with UNKNOWN, so the converter always receives a non-null
        // value.
        return NetworkMappings.EqNetworkConverter.toGenerationClass(getTechnology());
    }

    /**
     * @return the NR ARFCN
     */
    public Integer getNrArfcn() {
        return mNrArfcn;
    }

    /**
     * @return the NRCI
     */
    public Long getNrCi() {
        return mNrCi;
    }

    /**
     * @return the CSI RSRP
     */
    public Integer getNrCsiRsrp() {
        return mNrCsiRsrp;
    }

    /**
     * @return the CSI RSRQ
     */
    public Integer getNrCsiRsrq() {
        return mNrCsiRsrq;
    }

    /**
     * @return the CSI SINR
     */
    public Integer getNrCsiSinr() {
        return mNrCsiSinr;
    }

    /**
     * @return the NRPCI
     */
    public Integer getNrPci() {
        return mNrPci;
    }

    /**
     * @return the SS RSRP
     */
    public Integer getNrSsRsrp() {
        return mNrSsRsrp;
    }

    /**
     * @return the SS-RSRQ
     */
    public Integer getNrSsRsrq() {
        return mNrSsRsrq;
    }

    /**
     * @return the SS-SINR
     */
    public Integer getNrSsSinr() {
        return mNrSsSinr;
    }

    /**
     * @return the new radio state
     */
    public Integer getNrState() {
        return mNrState;
    }

    /**
     * Maps the stored integer 0..3 to the NR state; any other value, or no value, gives null.
     */
    public ConnectionEnums.ConnectionType getNrStatus() {
        Integer nrState = getNrState();
        if (nrState != null) {
            switch (nrState) {
                case 0:
                    return ConnectionEnums.ConnectionType.NONE;
                case 1:
                    return ConnectionEnums.ConnectionType.RESTRICTED;
                case 2:
                    return ConnectionEnums.ConnectionType.NOT_RESTRICTED;
                case 3:
                    return ConnectionEnums.ConnectionType.CONNECTED;
            }
        }
        return null;
    }

    /**
     * @return the NR TAC
     */
    public Integer getNrTac() {
        return mNrTac;
    }

    /**
     * @return the operator name of the radio
     */
    public String getOperatorName() {
        // Returns the raw name, which is null until it is set and again after reset.
        return mRadioOperatorName;
    }

    /**
     * @return the PCI if available, MAX_VALUE if not
     */
    public int getPci() {
        int returnValue;
        // The PCI is read from the extended part, not from mNrPci. A null there becomes
        // Integer.MAX_VALUE.
        if (mRadioKpiPartExtended.getPci() != null) returnValue = mRadioKpiPartExtended.getPci();
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * The getProto methods return stored values without sentinels and leave null wherever nothing
     * was recorded. A few of them also fold UNKNOWN or NOT_AVAILABLE into null.
     */
    public Integer getProtoBand() {
        return mBand;
    }

    public String getProtoBandLabel() {
        return mBandLabel;
    }

    public Integer getProtoCid() {
        return mCid;
    }

    public DataState getProtoDataState() {
        // UNKNOWN is folded into null, so callers see one absent value whether the state was never
        // set or was set to UNKNOWN.
        if (mDataState != null && !mDataState.equals(DataState.UNKNOWN)) {
            return mDataState;
        }
        return null;
    }

    public Integer getProtoDistanceFromCell() {
        return mDistanceFromCell;
    }

    public Integer getProtoEarfcn() {
        return mEarfcn;
    }

    public Integer getProtoLac() {
        return mLac;
    }

    public Integer getProtoLteBandWidth() {
        return mLteBandWidth;
    }

    public Integer getProtoMcc() {
        return mMcc;
    }

    public Integer getProtoMnc() {
        return mMnc;
    }

    public RoamingType getProtoNetState() {
        // Same folding as getProtoDataState: both a null net state and RoamingType.UNKNOWN come
        // back as null.
        if (mNetState != null && !mNetState.equals(RoamingType.UNKNOWN)) {
            return mNetState;
        }
        return null;
    }

    public Long getProtoNrCi() {
        // Falls back to the cell id widened to long when no NR CI was recorded. Example: mNrCi
        // null and mCid 4660 give 4660L, and both null give null.
        if (mNrCi != null) return mNrCi;
        if (mCid != null) return mCid.longValue();
        return null;
    }

    public EQRadioKpiPartExtended getProtoRadioKpiPartExtended() {
        // Returns the field itself, which may be null after setRadioKpiPartExtended(null).
        // getRadioKpiPartExtended substitutes an empty instance instead.
        return mRadioKpiPartExtended;
    }

    public Integer getProtoRssiDbm() {
        return mRssiDbm;
    }

    public Float getProtoServedSignal() {
        // Returns the extended served signal as a nullable Float. getServedSignal returns the same
        // value truncated to an int, with MAX_VALUE when it is unset.
        return mRadioKpiPartExtended.getServedSignal();
    }

    public Integer getProtoSource() {

        // Decodes the stored ordinal through getSource and then re-encodes it. An index past the
        // enum size and NOT_AVAILABLE both come out as null.
        CellInfoSource source = getSource();

        if (source == null || source == CellInfoSource.NOT_AVAILABLE)
            return null;

        // The returned number is the enum ordinal, so it depends on the declaration order of
        // CellInfoSource.
        return source.ordinal();
    }

    public Integer getProtoTechnologyKey() {
        // A null or UNKNOWN technology yields null. Otherwise the key is returned as is, unless
        // the telephony network type equals the IWLAN key; then most technologies collapse to the
        // RAT code of their generation.
        if (mTechnology != null && !mTechnology.equals(EQNetworkType.UNKNOWN)) {
            EQNetworkType tmpNetType = mTechnology;
            int tmpTechnology;
            // Example: a technology with key 10 (HSPA) and mTelephonyNetworkType equal to the
            // IWLAN key gives toRatCode(NORM_3G). The same technology with any other telephony
            // type, or none, gives 10.
            if (mTelephonyNetworkType != null && mTelephonyNetworkType == EQNetworkType.IWLAN.getKey()) {
                switch (tmpNetType.getKey()) {
                    case 30: //DUAL_CARRIER
                        tmpTechnology = NetworkMappings.GenerationConverter.toRatCode(Generation.NORM_3G);
                        break;
                    case 31: //LTE_A
                        // LTE_A, like LTE further down, keeps its own key instead of a generation
                        // code. Every other listed key is reduced to the 2G, 3G or 5G code.
                        tmpTechnology = tmpNetType.getKey();
                        break;
                    case 16: //GSM
                    case 11: //IDEN
                    case 7:  //1XRTT
                    case 4:  //CDMA
                    case 2:  //EDGE
                    case 1:  //GPRS
                        tmpTechnology = NetworkMappings.GenerationConverter.toRatCode(Generation.NORM_2G);
                        break;
                    case 15: //HSPAP
                    case 14: //EHRPD
                    case 12: //EVDO_B
                    case 10: //HSPA
                    case 9:  //HSUPA
                    case 8:  //HSDPA
                    case 6:  //EVDO_A
                    case 5:  //EVDO_0
                    case 3:  //UMTS
                        tmpTechnology = NetworkMappings.GenerationConverter.toRatCode(Generation.NORM_3G);
                        break;
                    case 13: //LTE
                        tmpTechnology = tmpNetType.getKey();
                        break;
                    case 82: //NR_SA
                    case 81: //NR_NSA
                    case 80: //NR
                        tmpTechnology = NetworkMappings.GenerationConverter.toRatCode(Generation.NORM_5G);
                        break;
                    default:
                        // Any key not listed above maps to the RAT code of Generation.UNKNOWN.
                        tmpTechnology = NetworkMappings.GenerationConverter.toRatCode(Generation.UNKNOWN);
                        break;

                }
            } else {
                // Outside the IWLAN case the result equals mTechnology.getKey().
                tmpTechnology = tmpNetType.getKey();
            }
            return tmpTechnology;
        }
        return null;
    }

    public BearerToken getProtoTechnologyNorm() {
        if (mTechnology != null && !mTechnology.equals(EQNetworkType.UNKNOWN)) {
            // Returns the norm carried by the technology enum. A null or UNKNOWN technology gives
            // null.
            return mTechnology.getNorm();
        }
        return null;
    }

    public Double getProtoTimingAdvance() {
        return mTimingAdvance;
    }

    /**
     * @return the PSC if available, MAX_VALUE if not
     */
    public int getPsc() {
        int returnValue;
        // Shares the extended PSC field with getBsic, but reports an unset value as
        // Integer.MAX_VALUE instead of null.
        if (mRadioKpiPartExtended.getPsc() != null) returnValue = mRadioKpiPartExtended.getPsc();
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the Radio Bearer if available, null if not
     */
    public RadioBearer getRadioBearer() {
        // getTechnology never returns null, so an unset technology is looked up through the key of
        // EQNetworkType.UNKNOWN. Keys 0 to 16, 30, 31 and 80 to 82 each map to a bearer, and any
        // other key gives null.
        int bearerKey = getTechnology().getKey();
        switch (bearerKey) {
            case 16:
                return RadioBearer.GSM;
            case 1:
                return RadioBearer.GPRS;
            case 2:
                return RadioBearer.EDGE;
            case 3:
                return RadioBearer.UMTS;
            case 8:
                return RadioBearer.HSDPA;
            case 9:
                return RadioBearer.HSUPA;
            case 10:
                return RadioBearer.HSPA;
            case 15:
                return RadioBearer.HSPAP;
            case 13:
                return RadioBearer.LTE;
            case 0:
                return RadioBearer.UNKNOWN;
            case 5:
                return RadioBearer.EVDO_0;
            case 6:
                return RadioBearer.EVDO_A;
            case 12:
                return RadioBearer.EVDO_B;
            case 14:
                return RadioBearer.EHRPD;
            case 7:
                return RadioBearer._1xRTT;
            case 4:
                return RadioBearer.CDMA;
            case 11:
                return RadioBearer.IDEN;
            case 31:
                return RadioBearer.LTE_A;
            case 80:
                return RadioBearer.NR;
            case 81:
                return RadioBearer.NR_NSA;
            case 82:
                return RadioBearer.NR_SA;
            case 30:
                return RadioBearer.DUAL_CARRIER;
            default:
                return null;
        }
    }

    /**
     * @return the Radio KPI part extended
     */
    public EQRadioKpiPartExtended getRadioKpiPartExtended() {
        // Tolerates a null field by returning a fresh empty instance that is not stored back, so
        // values set on it are lost. The other extended getters read the field directly and need
        // it non-null.
        if (mRadioKpiPartExtended != null) return mRadioKpiPartExtended;
        else return new EQRadioKpiPartExtended();
    }

    /**
     * @return the RNC if available, MAX_VALUE if not
     */
    public int getRnc() {
        int returnValue;
        // The RNC is read from the extended part. A null there becomes Integer.MAX_VALUE.
        if (mRadioKpiPartExtended.getRnc() != null) returnValue = mRadioKpiPartExtended.getRnc();
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the served signal
     */
    public Float getRscp() {
        // getRscp and getRsrp both return the extended served signal, the single store for
        // serving-cell signal across 3G and 4G. The result is null when it is unset.
        return mRadioKpiPartExtended.getServedSignal();
    }

    /**
     * @return the RSRP if available, null if not
     */
    public Float getRsrp() {
        return mRadioKpiPartExtended.getServedSignal();
    }

    /**
     * @return the RSRQ if available, null if not
     */
    public Float getRsrq() {
        return mRadioKpiPartExtended.getServedQuality();
    }

    /**
     * @return the RSSI related to network messages
     */
    public int getRssi() {
        // Alias of getRssiDbm, so an unset RSSI also reads as 0.
        return getRssiDbm();
    }

    /**
     * @return rssiDbm
     */
    public int getRssiDbm() {
        int returnValue;
        // An unset RSSI reads as 0 rather than MAX_VALUE. getProtoRssiDbm keeps the null.
        if (mRssiDbm != null) returnValue = mRssiDbm;
        else returnValue = 0;
        return returnValue;
    }

    /**
     * @return the served quality
     */
    public int getServedQuality() {
        int returnValue;
        // intValue truncates toward zero, so a served quality of -10.7 reports -10. An unset value
        // gives Integer.MAX_VALUE.
        if (mRadioKpiPartExtended.getServedQuality() != null) returnValue = mRadioKpiPartExtended.getServedQuality().intValue();
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the served signal
     */
    public int getServedSignal() {
        int returnValue;
        // Truncates the same way as getServedQuality: a served signal of -95.6 reports -95, and an
        // unset value gives Integer.MAX_VALUE.
        if (mRadioKpiPartExtended.getServedSignal() != null) returnValue = mRadioKpiPartExtended.getServedSignal().intValue();
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the SNR if available, MAX_VALUE if not
     */
    public double getSnr() {
        double returnValue;
        // The SNR passes through floatValue, so it carries float precision. An unset SNR gives
        // Double.MAX_VALUE rather than the int sentinel.
        if (mRadioKpiPartExtended.getSnr() != null) returnValue = mRadioKpiPartExtended.getSnr().floatValue();
        else returnValue = Double.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return the source
     */
    public CellInfoSource getSource() {

        // mSource holds an ordinal written by setSource or read from a parcel. It is turned back
        // into an enum only when it is below the number of constants, and otherwise the result is
        // null. Example: with four constants, a stored 2 gives the third constant and 7 gives
        // null.
        CellInfoSource[] inputs = CellInfoSource.values();
        if (mSource != null && mSource < inputs.length) {
            return inputs[mSource];
        }
        return null;
    }

    /**
     * @return the lac, returns 0 if not available
     */
    public int getTac() {
        // The TAC is kept in mLac, so this returns 0 when it is unset, as getLac does.
        return getLac();
    }

    /**
     * @return Network generation
     */
    public EQNetworkType getTechnology() {
        // Repairs a null technology by storing UNKNOWN, so callers such as getRadioBearer never
        // see null. resetKpiPartWithoutCoverage and the Parcel constructor can both leave the
        // field null.
        if (mTechnology == null) mTechnology = EQNetworkType.UNKNOWN;
        return mTechnology;
    }

    /**
     * @return the Telephony NetworkType if available, null if not
     */
    public Integer getTelephonyNetworkType() {
        // Raw value that getProtoTechnologyKey compares against the IWLAN key.
        return mTelephonyNetworkType;
    }

    /**
     * @return Timestamp for current sample
     */
    public long getTimestamp() {
        // An unset timestamp reads as 0.
        if (mTimestamp != null) return mTimestamp;
        else return 0;
    }

    /**
     * @return the Timing Advance, MAX_VALUE if not available
     */
    public int getTimingAdvance() {
        int returnValue;
        // The Double timing advance is truncated by intValue, so 3.9 reports 3. An unset value
        // gives Integer.MAX_VALUE.
        if (mTimingAdvance != null) returnValue = mTimingAdvance.intValue();
        else returnValue = Integer.MAX_VALUE;
        return returnValue;
    }

    /**
     * @return true if registered to a network
     */
    public boolean isUnderCoverage() {
        // Switches on the ordinal position, so the answer depends on RoamingType's declaration
        // order; reordering or inserting constants changes which states count as covered.
        // mNetState must be non-null here, and a null, which the Parcel constructor can produce,
        // throws NullPointerException.
        switch (mNetState.ordinal()) {
            // Ordinals of the network states where the device is under coverage
            case 0:
            case 5:
            case 7:
            case 9:
            case 10:
                return true;
            default:
                return false;
        }
    }

    /**
     * Clears the sample in two layers. First resetKpiPartWithoutCoverage clears the coverage
     * identity, then this clears source, timestamp, both states and operator name and calls reset
     * on the extended part. Band, frequencies, timing advance, distance, API, bandwidth, telephony
     * type and all NR fields keep their values.
     */
    public void reset() {

        resetKpiPartWithoutCoverage();
        mSource = null;
        mTimestamp = null;
        mNetState = RoamingType.UNKNOWN;
        mDataState = DataState.UNKNOWN;
        mRadioOperatorName = null;
        mRadioKpiPartExtended.reset();
    }

    /**
     * Drops only technology, RSSI, MCC, MNC, LAC and CID. Technology becomes null rather than
     * UNKNOWN, and getTechnology restores UNKNOWN on the next read.
     */
    public void resetKpiPartWithoutCoverage() {

        mTechnology = null;
        mRssiDbm = null;
        mMcc = null;
        mMnc = null;
        mLac = null;
        // Assigning the field directly is the only way to clear the cell id, since setCid ignores
        // null.
        mCid = null;
    }

    /**
     * @param api the API to set
     */
    public void setApi(Integer api) {
        mApi = api;
    }

    /**
     * @param band the band to set
     */
    public void setBand(Integer band) {
        mBand = band;
    }

    /**
     * @param bandLabel the band label to set
     */
    public void setBandLabel(String bandLabel) {
        mBandLabel = bandLabel;
    }

    /**
     * @param cid the cid to set
     */
    public void setCid(Integer cid) {
        // Null, zero and negative ids are ignored and the previous value stays. Example: after
        // setCid(512), both setCid(0) and setCid(-1) leave 512.
        if (cid != null && cid > 0) mCid = cid;
    }

    /**
     * @param data_state the data state to set
     */
    public void setDataState(DataState data_state) {
        // A null argument is stored as UNKNOWN, so this setter never leaves the field null.
        if (data_state != null) mDataState = data_state;
        else mDataState = DataState.UNKNOWN;
    }

    /**
     * @param distance_from_cell the distance from cell to set
     */
    public void setDistanceFromCell(Integer distance_from_cell) {
        mDistanceFromCell = distance_from_cell;
    }

    /**
     * @param earfcn the frequency to set
     */
    public void setEarfcn(Integer earfcn) {
        mEarfcn = earfcn;
    }

    /**
     * @param lac the lac to set
     */
    public void setLac(Integer lac) {
        mLac = lac;
    }

    /**
     * @param lte_band_width the LTE bandwidth to set
     */
    public void setLteBandWidth(Integer lte_band_width) {
        mLteBandWidth = lte_band_width;
    }

    /**
     * @param mcc the mcc to set
     */
    public void setMcc(Integer mcc) {
        mMcc = mcc;
    }

    /**
     * @param mnc the mnc to set
     */
    public void setMnc(Integer mnc) {
        mMnc = mnc;
    }

    /**
     * @param net_state the net state to set
     */
    public void setNetState(RoamingType net_state) {
        // A null argument is stored as RoamingType.UNKNOWN, which keeps isUnderCoverage from
        // dereferencing null after this setter.
        if (net_state != null) mNetState = net_state;
        else mNetState = RoamingType.UNKNOWN;
    }

    /**
     * @param nrArfcn the new radio ARFCN to set
     */
    public void setNrArfcn(Integer nrArfcn) {
        mNrArfcn = nrArfcn;
    }

    /**
     * @param nrCi the CI to set
     */
    public void setNrCi(Long nrCi) {
        mNrCi = nrCi;
    }

    /**
     * @param nrRsrp the CSI RSRP to set
     */
    public void setNrCsiRsrp(Integer nrRsrp) {
        mNrCsiRsrp = nrRsrp;
    }

    /**
     * @param nrRsrq the CSI RSRQ to set
     */
    public void setNrCsiRsrq(Integer nrRsrq) {
        mNrCsiRsrq = nrRsrq;
    }

    /**
     * @param nrSinr the CSI SINR to set
     */
    public void setNrCsiSinr(Integer nrSinr) {
        mNrCsiSinr = nrSinr;
    }

    /**
     * @param nrPci the new radio PCI to set
     */
    public void setNrPci(Integer nrPci) {
        mNrPci = nrPci;
    }

    /**
     * @param nrRsrp the SS-RSRP to set
     */
    public void setNrSsRsrp(Integer nrRsrp) {
        mNrSsRsrp = nrRsrp;
    }

    /**
     * @param nrRsrq the SS-RSRQ to set
     */
    public void setNrSsRsrq(Integer nrRsrq) {
        mNrSsRsrq = nrRsrq;
    }

    /**
     * @param nrSinr the SS-SINR to set
     */
    public void setNrSsSinr(Integer nrSinr) {
        mNrSsSinr = nrSinr;
    }

    /**
     * @param nrState the new radio state to set
     */
    public void setNrState(Integer nrState) {
        mNrState = nrState;
    }

    /**
     * @param nrTac the new radio TAC to set
     */
    public void setNrTac(Integer nrTac) {
        mNrTac = nrTac;
    }

    /**
     * @param radioKpiPartExtended the Radio KPI part extended to set
     */
    public void setRadioKpiPartExtended(EQRadioKpiPartExtended radioKpiPartExtended) {
        // Stored as given, with no copy. A null argument makes the getters that read the extended
        // part directly throw NullPointerException, and the column is declared as not nullable.
        mRadioKpiPartExtended = radioKpiPartExtended;
    }

    /**
     * @param operator the radio operator name to set
     */
    public void setRadioOperatorName(String operator) {
        mRadioOperatorName = operator;
    }

    /**
     * @param rssi_dbm the RSSI in dBm to set
     */
    public void setRssiDbm(Integer rssi_dbm) {
        mRssiDbm = rssi_dbm;
    }

    /**
     * @param source the source to set
     */
    public void setSource(CellInfoSource source) {
        // Stores the ordinal, so the persisted integer depends on CellInfoSource's declaration
        // order. A null source throws NullPointerException.
        mSource = source.ordinal();
    }

    /**
     * @param technology the technology to set
     */
    public void setTechnology(EQNetworkType technology) {
        // A null argument is stored as EQNetworkType.UNKNOWN.
        if (technology != null) mTechnology = technology;
        else mTechnology = EQNetworkType.UNKNOWN;
    }

    public void setTelephonyNetworkType(Integer telephonyNetworkType) {
        // getProtoTechnologyKey compares this value with the IWLAN key to decide whether the
        // technology key is reduced to a generation code.
        mTelephonyNetworkType = telephonyNetworkType;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(Long timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * @param timingAdvance the timing advance to set
     */
    public void setTimingAdvance(Double timingAdvance) {
        mTimingAdvance = timingAdvance;
    }

    @Override
    public String toString() {
        // Lists every stored field, including mId and the extended part's own text. formatKpi
        // returns this text as well.
        return "EQRadioKpiPart{" +
                "mId=" + mId +
                ", mTimestamp=" + mTimestamp +
                ", mNetState=" + mNetState +
                ", mDataState=" + mDataState +
                ", mMnc=" + mMnc +
                ", mMcc=" + mMcc +
                ", mCid=" + mCid +
                ", mLac=" + mLac +
                ", mTechnology=" + mTechnology +
                ", mRssiDbm=" + mRssiDbm +
                ", mBand=" + mBand +
                ", mBandLabel='" + mBandLabel + '\'' +
                ", mRadioOperatorName='" + mRadioOperatorName + '\'' +
                ", mTelephonyNetworkType=" + mTelephonyNetworkType +
                ", mSource=" + mSource +
                ", mTimingAdvance=" + mTimingAdvance +
                ", mEarfcn=" + mEarfcn +
                ", mDistanceFromCell=" + mDistanceFromCell +
                ", mApi=" + mApi +
                ", mLteBandWidth=" + mLteBandWidth +
                ", mNrState=" + mNrState +
                ", mNrSsRsrp=" + mNrSsRsrp +
                ", mNrSsRsrq=" + mNrSsRsrq +
                ", mNrSsSinr=" + mNrSsSinr +
                ", mNrCi=" + mNrCi +
                ", mNrTac=" + mNrTac +
                ", mNrCsiRsrp=" + mNrCsiRsrp +
                ", mNrCsiRsrq=" + mNrCsiRsrq +
                ", mNrCsiSinr=" + mNrCsiSinr +
                ", mNrPci=" + mNrPci +
                ", mNrArfcn=" + mNrArfcn +
                ", mRadioKpiPartExtended=" + mRadioKpiPartExtended +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly. Enums travel as
        // ordinals with -1 for null, and boxed numbers go through writeValue so that null
        // survives.
        dest.writeInt(mId);
        dest.writeValue(mTimestamp);
        dest.writeInt(mNetState == null ? -1 : mNetState.ordinal());
        dest.writeInt(mDataState == null ? -1 : mDataState.ordinal());
        dest.writeValue(mMnc);
        dest.writeValue(mMcc);
        dest.writeValue(mCid);
        dest.writeValue(mLac);
        dest.writeInt(mTechnology != null ? mTechnology.ordinal() : -1);
        dest.writeValue(mRssiDbm);
        dest.writeValue(mBand);
        dest.writeString(mBandLabel);
        dest.writeString(mRadioOperatorName);
        dest.writeValue(mTelephonyNetworkType);
        dest.writeValue(mSource);
        dest.writeValue(mTimingAdvance);
        dest.writeValue(mEarfcn);
        dest.writeValue(mDistanceFromCell);
        dest.writeValue(mApi);
        dest.writeValue(mLteBandWidth);
        // The extended part sits between mLteBandWidth and the NR fields. Moving it here or in the
        // reader alone shifts every later field.
        dest.writeParcelable(mRadioKpiPartExtended, flags);
        dest.writeValue(mNrState);
        // RSRQ is written before RSRP, the reverse of the field declarations, and the reader
        // follows the same order.
        dest.writeValue(mNrSsRsrq);
        dest.writeValue(mNrSsRsrp);
        dest.writeValue(mNrSsSinr);
        dest.writeValue(mNrCi);
        dest.writeValue(mNrTac);
        dest.writeValue(mNrCsiRsrp);
        dest.writeValue(mNrCsiRsrq);
        dest.writeValue(mNrCsiSinr);
        dest.writeValue(mNrPci);
        dest.writeValue(mNrArfcn);
    }

    @Override
    public EQRadioKpiPart clone() {
        // Uses the copy constructor rather than Object.clone, so the extended part is copied
        // through its own copy constructor and the id stays 0.
        return new EQRadioKpiPart(this);
    }

    /**
     * ORMLite creates instances through a no-argument constructor before filling columns. The
     * fresh extended part keeps the extended getters from dereferencing null.
     */
    public EQRadioKpiPart() {
        //Init values
        mTimestamp = null;
        mNetState = RoamingType.UNKNOWN;
        mDataState = DataState.UNKNOWN;
        mMnc = null;
        mMcc = null;
        mCid = null;
        mLac = null;
        mTechnology = EQNetworkType.UNKNOWN;
        mRssiDbm = null;
        mBand = null;
        mBandLabel = null;
        mRadioOperatorName = null;
        mTelephonyNetworkType = null;
        mSource = null;
        mTimingAdvance = null;
        mEarfcn = null;
        mDistanceFromCell = null;
        mApi = null;
        mLteBandWidth = null;
        mNrState = null;
        mNrSsRsrp = null;
        mNrSsRsrq = null;
        mNrSsSinr = null;
        mRadioKpiPartExtended = new EQRadioKpiPartExtended();
    }

    public EQRadioKpiPart(Parcel in) {

        //Init values
        mTimestamp = null;
        // Defaults are set first and then overwritten by reading every field in writeToParcel's
        // order.
        mNetState = RoamingType.UNKNOWN;
        mDataState = DataState.UNKNOWN;
        mMnc = null;
        mMcc = null;
        mCid = null;
        mLac = null;
        mTechnology = EQNetworkType.UNKNOWN;
        mRssiDbm = null;
        mBand = null;
        mBandLabel = null;
        mRadioOperatorName = null;
        mTelephonyNetworkType = null;
        mSource = null;
        mTimingAdvance = null;
        mEarfcn = null;
        mDistanceFromCell = null;
        mApi = null;
        mLteBandWidth = null;
        mNrState = null;
        mNrSsRsrp = null;
        mNrSsRsrq = null;
        mNrSsSinr = null;
        mRadioKpiPartExtended = new EQRadioKpiPartExtended();

        mId = in.readInt();
        mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        int index = in.readInt();
        // A net-state index of -1, or one past the end of the enum, gives null.
        mNetState = index != -1 && index < RoamingType.values().length ? RoamingType.values()[index] : null;
        index = in.readInt();
        // A data-state index of -1 gives null, but an out-of-range index gives UNKNOWN. Example:
        // an index equal to DataState.values().length becomes UNKNOWN.
        mDataState = index == -1 ? null : index < DataState.values().length ? DataState.values()[index] : DataState.UNKNOWN;
        mMnc = (Integer) in.readValue(Integer.class.getClassLoader());
        mMcc = (Integer) in.readValue(Integer.class.getClassLoader());
        mCid = (Integer) in.readValue(Integer.class.getClassLoader());
        mLac = (Integer) in.readValue(Integer.class.getClassLoader());
        index = in.readInt();
        // A technology index of -1 becomes null, which getTechnology later turns into UNKNOWN.
        mTechnology = index != -1 ? EQNetworkType.values()[index] : null;
        mRssiDbm = (Integer) in.readValue(Integer.class.getClassLoader());
        mBand = (Integer) in.readValue(Integer.class.getClassLoader());
        mBandLabel = in.readString();
        mRadioOperatorName = in.readString();
        mTelephonyNetworkType = (Integer) in.readValue(Integer.class.getClassLoader());
        mSource = (Integer) in.readValue(Integer.class.getClassLoader());
        mTimingAdvance = (Double) in.readValue(Double.class.getClassLoader());
        mEarfcn = (Integer) in.readValue(Integer.class.getClassLoader());
        mDistanceFromCell = (Integer) in.readValue(Integer.class.getClassLoader());
        mApi = (Integer) in.readValue(Integer.class.getClassLoader());
        mLteBandWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        // Read through ParcelUtils at the same position where writeParcelable put it. The result
        // replaces the default instance created above.
        mRadioKpiPartExtended = ParcelUtils.<EQRadioKpiPartExtended>readParcelable(in, EQRadioKpiPartExtended.class.getClassLoader(), EQRadioKpiPartExtended.class);
        mNrState = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrSsRsrq = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrSsRsrp = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrSsSinr = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrCi = (Long) in.readValue(Integer.class.getClassLoader());
        mNrTac = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrCsiRsrp = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrCsiRsrq = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrCsiSinr = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrPci = (Integer) in.readValue(Integer.class.getClassLoader());
        mNrArfcn = (Integer) in.readValue(Integer.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
