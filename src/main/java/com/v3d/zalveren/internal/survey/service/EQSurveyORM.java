package com.v3d.zalveren.internal.survey.service;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.IntegerAppender;
import com.v3d.zalveren.internal.kpi.StringAppender;
import com.v3d.zalveren.internal.kpi.part.LongAppender;

import app.kpi2.MarkerInterface;
import app.kpi2.TelemetryUtils;

import app.test.TestType;
import app.test.KpiMode;

/**
 * Survey orm table
 * 
 * 
 */
@DatabaseTable(tableName = "survey_info")
public class EQSurveyORM implements MarkerInterface {

    private static final long serialVersionUID = 1L;

    /**
     * Id of the table.
     */
    @DatabaseField(columnName = "survey_info_id", generatedId = true)
    private Integer mId;

    /**
     * Survey ID
     */
    @DatabaseField(columnName = "survey_info_survey_id")
    private Integer mSurveyId = -1;

    /**
     * Scenario ID
     */
    @DatabaseField(columnName = "survey_info_scenario_id")
    private Long mScenarioId = -1L;

    /**
     * Provider name
     */
    @DatabaseField(columnName = "survey_info_providername")
    private String mProviderName = "";

    /**
     * Service of the survey.
     */
    @DatabaseField(columnName = "survey_info_service", dataType = DataType.ENUM_INTEGER)
    private TestType mService;

    /**
     * Mode of the service.
     */
    @DatabaseField(columnName = "survey_info_servicemode", dataType = DataType.ENUM_INTEGER)
    private KpiMode mServiceMode = null;

    /**
     * Request code for this survey
     */
    @DatabaseField(columnName = "survey_info_request_code")
    private Integer mRequestCode = -1;

    /**
     * Default constructor
     */
    public EQSurveyORM() {

    }

    /**
     * Constructor with all the survey data stored by the ORM
     * 
     * @param service The test that was executed
     * @param serviceMode how the test was launched
     * @param scenarioId The scenario ID
     * @param surveyId The survey ID
     * @param providerName The provider name
     */
    public EQSurveyORM(final TestType service, final KpiMode serviceMode, final Long scenarioId, final Integer surveyId, final String providerName) {
        // The boxed arguments are stored as passed, so a null here replaces the -1 or empty
        // defaults. mRequestCode stays -1 and mId stays null.
        mService = service;
        mServiceMode = serviceMode;
        mScenarioId = scenarioId;
        mSurveyId = surveyId;
        mProviderName = providerName;
    }

    /** Getter of mId */
    public Integer getId() {
        // Null until ORMLite creates the row, because mId is a generated id column.
        return mId;
    }

    /** Getter of mProviderName */
    public String getProviderName() {
        return mProviderName;
    }

    /** Getter of mRequestCode */
    public Integer getRequestCode() {
        // -1 unless it is set through setRequestCode or loaded from a stored row. The full
        // constructor never sets it.
        return mRequestCode;
    }

    /** Getter of mScenarioId */
    public Long getScenarioId() {
        return mScenarioId;
    }

    /** Getter of mService */
    public TestType getService() {
        return mService;
    }

    /** Getter of mServiceMode */
    public KpiMode getServiceMode() {
        return mServiceMode;
    }

    /** Getter of mSurveyId */
    public Integer getSurveyId() {
        return mSurveyId;
    }

    /** Setter of mId */
    public void setId(Integer id) {
        this.mId = id;
    }

    /** Setter of mProviderName */
    public void setProviderName(String providerName) {
        this.mProviderName = providerName;
    }

    /** Setter of mRequestCode */
    public void setRequestCode(Integer requestCode) {
        this.mRequestCode = requestCode;
    }

    /** Setter of mScenarioId */
    public void setScenarioId(Long scenarioId) {
        this.mScenarioId = scenarioId;
    }

    /** Setter of mService */
    public void setService(TestType service) {
        // mService and mServiceMode are stored as enum ordinals (ENUM_INTEGER). Reordering the
        // TestType or KpiMode constants changes how existing rows read back.
        this.mService = service;
    }

    /** Setter of mServiceMode */
    public void setServiceMode(KpiMode serviceMode) {
        this.mServiceMode = serviceMode;
    }

    /** Setter of mSurveyId */
    public void setSurveyId(Integer surveyId) {
        this.mSurveyId = surveyId;
    }

    /**
     * Override toString
     * 
     * @return String
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        // Fields come out in the same order as the columns are declared: mId, mSurveyId,
        // mScenarioId, mProviderName, mService, mServiceMode, mRequestCode. Each field is followed
        // by ";".
        IntegerAppender.append(mId, sb, ";");
        IntegerAppender.append(mSurveyId, sb, ";");
        LongAppender.appendLong(mScenarioId, sb, ";");
        StringAppender.append(mProviderName, ";", sb);
        sb.append(TelemetryUtils.toStringOrNull(mService));
        sb.append(";").append(TelemetryUtils.toStringOrNull(mServiceMode));
        sb.append(";").append(TelemetryUtils.toStringOrNull(mRequestCode));
        sb.append(";");

        return sb.toString();
    }

    /** Getter of serialVersionUID */
    public static long getSerialversionuid() {
        // The value is fixed at 1L and exposed here as a static accessor.
        return serialVersionUID;
    }
}
