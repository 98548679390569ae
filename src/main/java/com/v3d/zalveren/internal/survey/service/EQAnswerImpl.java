package com.v3d.zalveren.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.kpi.StringAppender;

import java.io.Serializable;

import app.survey.SerialMarker;

import app.kpi2.SurveyAnswer;
import app.kpi2.TelemetryUtils;

/**
 * Parcelable survey answer
 *
 */
public class EQAnswerImpl implements Serializable, SerialMarker, Parcelable {

    /**
     * Parcelable interface requires a {@link Creator} to be defined
     */
    public static final Creator<EQAnswerImpl> CREATOR = new Creator<EQAnswerImpl>() {
        /**
         * Function to restore {@link EQAnswerImpl} instance from {@link Parcel}
         * 
         * @param in as input {@link Parcel}
         * @return a new instance of {@link EQAnswerImpl} class
         */
        @Override
        public EQAnswerImpl createFromParcel(Parcel in) {
            // Always builds the base type. Free field answers come back through
            // EQAnswerFreeFieldImpl.CREATOR instead.
            return new EQAnswerImpl(in);
        }

        /**
         * Function to init an array of {@link EQAnswerImpl} with specified size
         * 
         * @param size : array size
         * @return array instance of {@link EQAnswerImpl}
         */
        @Override
        public EQAnswerImpl[] newArray(int size) {
            return new EQAnswerImpl[size];
        }
    };

    /**
     * Answer Id
     */
    public int answerId = -1;
    /**
     * Answer label
     */
    public String label = null;
    /**
     * Whether or not this answer allow free text.
     */
    public final boolean freeText;
    /**
     * ID of the question following this answer if any.
     */
    public int nextQuestionId = -1;
    /**
     * Free field value
     */
    public int free = -1;
    /**
     * Comment
     */
    public String comment = null;
    /**
     * Exit message
     */
    public final String exitMessage;

    /**
     * Constructor from a survey answer configuration
     * 
     * @param obj : instance of {@link SurveyAnswer} to store
     */
    public EQAnswerImpl(SurveyAnswer obj) {
        // free and comment are not taken from SurveyAnswer. They keep -1 and null until a caller
        // sets them.
        this.answerId = obj.id;
        this.label = obj.label;
        this.freeText = obj.freeText;
        this.nextQuestionId = obj.nextQuestionId;
        this.exitMessage = obj.exitMessage;
    }

    /**
     * Override to string
     *
     * @return String representation of this class
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" [AnswerId = ");
        sb.append(answerId);
        sb.append("; mLabel = ");
        StringAppender.append(label, "; mFreeText = ", sb);
        sb.append(freeText);
        sb.append("; mNextQuestionId = ");
        sb.append(nextQuestionId);
        sb.append("; mFree = ");
        sb.append(free);
        sb.append("; mComment = ");
        StringAppender.append(comment, "; mExitMessage = ", sb);
        sb.append(TelemetryUtils.toStringOrNull(exitMessage));
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: answerId, label, freeText,
        // nextQuestionId, free, comment, exitMessage. Moving one field on either side shifts every
        // later read.
        dest.writeInt(answerId);
        dest.writeString(label);
        // freeText is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (freeText ? 1 : 0));
        dest.writeInt(nextQuestionId);
        dest.writeInt(free);
        dest.writeString(comment);
        // exitMessage is final and is still written, so a parcelled copy keeps the configured
        // message.
        dest.writeString(exitMessage);
    }

    /**
     * Constructor from {@code parcel}.
     * 
     * @param source : the source parcel
     */
    public EQAnswerImpl(Parcel source) {
        // Init Answer Id
        answerId = source.readInt();
        // Init label
        label = source.readString();
        // Is free text
        freeText = source.readByte() != 0;
        // Init next question Id
        nextQuestionId = source.readInt();
        // Is free
        free = source.readInt();
        // Init comment
        comment = source.readString();
        // Init message
        exitMessage = source.readString();
    }
}
