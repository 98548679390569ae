package app.kpi2;

/**
 * The survey status of a scenario (SurveyKpiService.getSurveyResult), sent to the client by its
 * ordinal. ScenarioManager2 reads it from the scenario survey's mode; any mode with no constant
 * here is UNKNOWN.
 */
public enum SurveyResult {
    // only the constant the callers name; the other modes have no name in the code
    UNKNOWN
}
