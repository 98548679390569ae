package com.v3d.zalveren.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.kpi.StringAppender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.kpi2.ConfigSnapshot;
import app.kpi2.KpiBatch;
import app.kpi2.TelemetryUtils;

/**
 * Parcelable survey definition built from the survey configuration.
 * 
 * 
 */
public class EQSurveyInternal implements Serializable, Parcelable {

    /**
     * Parcelable interface requires a {@link Creator} to be defined
     */
    public static final Creator<EQSurveyInternal> CREATOR = new Creator<EQSurveyInternal>() {
        /**
         * Function to restore {@link EQSurveyInternal} instance from {@link Parcel}
         * 
         * @param in as input {@link Parcel}
         * @return a new instance of {@link EQSurveyInternal} class
         */
        @Override
        public EQSurveyInternal createFromParcel(Parcel in) {
            // The defaults set first are all overwritten by the reads below. The reads must follow
            // writeToParcel's order: id, label, description, firstQuestionId, timeOut, questions.
            EQSurveyInternal internal = new EQSurveyInternal();
            internal.id = -1;
            internal.label = null;
            internal.description = null;
            internal.firstQuestionId = -1;
            internal.timeOut = -1;
            internal.id = in.readInt();
            internal.label = in.readString();
            internal.description = in.readString();
            internal.firstQuestionId = in.readInt();
            internal.timeOut = in.readInt();
            internal.questions = new ArrayList<EQQuestionImpl>();
            // The question list is read with readList and the EQQuestionImpl class loader on every
            // SDK level.
            in.readList(internal.questions, EQQuestionImpl.class.getClassLoader());
            return internal;
        }

        /**
         * Function to init an array of {@link EQSurveyInternal} with specified size
         * 
         * @param size : array size
         * @return array instance of {@link EQSurveyInternal}
         */
        @Override
        public EQSurveyInternal[] newArray(int size) {
            return new EQSurveyInternal[size];
        }
    };

    /**
     * Survey ID
     */
    public int id;

    /**
     * Label
     */
    public String label;

    /**
     * Description
     */
    public String description;

    /**
     * ID of the first question
     */
    public int firstQuestionId;

    /**
     * Time out
     */
    public int timeOut;

    /**
     * Questions of the survey
     */
    public ArrayList<EQQuestionImpl> questions;

    /**
     * Constructor from core service configuration snapshot
     * 
     * @param snapshot : the configuration that embedded this survey
     */
    public EQSurveyInternal(ConfigSnapshot snapshot) {
        // Set mandatory fields
        id = snapshot.id;
        // Copied as given, including null strings. Only the questions map must be present, since
        // it is iterated below.
        label = snapshot.name;
        description = snapshot.type;
        firstQuestionId = snapshot.priority;
        timeOut = snapshot.duration;

        // Populate question list
        questions = new ArrayList<EQQuestionImpl>();
        // Keys are ignored. One EQQuestionImpl is added per value in the order the map iterates,
        // and a value that is not a KpiBatch throws ClassCastException.
        for (Map.Entry<?, ?> entry : (Set<Map.Entry<?, ?>>) snapshot.items.entrySet()) {
            questions.add(new EQQuestionImpl((KpiBatch) entry.getValue()));
        }
    }

    /**
     * Empty constructor, also used by {@link #CREATOR}
     */
    public EQSurveyInternal() {
    }

    /**
     * Override to string
     *
     * @return String representation of this class
     */
    @Override
    public final String toString() {
        // Unlike EQQuestionImpl.toString, this includes the nested questions list.
        StringBuilder sb = new StringBuilder();
        sb.append("[ SurveyId = ");
        sb.append(id);
        sb.append(";Label = ");
        StringAppender.append(label, ";mDescription = ", sb);
        StringAppender.append(description, ";mFirstQuestionId = ", sb);
        sb.append(firstQuestionId);
        sb.append(";mTimeOut = ");
        sb.append(timeOut);
        sb.append(";mQuestions = ");
        sb.append(TelemetryUtils.toStringOrNull(questions));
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
        // The order must match CREATOR.createFromParcel. The list goes last, after the five scalar
        // fields.
        dest.writeInt(id);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeInt(firstQuestionId);
        dest.writeInt(timeOut);
        dest.writeList(questions);
    }
}
