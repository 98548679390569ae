package com.v3d.zalveren.external.manager.survey;

import android.os.Parcelable;

import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;

/**
 * A survey the agent hands to the app (and gets back answered) across its binder.
 */
public interface EQSurvey extends Parcelable {
    Creator<EQSurveyImpl> CREATOR = EQSurveyImpl.CREATOR;
}
