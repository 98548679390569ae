package com.v3d.zalveren.internal.survey.service;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.kpi.StringAppender;

import java.io.Serializable;
import java.util.ArrayList;

import app.survey.SerialMarker;

import app.kpi2.SurveyAnswer;
import app.kpi2.KpiBatch;
import app.kpi2.TelemetryUtils;


/**
 * Parcelable survey question
 *
 */
public class EQQuestionImpl implements Serializable, Parcelable {

    /**
     * Parcelable interface requires a {@link Creator} to be defined
     */
    public static final Creator<EQQuestionImpl> CREATOR = new Creator<EQQuestionImpl>() {
        /**
         * Function to restore {@link EQQuestionImpl} instance from {@link Parcel}
         * 
         * @param in as input {@link Parcel}
         * @return a new instance of {@link EQQuestionImpl} class
         */
        @Override
        public EQQuestionImpl createFromParcel(Parcel in) {
            return new EQQuestionImpl(in);
        }

        /**
         * Function to init an array of {@link EQQuestionImpl} with specified size
         * 
         * @param size : array size
         * @return array instance of {@link EQQuestionImpl}
         */
        @Override
        public EQQuestionImpl[] newArray(int size) {
            return new EQQuestionImpl[size];
        }
    };

    /**
     * ArrayList of {@link EQAnswerImpl} class
     */
    public final ArrayList<SerialMarker> answers;
    /**
     * ID of the question following this question if any.
     */
    public final int nextQuestionId;
    /**
     * Question label
     */
    public final String label;
    /**
     * Logo
     */
    public final String logo;
    /**
     * color
     */
    public final String color;
    /**
     * Maximum answer for question
     */
    public final int maxAnswer;
    /**
     * Multiple choice question
     */
    public final Integer mcq;

    /**
     * Constructor from a question configuration
     * 
     * @param obj : instance of {@link KpiBatch} to store
     */
    public EQQuestionImpl(KpiBatch obj) {
        // The batch id is stored as nextQuestionId. For every question built from a batch, logo
        // and color are null and maxAnswer and mcq are -1.
        this.nextQuestionId = obj.id;
        this.label = obj.name;
        this.logo = null;
        this.color = null;
        this.maxAnswer = -1;
        this.mcq = -1;

        // Presized to the answer count. Each element is cast to SurveyAnswer, so any other element
        // type throws ClassCastException here.
        this.answers = new ArrayList<SerialMarker>(obj.items.size());
        for (Object item : obj.items) {
            SurveyAnswer answerBatch = (SurveyAnswer) item;
            final EQAnswerImpl answer;
            // If it is a free field type : instantiate {@link EQAnswerFreeFieldImpl} instance
            if (answerBatch.freeText) {
                answer = new EQAnswerFreeFieldImpl(answerBatch);
            }
            // If not : simply instantiate an {@link EQAnswerImpl}
            else {
                answer = new EQAnswerImpl(answerBatch);
            }
            answers.add(answer);
        }
    }

    /**
     * Override to string
     *
     * @return String representation of this class
     */
    @Override
    public final String toString() {
        // Only the scalar fields are shown. The answers list is left out of the text.
        StringBuilder sb = new StringBuilder();
        sb.append("[ mNextQuestionId = ");
        sb.append(nextQuestionId);
        sb.append(";mLabel = ");
        StringAppender.append(label, ";mLogo = ", sb);
        StringAppender.append(logo, ";mColor = ", sb);
        StringAppender.append(color, ";mMaxAnswer = ", sb);
        sb.append(maxAnswer);
        sb.append(";mMcq = ");
        sb.append(TelemetryUtils.toStringOrNull(mcq));
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: answers, nextQuestionId, label, logo,
        // color, maxAnswer, mcq.
        dest.writeList(answers);
        dest.writeInt(nextQuestionId);
        dest.writeString(label);
        dest.writeString(logo);
        dest.writeString(color);
        dest.writeInt(maxAnswer);
        // writeValue is used because mcq is a boxed Integer that may be null. readValue in the
        // constructor gives back null or the value.
        dest.writeValue(mcq);
    }

    /**
     * Constructor from {@code parcel}.
     * 
     * @param source : the source parcel
     */
    public EQQuestionImpl(Parcel source) {
        // Create answers container
        this.answers = new ArrayList<SerialMarker>();

        // Restore list of answer
        final ClassLoader loader = SerialMarker.class.getClassLoader();
        // From SDK 34 the helper also receives SerialMarker.class as the expected element type.
        // Below that, readList gets only the class loader.
        if (Build.VERSION.SDK_INT >= 34) { // UPSIDE_DOWN_CAKE (Android 14)
            source.readList(answers, loader, SerialMarker.class);
        } else {
            source.readList(answers, loader);
        }
        // Init next question Id
        this.nextQuestionId = source.readInt();
        // Init label
        this.label = source.readString();
        // Init logo
        this.logo = source.readString();
        // Init color
        this.color = source.readString();
        // Init max answer
        this.maxAnswer = source.readInt();
        // Init mcq
        this.mcq = (Integer)source.readValue(Integer.class.getClassLoader());
    }
}
