/*
 * Groups the neighbouring-cell radio entries seen at one moment with a count and an availability
 * figure, persisted in neighbor_radio and passed between components as a Parcelable. The radio
 * list has no column mapping, so only id, count and available reach the table, and the list
 * travels only through the parcel. The per-generation getters filter that mixed list by network
 * technology into a new list on every call. equals and hashCode cover the same four fields,
 * including the list.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQNeighbor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import network.Generation;

@DatabaseTable(tableName = "neighbor_radio")
public class NeighborRadioKpiPart extends KpiPart implements EQNeighbor {

    /**
     * Assigned by ORMLite on insert; an object built with the no-arg constructor holds 0 until
     * then.
     */
    @DatabaseField(columnName = "neighbor_radio_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "count")
    private Integer mCount;

    @DatabaseField(columnName = "available")
    private Integer mAvailable;

    /**
     * Not annotated, so ORMLite neither stores nor loads it; after a database read it stays null
     * unless setRadios is called.
     */
    private List<EQRadioKpiPart> mRadios;

    /**
     * Android looks up this public static CREATOR to rebuild instances; it hands the parcel to the
     * Parcel constructor, which reads fields in write order.
     */
    public static final Parcelable.Creator<NeighborRadioKpiPart> CREATOR =
            new Parcelable.Creator<NeighborRadioKpiPart>() {
                public NeighborRadioKpiPart createFromParcel(Parcel source) {
                    return new NeighborRadioKpiPart(source);
                }

                @Override
                public NeighborRadioKpiPart[] newArray(int size) {
                    return new NeighborRadioKpiPart[size];
                }
            };

    /**
     * Required by ORMLite, which creates an empty instance and then fills the annotated fields.
     */
    public NeighborRadioKpiPart() {
    }

    /**
     * Returns an empty list, never null, when mRadios is null or nothing matches, e.g. three
     * radios of which one is NORM_4G gives a one-element list for NORM_4G.
     */
    private <T> List<T> getRadios(Generation networkTechnologie) {
        List<T> radios = new ArrayList<>();
        if (mRadios != null) {
            for (EQRadioKpiPart radioKpiPart : mRadios) {
                // Compares technologies with ==, so a match needs the very same Generation value
                // object.
                if (radioKpiPart.getNetworkTechnology() == networkTechnologie) {
                    // The cast to T is unchecked, so the element type is not verified here; a
                    // mismatch surfaces only when the caller reads an element as its declared
                    // type.
                    radios.add((T) radioKpiPart);
                }
            }
        }
        return radios;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NeighborRadioKpiPart)) return false;
        NeighborRadioKpiPart that = (NeighborRadioKpiPart) o;
        // The list is compared with Objects.equals, so two parts with equal ids and counts still
        // differ when their radio lists differ or one is null.
        return mId == that.mId &&
                Objects.equals(mCount, that.mCount) &&
                Objects.equals(mAvailable, that.mAvailable) &&
                Objects.equals(mRadios, that.mRadios);
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public Integer getAvailable() {
        return mAvailable;
    }

    public Integer getCount() {
        return mCount;
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Returns the stored list itself; changes made through it change this part.
     */
    public List<EQRadioKpiPart> getRadios() {
        return mRadios;
    }

    public List<Radio2G> getRadios2G() {
        return getRadios(Generation.NORM_2G);
    }

    public List<Radio3G> getRadios3G() {
        return getRadios(Generation.NORM_3G);
    }

    public List<Radio4G> getRadios4G() {
        return getRadios(Generation.NORM_4G);
    }

    public List<Radio5G> getRadios5G() {
        return getRadios(Generation.NORM_5G);
    }

    /**
     * Hashes the same four fields equals compares; both must change together to keep equal objects
     * with equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId, mCount, mAvailable, mRadios);
    }

    public void setAvailable(Integer available) {
        mAvailable = available;
    }

    public void setCount(Integer count) {
        mCount = count;
    }

    /**
     * Stores the given reference without copying; later edits to that list show up here.
     */
    public void setRadios(List<EQRadioKpiPart> radios) {
        mRadios = radios;
    }

    @Override
    public String toString() {
        return "NeighborRadioKpiPart{" +
                "mId=" + mId +
                ", mCount=" + mCount +
                ", mAvailable=" + mAvailable +
                ", mRadios=" + mRadios +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written as a plain int while count and available go through writeValue, which
        // adds a type tag so null values survive the round trip.
        dest.writeInt(this.mId);
        dest.writeValue(this.mCount);
        dest.writeValue(this.mAvailable);
        // writeTypedList accepts a null list and marks it so createTypedArrayList reads it back as
        // null.
        dest.writeTypedList(this.mRadios);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: id, count, available, radios;
     * changing one side alone misaligns every later value.
     */
    public NeighborRadioKpiPart(Parcel in) {
        this.mId = in.readInt();
        this.mCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mRadios = in.createTypedArrayList(EQRadioKpiPart.CREATOR);
    }
}
