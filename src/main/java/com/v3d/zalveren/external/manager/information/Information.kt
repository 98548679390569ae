package com.v3d.zalveren.external.manager.information

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Base class representing information that can be managed or monitored.
 *
 * @property identifier Unique identifier for this piece of information.
 * @property label Human-readable label describing this information.
 * @property type Type of information, must be one of [Type].
 * @property regularExpression Optional regular expression to validate the value; can be null.
 *
 */
@Keep
open class Information(
    val identifier: String,
    val label: String,
    val type: Type,
    val regularExpression: String?
) : Parcelable {

    @Keep
    enum class Type {
        INTEGER, DOUBLE, STRING
    }

    /**
     * Key generated from the type and identifier.
     */
    val key = "${type.ordinal}-${identifier}"

    /**
     * Fields are read in the exact order writeToParcel writes them. Identifier and label must be
     * non-null, or the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        Type.values()[parcel.readInt()],
        parcel.readString()
    )

    /**
     * Label is ignored here, so two items that differ only in label are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Information

        if (identifier != other.identifier) return false
        if (type != other.type) return false
        return regularExpression == other.regularExpression
    }

    override fun hashCode(): Int {
        // regularExpression is left out of the hash. This stays consistent with equals, because
        // equal objects still share identifier and type.
        var result = identifier.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(label)
        // Type is stored as its ordinal, the same value used in key. Reordering Type entries
        // therefore changes keys and breaks parcels written earlier.
        parcel.writeInt(type.ordinal)
        parcel.writeString(regularExpression)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<Information> {
        override fun createFromParcel(parcel: Parcel): Information {
            return Information(parcel)
        }

        override fun newArray(size: Int): Array<Information?> {
            return arrayOfNulls(size)
        }
    }

}
