package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Extended radio values of a radio KPI part (new_radio_kpipart): APN, LTE cell identity, CQI,
 * eNodeB, PCI, PSC, RNC and the served cell's quality, signal and SNR. Unset values stay null.
 */
@DatabaseTable(tableName = EQRadioKpiPartExtended.TABLE_NAME)
public class EQRadioKpiPartExtended extends KpiPart implements Parcelable {
    public static final String TABLE_NAME = "new_radio_kpipart";
    public static final String FIELD_ID = "new_radio_part_id";

    private static final long serialVersionUID = 1L;

    public static final Creator<EQRadioKpiPartExtended> CREATOR = new Creator<EQRadioKpiPartExtended>() {
        @Override
        public EQRadioKpiPartExtended createFromParcel(Parcel source) {
            return (EQRadioKpiPartExtended) source.readSerializable();
        }

        @Override
        public EQRadioKpiPartExtended[] newArray(int size) {
            return new EQRadioKpiPartExtended[size];
        }
    };

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "new_radio_apn")
    private String mApn;
    @DatabaseField(columnName = "new_radio_ci")
    private Integer mCI;
    @DatabaseField(columnName = "new_radio_cqi")
    private Integer mCqi;
    @DatabaseField(columnName = "new_radio_enodeb")
    private Integer mEnodeB;
    @DatabaseField(columnName = "new_radio_pci")
    private Integer mPci;
    @DatabaseField(columnName = "new_radio_psc")
    private Integer mPsc;
    @DatabaseField(columnName = "new_radio_rnc")
    private Integer mRnc;
    @DatabaseField(columnName = "new_radio_served_quality")
    private Float mServedQuality;
    @DatabaseField(columnName = "new_radio_served_signal")
    private Float mServedSignal;
    @DatabaseField(columnName = "new_radio_snr")
    private Float mSnr;

    public EQRadioKpiPartExtended() {
    }

    /** Copies every value but the database id. */
    public EQRadioKpiPartExtended(EQRadioKpiPartExtended part) {
        mApn = part.mApn;
        mCI = part.mCI;
        mCqi = part.mCqi;
        mEnodeB = part.mEnodeB;
        mPci = part.mPci;
        mPsc = part.mPsc;
        mRnc = part.mRnc;
        mServedQuality = part.mServedQuality;
        mServedSignal = part.mServedSignal;
        mSnr = part.mSnr;
    }

    /** Clears every value. */
    public void reset() {
        mApn = null;
        mCI = null;
        mCqi = null;
        mEnodeB = null;
        mPci = null;
        mPsc = null;
        mRnc = null;
        mServedQuality = null;
        mServedSignal = null;
        mSnr = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public String getApn() { return mApn; }
    public void setApn(String value) { mApn = value; }
    public String getProtoApn() { return mApn; }

    public Integer getCI() { return mCI; }
    public void setCI(Integer value) { mCI = value; }
    public Integer getProtoCI() { return mCI; }

    public Integer getCqi() { return mCqi; }
    public void setCqi(Integer value) { mCqi = value; }
    public Integer getProtoCqi() { return mCqi; }

    public Integer getEnodeB() { return mEnodeB; }
    public void setEnodeB(Integer value) { mEnodeB = value; }
    public Integer getProtoEnodeB() { return mEnodeB; }

    public Integer getPci() { return mPci; }
    public void setPci(Integer value) { mPci = value; }
    public Integer getProtoPci() { return mPci; }

    public Integer getPsc() { return mPsc; }
    public void setPsc(Integer value) { mPsc = value; }
    public Integer getProtoPsc() { return mPsc; }

    public Integer getRnc() { return mRnc; }
    public void setRnc(Integer value) { mRnc = value; }
    public Integer getProtoRnc() { return mRnc; }

    public Float getServedQuality() { return mServedQuality; }
    public void setServedQuality(Float value) { mServedQuality = value; }
    public Float getProtoServedQuality() { return mServedQuality; }

    public Float getServedSignal() { return mServedSignal; }
    public void setServedSignal(Float value) { mServedSignal = value; }
    public Float getProtoServedSignal() { return mServedSignal; }

    public Float getSnr() { return mSnr; }
    public void setSnr(Float value) { mSnr = value; }
    public Float getProtoSnr() { return mSnr; }

    @Override
    public String toString() {
        return mApn + ";" + mCI + ";" + mCqi + ";" + mEnodeB + ";" + mPci + ";" + mPsc + ";" + mRnc + ";" + mServedQuality + ";" + mServedSignal + ";" + mSnr;
    }
}
