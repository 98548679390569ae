/*
 * Rebuilds a DatabaseAnswer by reading two strings in the order writeToParcel wrote them; a null
 * for either one throws at the !! check.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel

internal class DatabaseAnswerCreator : android.os.Parcelable.Creator<DatabaseAnswer> {
    override fun createFromParcel(parcel: Parcel): DatabaseAnswer {
        val questionLabel = parcel.readString()!!
        val answerLabel = parcel.readString()!!
        return DatabaseAnswer(questionLabel, answerLabel)
    }

    /**
     * Returns an array of the requested size in which every slot is null.
     */
    override fun newArray(size: Int): Array<DatabaseAnswer?> {
        return arrayOfNulls(size)
    }
}
