package com.v3d.zalveren.internal.kpi.survey;

import java.io.Serializable;

/**
 * The answer given to one survey question: the answer's id, its label (or the user's own text for
 * a free-text answer), and whether it is free text. Stored serialized with its question.
 */
public class EQSurveyAnswerKpi implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer mAnswerId;
	private final String mLabel;
	private final boolean mFreeText;

	public EQSurveyAnswerKpi(int pAnswerId, String pLabel, boolean pFreeText) {
		mAnswerId = pAnswerId;
		mLabel = pLabel;
		mFreeText = pFreeText;
	}

	public Integer getAnswerId() {
		return mAnswerId;
	}

	public String getLabel() {
		return mLabel;
	}

	public boolean isFreeText() {
		return mFreeText;
	}

	@Override
	public String toString() {
		return mAnswerId + ";" + mLabel + ";" + mFreeText;
	}
}
