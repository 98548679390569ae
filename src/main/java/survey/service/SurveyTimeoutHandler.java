/*
 * Handles survey timeouts on the looper that SurveyService supplies. For message 10 carrying an
 * EQSurveyImpl, it reloads the stored row and broadcasts a TIMEOUT event with the row id. It then
 * hands a rebuilt survey to dispatchSurvey, which cancels the timer and routes or drops the row. A
 * missing row only logs a warning.
 */
package survey.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyInternal;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

import alerting.log.LogUtils;

import app.error.TestCodeException;
import app.error.TestErrorException;

import app.kpi2.BroadcastSender;
import app.kpi2.ConfigSnapshot;
import app.kpi2.ParamSet;

public final class SurveyTimeoutHandler extends Handler {

    public final SurveyService service;

    public SurveyTimeoutHandler(SurveyService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages with any other code are ignored.
        if (message.what == 10) {
            EQSurveyImpl eQSurveyImpl = (EQSurveyImpl) message.obj;
            SurveyService surveyService = this.service;
            // A null survey, or one whose surveyInternal is null, is dropped without logging.
            if (eQSurveyImpl == null) {
                return;
            }
            EQSurveyInternal eQSurveyInternal = eQSurveyImpl.surveyInternal;
            if (eQSurveyInternal == null) {
                return;
            }
            int surveyId = eQSurveyInternal.id;
            LogUtils.logDebug("V3D-EQ-SURVEY", "onTimeOutReached for survey : " + eQSurveyImpl + " Unique id =  " + eQSurveyImpl.pushId);
            try {
                // The survey is reloaded by pushId, so a row already removed by an earlier dispatch
                // leads only to the warning below.
                EQSurveyORM loadSurveyFromDb = surveyService.loadSurveyFromDb(eQSurveyImpl.pushId);
                // The config entry is looked up by the survey's internal id, not by pushId.
                ConfigSnapshot entry = ((ParamSet) surveyService.config).getEntry(surveyId);
                if (loadSurveyFromDb != null) {
                    LogUtils.logInfo("V3D-EQ-SURVEY", "Got Survey Object from DB : " + loadSurveyFromDb);
                    // A new EQSurveyImpl is rebuilt from the stored row and the current config
                    // entry, and the stored id is copied into pushId.
                    EQSurveyImpl eQSurveyImpl2 = new EQSurveyImpl(loadSurveyFromDb.getSurveyId().intValue(), new EQSurveyInternal(entry), loadSurveyFromDb.getRequestCode().intValue());
                    eQSurveyImpl2.pushId = loadSurveyFromDb.getId();
                    int intValue = loadSurveyFromDb.getId();
                    LogUtils.logDebug("V3D-EQ-SURVEY", "sendSurveyTimeout()");
                    BroadcastSender broadcastSender = surveyService.broadcaster;
                    Context context = surveyService.appContext;
                    Bundle bundle = new Bundle();
                    // Only the stored id is sent, as an int under the survey extra, rather than
                    // the survey object.
                    bundle.putInt("com.v3d.vallelix.equalone.EXTRA_SURVEY", intValue);
                    bundle.putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "TIMEOUT");
                    broadcastSender.sendBroadcast(context, "com.v3d.equalone.ACTION_SURVEY_EVENT", bundle);
                    try {
                        // The timeout path passes status 1 and a null servicesInOcm. A
                        // TestErrorException, such as a missing row, is logged at info level,
                        // while a TestCodeException escapes to the outer catch.
                        surveyService.dispatchSurvey(eQSurveyImpl2, 1, null);
                    } catch (TestErrorException e) {
                        LogUtils.logInfo("V3D-EQ-SURVEY", "Failed to send survey after timeout: " + e);
                    } finally {
                        // The row is deleted here whatever dispatchSurvey did, even though it may
                        // already have deleted it; a failing delete is only logged.
                        surveyService.removeSurveyFromDb(loadSurveyFromDb);
                    }
                } else {
                    LogUtils.logWarning("V3D-EQ-SURVEY", "Failed to get Survey in DataBase that timedOut : " + surveyId);
                }
            } catch (TestCodeException e) {
                // A TestCodeException from either the load or the dispatch ends the handling with
                // a debug log.
                LogUtils.logDebug("V3D-EQ-SURVEY", e.toString());
            }
        }
    }
}
