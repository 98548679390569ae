/*
 * Error contract with a code and a message; its CREATOR rebuilds any parcelled error as an
 * ErrorImpl, so every unparcelled EQError is of that class.
 */
package com.v3d.zalveren.external.exception;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.ErrorImpl;

public interface EQError extends Parcelable {
    public static final Creator<ErrorImpl> CREATOR = new Creator() {
        public ErrorImpl createFromParcel(Parcel in) {
            return new ErrorImpl(in);
        }

        public ErrorImpl[] newArray(int size) {
            return new ErrorImpl[size];
        }
    };

    int getErrorCode();

    String getErrorMessage();
}
