package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQLocation;

import gps.GpsStatus;

/**
 * GPS KPI part: the position of the device, its provider state and the address found for it.
 */
@DatabaseTable(tableName = EQGpsKpiPart.TABLE_NAME)
public class EQGpsKpiPart extends KpiPart implements EQLocation {
    public static final String TABLE_NAME = "gps_kpipart";
    public static final String FIELD_ID = "gps_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "gps_status", dataType = DataType.ENUM_INTEGER)
    private GpsStatus mStatus = GpsStatus.UNKNOWN;
    @DatabaseField(columnName = "gps_provider")
    private String mProvider;
    @DatabaseField(columnName = "gps_latitude")
    private Double mLatitude;
    @DatabaseField(columnName = "gps_longitude")
    private Double mLongitude;
    @DatabaseField(columnName = "gps_altitude")
    private Double mAltitude;
    @DatabaseField(columnName = "gps_accuracy")
    private Double mAccuracy;
    @DatabaseField(columnName = "gps_altitude_accuracy")
    private Double mAltitudeAccuracy;
    @DatabaseField(columnName = "gps_speed")
    private Float mSpeed;
    @DatabaseField(columnName = "gps_time")
    private Long mTime;
    @DatabaseField(columnName = "gps_detailed_location")
    private Integer mDetailedLocation;
    @DatabaseField(columnName = "gps_location_confidence")
    private Integer mLocationConfidence;
    @DatabaseField(columnName = "gps_address")
    private String mAddress;
    @DatabaseField(columnName = "gps_zip_code")
    private String mZipCode;
    @DatabaseField(columnName = "gps_city")
    private String mCity;
    @DatabaseField(columnName = "gps_country_code")
    private String mCountryCode;

    public EQGpsKpiPart() {
    }

    public EQGpsKpiPart(GpsStatus status) {
        mStatus = status;
    }

    /** Copies every value but the database id. */
    public EQGpsKpiPart(EQGpsKpiPart part) {
        mStatus = part.mStatus;
        mProvider = part.mProvider;
        mLatitude = part.mLatitude;
        mLongitude = part.mLongitude;
        mAltitude = part.mAltitude;
        mAccuracy = part.mAccuracy;
        mAltitudeAccuracy = part.mAltitudeAccuracy;
        mSpeed = part.mSpeed;
        mTime = part.mTime;
        mDetailedLocation = part.mDetailedLocation;
        mLocationConfidence = part.mLocationConfidence;
        mAddress = part.mAddress;
        mZipCode = part.mZipCode;
        mCity = part.mCity;
        mCountryCode = part.mCountryCode;
    }

    /** A position is valid once both coordinates are known. */
    public boolean isValid() {
        return mLatitude != null && mLongitude != null;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public GpsStatus getStatus() { return mStatus; }
    public void setStatus(GpsStatus status) { mStatus = status; }
    public String getProvider() { return mProvider; }
    public void setProvider(String provider) { mProvider = provider; }
    @Override
    public Double getLatitude() { return mLatitude; }
    public void setLatitude(Double latitude) { mLatitude = latitude; }
    @Override
    public Double getLongitude() { return mLongitude; }
    public void setLongitude(Double longitude) { mLongitude = longitude; }
    public Double getAltitude() { return mAltitude; }
    public void setAltitude(Double altitude) { mAltitude = altitude; }
    public Double getAccuracy() { return mAccuracy; }
    public void setAccuracy(Double accuracy) { mAccuracy = accuracy; }
    public Double getAltitudeAccuracy() { return mAltitudeAccuracy; }
    public void setAltitudeAccuracy(Double altitudeAccuracy) { mAltitudeAccuracy = altitudeAccuracy; }
    public Float getSpeed() { return mSpeed; }
    public void setSpeed(Float speed) { mSpeed = speed; }
    public Long getTime() { return mTime; }
    public void setTime(Long time) { mTime = time; }
    public Integer getDetailedLocation() { return mDetailedLocation; }
    public void setDetailedLocation(Integer detailedLocation) { mDetailedLocation = detailedLocation; }
    public Integer getIndoorOutdoorConfidence() { return mLocationConfidence; }
    public void setLocationConfidence(Integer locationConfidence) { mLocationConfidence = locationConfidence; }
    public String getAddress() { return mAddress; }
    public void setAddress(String address) { mAddress = address; }
    public String getZipCode() { return mZipCode; }
    public void setZipCode(String zipCode) { mZipCode = zipCode; }
    public String getCity() { return mCity; }
    public void setCity(String city) { mCity = city; }
    public String getCountryCode() { return mCountryCode; }
    public void setCountryCode(String countryCode) { mCountryCode = countryCode; }

    public GpsStatus getProtoStatus() { return mStatus; }
    public String getProtoProvider() { return mProvider; }
    public Double getProtoLatitude() { return mLatitude; }
    public Double getProtoLongitude() { return mLongitude; }
    public Double getProtoAltitude() { return mAltitude; }
    public Double getProtoAccuracy() { return mAccuracy; }
    public Double getProtoAltitudeAccuracy() { return mAltitudeAccuracy; }
    public Float getProtoSpeed() { return mSpeed; }
    public Long getProtoTime() { return mTime; }
    public Integer getProtoIndoorOutdoorStatus() { return mDetailedLocation; }
    public String getProtoAddress() { return mAddress; }
    public String getProtoZipCode() { return mZipCode; }
    public String getProtoCity() { return mCity; }
    public String getProtoCountryCode() { return mCountryCode; }

    @Override
    public String toString() {
        return mStatus + ";" + mProvider + ";" + mLatitude + ";" + mLongitude + ";" + mAltitude + ";" + mAccuracy + ";"
                + mAltitudeAccuracy + ";" + mSpeed + ";" + mTime;
    }
}
