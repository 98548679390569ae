package com.v3d.android.library.radio.radio.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.ranges.IntRange

/**
 * This class defines a band of frequencies
 *
 * @param index Index of the band
 * @param name Name of the band
 * @param range Range of the band
 * @param exceptions Additional tolerated frequencies
 */
data class Band(val index: Int, val name: String, val range: IntRange, val exceptions: List<Int>?) : Parcelable {

    /**
     * Is the provided [frequency] in the band
     *
     * @param frequency The frequency to check
     *
     * @return True if in band, false otherwise
     */
    fun isInBand(frequency: Int): Boolean {
        // Both range ends are inclusive. A null exception list behaves like an empty one.
        return range.contains(frequency) || (exceptions?.contains(frequency) == true)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(name)
        // Only first and last are stored; the rebuilt range always has step 1. An empty range
        // (first > last) survives the round trip.
        dest.writeInt(range.first)
        dest.writeInt(range.last)
        // A 0/1 flag keeps null apart from an empty list. For example, exceptions [5] writes 1, 1,
        // 5, and null writes just 0.
        if (exceptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(exceptions.size)
            exceptions.forEach {
                dest.writeInt(it)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Band> {
            // Fields are read back in exactly the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel) = Band(
                    index = parcel.readInt(),
                    name = parcel.readString()!!,
                    range = IntRange(parcel.readInt(), parcel.readInt()),
                    exceptions = if (parcel.readInt() == 0) null else mutableListOf<Int>().also { exc ->
                        (0 until parcel.readInt()).forEach { _ -> exc.add(parcel.readInt()) }
                    }
            )

            override fun newArray(size: Int): Array<Band?> = Array(size) { null }
        }
    }

}
