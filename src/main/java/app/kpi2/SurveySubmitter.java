package app.kpi2;

import com.v3d.zalveren.external.manager.survey.EQSurvey;

import app.error.TestCodeException;
import app.error.TestErrorException;

public interface SurveySubmitter extends TicketSource {
    /**
     * Submits a survey result with a description; failures surface as TestErrorException or TestCodeException.
     */
    void submitSurvey(EQSurvey result, String description) throws TestErrorException, TestCodeException;
}
