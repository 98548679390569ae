/*
 * Holds a survey receiver, a timeout handler and a survey implementation, and builds the name of
 * the alarm-timeout action.
 */
package app.kpi2;

import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import kernel.KernelMode;
import survey.service.SurveyTimeoutHandler;

public final class SurveyAlarmManager {
    public SurveyReceiver alarmHandler;
    public SurveyTimeoutHandler config;
    public EQSurveyImpl surveyImpl;

    /**
     * The action is the FULL-mode kernel's package name followed by .ACTION_REQUEST_ALARM_TIMEOUT,
     * so the name is specific to that package.
     */
    public static String getTimeoutAction() {
        KernelMode kernelMode = KernelMode.FULL;
        Kernel2 kernelImpl3 = KernelRepository.getInstance().getKernel(kernelMode);
        return kernelImpl3.getPackageName() + ".ACTION_REQUEST_ALARM_TIMEOUT";
    }
}
