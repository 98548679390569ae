package questions;

import java.io.Serializable;

/**
 * A survey question with its answer, as a survey KPI lists them (EQSurveyKpi.getQuestionAnswers;
 * EQSurveyQuestionKpi is one).
 */
public interface QuestionAnswer extends Serializable {
}
