package app.kpi2;

import com.v3d.zalveren.external.manager.survey.EQSurvey;

import app.error.ApiError;
import app.error.ApiWarning;

public interface SurveySubmitter extends TicketSource {
    /**
     * Submits a survey result with a description; failures surface as ApiWarning or ApiError.
     */
    void submitSurvey(EQSurvey result, String description) throws ApiWarning, ApiError;
}
