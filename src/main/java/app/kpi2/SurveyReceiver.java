package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.rx.BaseObservable;
import alerting.log.LogUtils;

import java.util.Locale;

public final class SurveyReceiver extends BroadcastReceiver {
    public final SurveyAlarmManager mSurveyAlarmManager;
    /**
     * Set once when the receiver is created, so the log shows this time rather than when the
     * broadcast arrived.
     */
    public final long mCreationTimestamp = System.currentTimeMillis();

    public SurveyReceiver(SurveyAlarmManager surveyAlarmManager) {
        this.mSurveyAlarmManager = surveyAlarmManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogUtils.logDebug("V3D-EQ-SURVEY", "Receive new action " + BaseObservable.formatDateTime(this.mCreationTimestamp, Locale.FRANCE));

        String action = intent.getAction();
        String timeoutAction = SurveyAlarmManager.getTimeoutAction();

        SurveyAlarmManager _man = this.mSurveyAlarmManager;

        // Only an action equal to the timeout action followed by this survey's id is handled; any
        // other action is ignored.
        if ((timeoutAction + _man.surveyImpl.id).equals(action)) {
            SurveyAlarmManager _ma2 = this.mSurveyAlarmManager;
            Handler handler = _ma2.config;
            // A null handler means it was released, so the timeout is only logged.
            if (handler != null) {
                handler.sendMessage(
                        handler.obtainMessage(10, _ma2.surveyImpl));
            } else {
                LogUtils.logWarning("V3D-EQ-SURVEY",
                        "TimeOut reached, but handler was released");
            }
        }
    }
}
