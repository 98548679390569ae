package com.v3d.zalveren.internal.kpi.survey;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.IntegerAppender;
import com.v3d.zalveren.internal.kpi.StringAppender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import questions.QuestionAnswer;

import config.ServiceInfo;

import app.kpi2.TelemetryUtils;

import app.test.TestType;
import app.test.KpiMode;

/**
 * Kpi that represent a survey answer
 */
@DatabaseTable(tableName = "survey_kpi")
public class EQSurveyKpi implements EQKpiInterface {

	/**
	 * Intent action to send a survey answer
	 */
	public static final String SEND_SURVEY_ANSWER = "com.v3d.equalone_light.SEND_SURVEY_ANSWER";

	/**
	 * Extra key for the survey infos
	 */
	public static final String EXTRA_SURVEY_INFOS = "survey_infos";

	/**
	 * Extra key for the answers list
	 */
	public static final String EXTRA_ANSWERS_LIST = "answers_list";

	/**
	 * Kpi format version and service name
	 */
    private static final String KPI_VERSION = "10.0.0";
	/**
	 * Written as the fourth field of the formatKpi() line, right after the KPI version.
	 */
	private static final String SERVICE_NAME = "S";
	/**
	 * Changing this makes instances serialized with the current value unreadable, including those
	 * passed through generateBundle().
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Id of the EQSurveyKpi
	 */
	@DatabaseField(columnName = "survey_id", generatedId = true)
	private int mId;

	/**
	 * Id of the survey
	 */
	@DatabaseField(columnName = "survey_idsurvey")
	private Integer mSurveyId = null;

	/**
	 * Id of the ticket entry in the dataBase
	 */
	@DatabaseField(columnName = "survey_id_ticket")
	private String mIdTicket = null;

	/**
	 * Id of the scenario
	 */
	@DatabaseField(columnName = "survey_scenario_id")
	private Long mScenarioId = null;

	/**
	 * Dqa id of the EQ user
	 */
	@DatabaseField(columnName = "survey_dqaid")
	private String mDqaId = null;

	/**
	 * Service triggering the survey
	 */
	@DatabaseField(columnName = "survey_service")
	private TestType mService = null;

	/**
	 * Service mode
	 */
	@DatabaseField(columnName = "survey_service_mode", dataType = DataType.ENUM_INTEGER)
	private KpiMode mServiceMode = null;

	/**
	 * Table of answers and questions of the survey
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, EQSurveyQuestionKpi> mQuestionsResponses = new HashMap<Integer, EQSurveyQuestionKpi>();

	/**
	 * Services in OCM
	 */
	private String mServicesInOcm;

	/**
	 * Default constructor
	 */
	public EQSurveyKpi() {
		// ORMLite needs a no-argument constructor to build rows read from survey_kpi. It leaves
		// every id field null, so the getters return their zero fallbacks.
		super();
	}

	/**
	 * Full constructor
	 *
	 * @param pService Service triggering the survey
	 * @param pServiceMode mode of the Service triggering the survey
	 * @param pSurveyId Survey id
	 * @param pScenarioId Scenario id
	 * @param pDqaId Dqa id of the EQ user
	 */
	public EQSurveyKpi(TestType pService, KpiMode pServiceMode, int pSurveyId, long pScenarioId, String pDqaId) {
		mService = pService;
		mServiceMode = pServiceMode;
		mDqaId = pDqaId;
		mSurveyId = pSurveyId;
		mScenarioId = pScenarioId;
	}

	/**
	 * @param pQuestionId Question index
	 * @param pSurveyQuestionKpi Question and its answer
	 */
	public void addQuestionsResponses(int pQuestionId, EQSurveyQuestionKpi pSurveyQuestionKpi) {
		// Keys must run 0..n-1 with no gap, because getQuestionAnswers() and toString() look
		// answers up by position. Putting the same index twice replaces the earlier answer.
		mQuestionsResponses.put(pQuestionId, pSurveyQuestionKpi);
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
		// The whole object, including the question map, is stored under "DATA", so every field it
		// holds must be serializable.
		bdl.putSerializable("DATA", this);
		return bdl;
	}

	public String getDqaId() {
		if (mDqaId != null) {
			return mDqaId;
		}
		// An unset DQA id reads as "0", never null.
		return String.valueOf(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getId() {
		return mId;
	}

	public String getIdTicket() {
		if (mIdTicket != null) {
			return mIdTicket;
		}
		return String.valueOf(0);
	}

	public String getKpiVersion() {
		return KPI_VERSION;
	}

	public String getLabel() {
		return "";
	}

	public String getProtoServicesInOcm() {
		return mServicesInOcm;
	}

	public ArrayList<QuestionAnswer> getQuestionAnswers(){
		ArrayList<QuestionAnswer> questionAnswersList = new ArrayList<>();
		// Reads keys 0..size-1 only. With keys {0, 2}, it adds the answer at 0 and a null for key
		// 1, and the answer at 2 is left out.
		for(int i = 0; i < mQuestionsResponses.size() ; i++){
			QuestionAnswer qa = mQuestionsResponses.get(i);
			questionAnswersList.add(qa);
		}

		return questionAnswersList;
	}

	public HashMap<Integer, EQSurveyQuestionKpi> getQuestionsResponses() {
		// Returns the live map, not a copy. Changes made by the caller show up in later toString()
		// output.
		return mQuestionsResponses;
	}
	public Long getScenarioId() {

		if (mScenarioId != null) {
			return mScenarioId;
		}
		return 0L;
	}

	public TestType getService() {
		return mService;
	}

	public KpiMode getServiceMode() {
		return mServiceMode;
	}

	public String getServiceName() {
		return SERVICE_NAME;
	}

	public Integer getSurveyId() {

		if (mSurveyId != null) {
			return mSurveyId;
		}
		return 0;
	}

	public void setDqaId(String pDqaId) {
		mDqaId = pDqaId;
	}

	public void setId(int pId) {
		mId = pId;
	}

	public void setIdTicket(String pIdTicket) {
		mIdTicket = pIdTicket;
	}

	public void setQuestionsResponses(HashMap<Integer, EQSurveyQuestionKpi> pQuestionsResponses) {
		// Keeps the caller's map itself. Later changes to it by the caller change this KPI.
		mQuestionsResponses = pQuestionsResponses;
	}

	public void setScenarioId(long pScenarioId) {
		mScenarioId = pScenarioId;
	}

	public void setService(TestType pService) {
		mService = pService;
	}

	public void setServiceMode(KpiMode pMode){
		mServiceMode = pMode;
	}

	public void setServicesInOcm(String pServicesInOcm) {
		mServicesInOcm = pServicesInOcm;
	}

	public void setSurveyId(int pSurveyId) {
		mSurveyId = pSurveyId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder(1);
		StringAppender.append(mDqaId, ";", buffer);
		// mScenarioId must be set first, because unboxing a null Long throws. The division is
		// integer, so 1234567 is written as 1234.
		buffer.append(String.valueOf(mScenarioId / 1000));
		buffer.append(";");
		buffer.append(KPI_VERSION);
		buffer.append(";");
		buffer.append(SERVICE_NAME);
		buffer.append(";");
		buffer.append(TelemetryUtils.toStringOrNull(TimeZone.getDefault().getID())); /* timezone */
		buffer.append(";");
		// A mode with no entry in BY_MODE is written with the UNKNOWN code instead of failing.
		ServiceInfo.ModeInfo modeInfo = (ServiceInfo.ModeInfo) ServiceInfo.ModeInfo.BY_MODE.get(mServiceMode);
		buffer.append(String.valueOf((modeInfo == null ? ServiceInfo.ModeInfo.UNKNOWN : modeInfo).id)); /* mode */
		buffer.append(";");
		buffer.append(ServiceInfo.forService(mService).id);
		buffer.append(";");
		IntegerAppender.append(mSurveyId, buffer, ";");
		// Append every question with its answer
		int qrsSize = mQuestionsResponses.size();
		// Each answer is looked up by position 0..size-1, so a gap in the keys throws a
		// NullPointerException. The output looks like "q3;r7;q4;r9[text]": free-text answers add
		// their label in brackets, and a ";" goes only between questions, never after the last.
		for (int j = 0; j < qrsSize; j++) {
			// Free text answers also carry their label
			if (mQuestionsResponses.get(j).getSurveyAnswer().isFreeText()) {
				buffer.append("q");
				buffer.append(TelemetryUtils.toStringOrNull(mQuestionsResponses.get(j).getQuestionId())); /* question_id */
				buffer.append(";");
				buffer.append("r");
				buffer.append(TelemetryUtils.toStringOrNull(mQuestionsResponses.get(j).getSurveyAnswer().getAnswerId())); /* answer_id */
				buffer.append("[");
				buffer.append(TelemetryUtils.toStringOrNull(mQuestionsResponses.get(j).getSurveyAnswer().getLabel())); /* answer_label */
				buffer.append("]");
			} else {
				buffer.append("q");
				buffer.append(TelemetryUtils.toStringOrNull(mQuestionsResponses.get(j).getQuestionId())); /* question_id */
				buffer.append(";");
				buffer.append("r");
				buffer.append(TelemetryUtils.toStringOrNull(mQuestionsResponses.get(j).getSurveyAnswer().getAnswerId())); /* answer_id */
			}
			// Skips the separator after the last question, so the line does not end with ";".
			if (j < qrsSize - 1) {
				buffer.append(";");
			}
		}
		return buffer.toString();
	}
}
