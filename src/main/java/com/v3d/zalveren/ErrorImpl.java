package com.v3d.zalveren;

import android.os.Parcel;

import app.error.TestException;

import com.v3d.zalveren.external.exception.EQError;

/**
 * The EQError handed across processes: an error code and its message, written to and read from a
 * Parcel in that order.
 */
public class ErrorImpl implements EQError {
    private final int errorCode;
    private final String errorMessage;

    public ErrorImpl(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ErrorImpl(TestException error) {
        this(error.errorCode, error.getMessage());
    }

    public ErrorImpl(Parcel in) {
        this(in.readInt(), in.readString());
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public String toString() {
        return "EQError{" + errorCode + ", " + errorMessage + '}';
    }
}
