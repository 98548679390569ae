package app.kpi2;

import java.io.Serializable;

/**
 * Type of the survey rows (EQSurveyORM) TechnicalKpiDaoService reads back; they are serialized
 * with their serialVersionUID.
 */
public interface MarkerInterface extends Serializable {
}
