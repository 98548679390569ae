package com.v3d.zalveren.internal.kpi.survey;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The answer given to one survey question: the answer's id, its label (or the user's own text for
 * a free-text answer), and whether it is free text. EQSurveyQuestionKpi keeps it as a foreign,
 * auto-created row, so it is a table of its own with a generated id (column names chosen: the first
 * commit has no schema for it).
 */
@DatabaseTable(tableName = "survey_answer")
public class EQSurveyAnswerKpi implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "survey_answer_idbase", generatedId = true)
	private int mIdBase;

	@DatabaseField(columnName = "survey_answer_id")
	private Integer mAnswerId;

	@DatabaseField(columnName = "survey_answer_label")
	private String mLabel;

	@DatabaseField(columnName = "survey_answer_free_text")
	private boolean mFreeText;

	/** For ORMLite, which reads the row into it. */
	public EQSurveyAnswerKpi() {
	}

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
