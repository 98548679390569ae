/*
 * Persists one survey question with its answer as an ORMLite row in "survey_question" and renders
 * it as a bracketed text line for formatKpi. The answer object is stored through a foreign field
 * with auto-create and auto-refresh, so it is saved and reloaded along with the question.
 * getAnswerLabel, isFreeText and toString read the answer directly, so an answer must be set
 * before they are called. The default constructor leaves the answer null.
 */
package com.v3d.zalveren.internal.kpi.survey;

import android.os.Bundle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.IntegerAppender;
import com.v3d.zalveren.internal.kpi.StringAppender;

import questions.QuestionAnswer;

import app.kpi2.TelemetryUtils;

/**
 * Kpi that represent a question answer
 */
@DatabaseTable(tableName = "survey_question")
public class EQSurveyQuestionKpi implements EQKpiInterface, QuestionAnswer {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the EQSurveyQuestionKpi question
	 */
	@DatabaseField(columnName = "survey_question_idbase", generatedId = true)
	private int mIdBase;

	/**
	 * Survey question id
	 */
	@DatabaseField(columnName = "survey_question_id")
	private Integer mQuestionId = null;

	/**
	 * Label of the survey question
	 */
	@DatabaseField(columnName = "survey_question_label")
	private String mLabel = null;

	/**
	 * Ticket id in the database
	 */
	@DatabaseField(columnName = "survey_question_id_ticket")
	private String mIdTicket = null;

	/**
	 * Answer to the question
	 */
	@DatabaseField(columnName = "survey_question_answer", dataType = DataType.SERIALIZABLE, foreignAutoCreate = true, foreign = true, foreignAutoRefresh = true)
	private EQSurveyAnswerKpi mSurveyAnswer;

	/**
	 * Default Constructor
	 */
	public EQSurveyQuestionKpi() {
		super();
	}

	/**
	 * Full constructor
	 */
	public EQSurveyQuestionKpi(int pQuestionId, String pQuestionLabel, EQSurveyAnswerKpi pSurveyAnswer) {
		// Only the question id, label and answer are set here; the generated row id and the ticket
		// id stay unset until ORMLite or setIdTicket fills them.
		mQuestionId = pQuestionId;
		mLabel = pQuestionLabel;
		mSurveyAnswer = pSurveyAnswer;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String formatKpi() {
		return this.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Bundle generateBundle() {
		Bundle bdl = new Bundle();
		bdl.putSerializable("DATA", this);
		return bdl;
	}

	/**
	 * Throws NullPointerException when no answer has been set.
	 */
	public String getAnswerLabel() {
		return mSurveyAnswer.getLabel();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getId() {
		return mIdBase;
	}

	public String getIdTicket() {
		if (mIdTicket != null) {
			return mIdTicket;
		}
		// A missing ticket id is reported as the string "0" rather than null.
		return String.valueOf(0);
	}
	public String getLabel() {
		if (mLabel != null) {
			return mLabel;
		}
		// Unlike getQuestionLabel below, which returns the raw field, this substitutes "0" for a
		// null label.
		return String.valueOf(0);
	}

	public Integer getQuestionId() {
		if (mQuestionId != null) {
			return mQuestionId;
		}
		// A null question id reads as 0, so an unset question sorts and prints like question 0.
		return 0;
	}

	public String getQuestionLabel() {
		return mLabel;
	}
	public EQSurveyAnswerKpi getSurveyAnswer() {
		return mSurveyAnswer;
	}
	public boolean isFreeText() {
		return mSurveyAnswer.isFreeText();
	}
	/**
	 * Writes mQuestionId; the generated mIdBase that getId returns is left to ORMLite.
	 */
	public void setId(int pId) {
		mQuestionId = pId;
	}

	public void setIdTicket(String pIdTicket) {
		mIdTicket = pIdTicket;
	}

	public void setLabel(String pLabel) {
		mLabel = pLabel;
	}

	public void setSurveyAnswer(EQSurveyAnswerKpi pSurveyAnswer) {
		mSurveyAnswer = pSurveyAnswer;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Builds a line holding the question id, question label, answer id and answer label inside
		// brackets; mSurveyAnswer must be non-null here because its fields are read without a
		// check.
		StringBuilder buffer = new StringBuilder("[Id question =");
		IntegerAppender.append(mQuestionId, buffer, ", label question =");
		StringAppender.append(mLabel, ", ID answer=", buffer);
		buffer.append(String.valueOf(mSurveyAnswer.getAnswerId()));
		buffer.append(", label answer=");
		buffer.append(TelemetryUtils.toStringOrNull(mSurveyAnswer.getLabel()));
		buffer.append("]");
		return buffer.toString();
	}
}
