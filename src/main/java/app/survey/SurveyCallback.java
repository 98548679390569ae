/*
 * Single-method callback that receives a survey implementation object and a survey ORM object.
 */
package app.survey;

import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

public interface SurveyCallback {
    void handleSurvey(EQSurveyImpl record, EQSurveyORM output);
}
