/*
 * Broadcast receiver that acts only on the action formed from the full kernel's package name plus
 * .BROADCAST_SURVEY_SLM; any other action is ignored.
 */
package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.IntentCompat;

import kernel.KernelMode;
import alerting.log.LogUtils;
import survey.SurveyInformation;

public final class SurveyAnswerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logInfo("V3D-EQ-KERNEL", "Receive Broadcast for Survey Answers");
        if ((KernelRepository.getInstance().getKernel(KernelMode.FULL).getPackageName() + ".BROADCAST_SURVEY_SLM").equals(intent.getAction())) {
            // When extras are present, the survey_infos serializable extra is read as
            // SurveyInformation and passed to KernelHelper.requireNull. A matching action logs the
            // warning either way.
            if (intent.getExtras() != null) {
                KernelHelper.requireNull(IntentCompat.getSerializableExtra(intent, "survey_infos", SurveyInformation.class));
            }
            LogUtils.logWarning("V3D-EQ-KERNEL", "Try to save Kpi without Informations");
        }
    }
}
