/*
 * Pairs one survey question with its answer so the pair can be sent as a Parcel or serialized.
 * writeToParcel puts the answer first and the question second, and createFromParcel reads them
 * back in that same order.
 */
package com.v3d.zalveren.external.manager.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.survey.service.EQAnswerImpl;
import com.v3d.zalveren.internal.survey.service.EQQuestionImpl;

import java.io.Serializable;

import parcel.ParcelUtils;

/**
 * Data implementation to provide when survey question and answer are send back
 */
public class EQQuestionAnswerData implements Serializable, Parcelable {
    public EQQuestionImpl question;
    public EQAnswerImpl answer;

    public static final Parcelable.Creator<EQQuestionAnswerData> CREATOR = new Parcelable.Creator<EQQuestionAnswerData>() {

        public EQQuestionAnswerData createFromParcel(Parcel parcel) {
            EQQuestionAnswerData questionAnswerData = new EQQuestionAnswerData();
            // The answer is read before the question to mirror writeToParcel; swapping either side
            // would hand each field the other's bytes.
            questionAnswerData.answer = (EQAnswerImpl) ParcelUtils.readParcelable(parcel, EQAnswerImpl.class.getClassLoader(), EQAnswerImpl.class);
            questionAnswerData.question = (EQQuestionImpl) ParcelUtils.readParcelable(parcel, EQQuestionImpl.class.getClassLoader(), EQQuestionImpl.class);
            
            return questionAnswerData;
        }

        public EQQuestionAnswerData[] newArray(int i) {
            return new EQQuestionAnswerData[i];
        }
    };

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Nested objects are written with flags 0, not the flags passed in.
        parcel.writeParcelable(answer, 0);
        parcel.writeParcelable(question, 0);
    }
}
