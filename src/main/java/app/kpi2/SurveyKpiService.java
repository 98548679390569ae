/*
 * Declares the operations a survey service offers, each keyed by an int survey identifier. They
 * cover looking up survey state, registering KPIs, and controlling a survey's run under a given
 * KpiMode, added on top of the TicketSource contract this interface extends.
 */
package app.kpi2;

import android.os.Bundle;

import app.test.KpiMode;
import com.v3d.zalveren.Script;
import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;

import java.util.ArrayList;

public interface SurveyKpiService extends TicketSource {
    EQSurveyImpl getSurvey(int i);

    Script getSurveyInfo(int i);

    SurveyResult getSurveyResult(int i);

    int getSurveyStatus(int i);

    ArrayList getSurveys();

    boolean isKpiActive(int i);

    void registerKpi(int i, EQKpiInterface eQKpiInterface);

    void requestSurvey(int i, KpiMode kpiMode, ScenarioCallbackWrapper scenarioCallback);

    void saveSurvey(int i, EQSurvey eQSurvey);

    boolean startSurvey(int i, KpiMode kpiMode);

    void startSurveyWithOptions(int i, KpiMode kpiMode, Bundle bundle);

    boolean stopSurvey(int i, KpiMode kpiMode);
}
