/*
 * Exposes a SurveyManagerHolder as a binder stub, attached under the survey manager AIDL interface
 * descriptor.
 */
package app.kpi2;

/** Binder */
public final class SurveyManagerBinder extends SurveyManagerApi.SurveyManagerStub {

  // Survey manager behind this binder
  public final SurveyManagerHolder manager;

  public SurveyManagerBinder(SurveyManagerHolder surveyManager) {
    manager = surveyManager;

    attachInterface(this, "com.v3d.zalveren.inpc.aidl.survey.ISurveyManagerApi");
  }
}
