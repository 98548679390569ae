package com.v3d.zalveren.internal.survey.service;

import android.os.Parcel;

import app.kpi2.SurveyAnswer;

/**
 * Free field variant of {@link EQAnswerImpl}. It has its own {@link Creator}, so an unparcelled
 * free field answer keeps this type.
 */
public class EQAnswerFreeFieldImpl extends EQAnswerImpl {

    /**
     * Parcelable interface requires a {@link Creator} to be defined
     */
    public static final Creator<EQAnswerFreeFieldImpl> CREATOR = new Creator<EQAnswerFreeFieldImpl>() {
        /**
         * Function to restore {@link EQAnswerFreeFieldImpl} instance from {@link Parcel}
         * @param in as input {@link Parcel}
         * @return a new instance of {@link EQAnswerFreeFieldImpl} class
         */
        @Override
        public EQAnswerFreeFieldImpl createFromParcel(Parcel in) {
            // Returning this subclass rather than EQAnswerImpl keeps a free field answer's type
            // after unparcelling. The byte layout is the one inherited from EQAnswerImpl.
            return new EQAnswerFreeFieldImpl(in);
        }

        /**
         * Function to init an array of {@link EQAnswerFreeFieldImpl} with specified size
         * @param size : array size
         * @return array instance of {@link EQAnswerFreeFieldImpl}
         */
        @Override
        public EQAnswerFreeFieldImpl[] newArray(int size) {
            return new EQAnswerFreeFieldImpl[size];
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Constructor which calls superclass constructor
     *
     * @param answerBatch : instance of {@link SurveyAnswer} to store
     */
    public EQAnswerFreeFieldImpl(SurveyAnswer answerBatch) {
        super(answerBatch);
    }

    /**
     * Constructor from {@code parcel}. Will simply call superclass constructor
     *
     * @param in : the input parcel
     */
    public EQAnswerFreeFieldImpl(Parcel in) {
        // Reads the fields in the order of EQAnswerImpl.writeToParcel, which this class does not
        // override, so both sides always agree.
        super(in);
    }
}
