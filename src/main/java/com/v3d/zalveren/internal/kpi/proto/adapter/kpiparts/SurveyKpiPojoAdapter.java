package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyQuestionKpi;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Survey;
import fr.v3d.model.proto.SurveyAnswers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import config.ServiceInfo;

import app.test.KpiMode;

/**
 * Converts between a survey KPI and the Kpi message: the survey type, the scenario and mode it was
 * answered in, and its answers in question order. A survey KPI has no radio or device parts.
 */
public class SurveyKpiPojoAdapter {

    /** Builds the survey KPI from a received Kpi message, which must be non-null. */
    public EQSurveyKpi generateKpiFromProtocolBuffer(Kpi kpi) {
        EQSurveyKpi surveyKpi = new EQSurveyKpi();

        final Long scenarioId = ProtocolBufferWrapper.getValue(kpi.scenario_id);
        if (scenarioId != null) {
            surveyKpi.setScenarioId(scenarioId);
        }
        if (kpi.mode_id != null) {
            surveyKpi.setServiceMode(ServiceInfo.ModeInfo.fromCode(kpi.mode_id.value));
        }

        final Survey survey = kpi.survey;
        if (survey != null) {
            final Integer surveyId = ProtocolBufferWrapper.getValue(survey.survey_id);
            if (surveyId != null) {
                surveyKpi.setSurveyId(surveyId);
            }
            surveyKpi.setServicesInOcm(ProtocolBufferWrapper.getValue(survey.survey_service));

            // Answers are keyed by their position, as addQuestionsResponses expects (0..n-1).
            int index = 0;
            for (SurveyAnswers answers : survey.survey_answers) {
                final Integer questionId = ProtocolBufferWrapper.getValue(answers.question_id);
                final Integer answerId = ProtocolBufferWrapper.getValue(answers.answer_id);
                EQSurveyAnswerKpi answer = new EQSurveyAnswerKpi(answerId != null ? answerId : 0,
                        ProtocolBufferWrapper.getValue(answers.answer_label), false);
                surveyKpi.addQuestionsResponses(index,
                        new EQSurveyQuestionKpi(questionId != null ? questionId : 0, null, answer));
                index++;
            }
        }
        return surveyKpi;
    }

    /** Builds the Kpi message of a survey KPI; answers go in the order of their question index. */
    public Kpi generateProtocolBufferFromKpi(EQSurveyKpi surveyKpi) {
        List<SurveyAnswers> answersList = new ArrayList<>();
        for (Map.Entry<Integer, EQSurveyQuestionKpi> entry : new TreeMap<>(surveyKpi.getQuestionsResponses()).entrySet()) {
            final EQSurveyQuestionKpi question = entry.getValue();
            if (question == null) {
                continue;
            }
            final EQSurveyAnswerKpi answer = question.getSurveyAnswer();
            answersList.add(new SurveyAnswers.Builder()
                    .question_id(ProtocolBufferWrapper.getValue(question.getQuestionId()))
                    .answer_id(ProtocolBufferWrapper.getValue(answer != null ? answer.getAnswerId() : null))
                    .answer_label(ProtocolBufferWrapper.getValue(answer != null ? answer.getLabel() : null))
                    .build());
        }

        Survey survey = new Survey.Builder()
                .survey_service(ProtocolBufferWrapper.getValue(surveyKpi.getProtoServicesInOcm()))
                .survey_id(ProtocolBufferWrapper.getValue(surveyKpi.getSurveyId()))
                .survey_answers(answersList)
                .build();

        Kpi.Builder builder = new Kpi.Builder()
                .kpi_type(surveyKpi.getServiceName())
                .scenario_id(ProtocolBufferWrapper.getValue(surveyKpi.getScenarioId()))
                .survey(survey);

        final KpiMode mode = surveyKpi.getServiceMode();
        if (mode != null) {
            final ServiceInfo.ModeInfo modeInfo = ServiceInfo.ModeInfo.BY_MODE.get(mode);
            builder.mode_id(ProtocolBufferWrapper.getValue(
                    Integer.valueOf((modeInfo == null ? ServiceInfo.ModeInfo.UNKNOWN : modeInfo).id)));
        }
        return builder.build();
    }
}
