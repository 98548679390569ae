package com.v3d.zalveren.internal.survey.service;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.result.data.EQQuestionAnswerData;
import com.v3d.zalveren.external.manager.survey.EQSurvey;

import java.io.Serializable;
import java.util.ArrayList;

import androidx.core.os.ParcelCompat;

/**
 * {@link EQSurvey} implementation
 * 
 */
public class EQSurveyImpl implements Serializable, EQSurvey {
    /**
     * Parcelable interface requires a {@link Creator} to be defined
     */
    public static final Creator<EQSurveyImpl> CREATOR = new Creator<EQSurveyImpl>() {
        /**
         * Function to restore {@link EQSurveyImpl} instance from {@link Parcel}
         * 
         * @param in as input {@link Parcel}
         * @return a new instance of {@link EQSurveyImpl} class
         */
        @Override
        public EQSurveyImpl createFromParcel(Parcel in) {
            return new EQSurveyImpl(in);
        }

        /**
         * Function to init an array of {@link EQSurveyImpl} with specified size
         *
         * @param size : array size
         * @return array instance of {@link EQSurveyImpl}
         */
        @Override
        public EQSurveyImpl[] newArray(int size) {
            return new EQSurveyImpl[size];
        }
    };

    /**
     * List of question with internal data
     */
    public final ArrayList<EQQuestionAnswerData> questionAnswers;
    /**
     * Survey ID
     */
    public int id = 0;
    /**
     * Survey push ID
     */
    public int pushId = 0;
    /**
     * Survey internal
     */
    public EQSurveyInternal surveyInternal = null;

    /**
     * Whether EQSurvey is inUse
     */
    public boolean inUse = false;

    /**
     * Priority
     */
    public int priority;

    /**
     * Scheduled time
     */
    public long scheduledTime;


    /**
     * Default constructor for survey external instance without the internal representation
     */
    public EQSurveyImpl() {
        // Init structures
        questionAnswers = new ArrayList<EQQuestionAnswerData>();
    }

    /**
     * Default constructor
     *
     * @param id : the survey ID
     * @param theSurvey : survey that will handle part of the request
     * @param priority : the initial survey priority
     */
    public EQSurveyImpl(int id, EQSurveyInternal theSurvey, int priority) {
        // this() runs first, so questionAnswers is never null. pushId, inUse and scheduledTime
        // keep 0, false and 0.
        this();
        // Set survey ID
        this.id = id;
        // Add survey data internal implementation
        this.surveyInternal = theSurvey;
        // Store specified priority
        this.priority = priority;
    }


    /**
     * Constructor from {@code parcel}
     *
     * @param parcel : the {@link Parcelable} use to create the {@link EQSurvey}
     */
    public EQSurveyImpl(Parcel parcel) {
        // Init structures
        this.questionAnswers = new ArrayList<EQQuestionAnswerData>();

        // Restore list of question
        final ClassLoader loader = EQQuestionAnswerData.class.getClassLoader();
        // From SDK 34 readList also receives EQQuestionAnswerData.class as the expected element
        // type. Older versions use readList with the loader only.
        if (Build.VERSION.SDK_INT >= 34) { // UPSIDE_DOWN_CAKE (Android 14)
            parcel.readList(questionAnswers, loader, EQQuestionAnswerData.class);
        } else {
            parcel.readList(questionAnswers, loader);
        }

        // Get its survey ID
        id = parcel.readInt();

        // Get its push ID
        pushId = parcel.readInt();

        // Get its Internal implementation of the survey
        surveyInternal = ParcelCompat.readParcelable(parcel, EQSurveyInternal.class.getClassLoader(), EQSurveyInternal.class);

        // Get its in use status
        inUse = parcel.readByte() != 0;

        // Get its priority
        priority = parcel.readInt();

        // Get its scheduled time
        scheduledTime = parcel.readLong();
    }

    /**
     * Override to string
     *
     * @return String representation of this class
     */
    @Override
    public final String toString() {
        // Only id and priority are shown. For example, id 12 with priority 3 gives "12;3;".
        StringBuilder sb = new StringBuilder();
        sb.append(id);
        sb.append(";");
        sb.append(priority);
        sb.append(";");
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
        // Write EQQuestionAnswer
        dest.writeList(questionAnswers);
        // After the list, the order must match the Parcel constructor: id, pushId, surveyInternal,
        // inUse, priority, scheduledTime.
        dest.writeInt(id);
        dest.writeInt(pushId);
        // surveyInternal is null after the no-arg constructor. writeParcelable accepts null, and
        // the constructor reads this slot back with the EQSurveyInternal class loader.
        dest.writeParcelable(surveyInternal, 0);
        // Stored as 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((byte)(inUse ? 1 : 0));
        dest.writeInt(priority);
        dest.writeLong(scheduledTime);
    }
}
