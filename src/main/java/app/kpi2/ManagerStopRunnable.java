/*
 * Function0 that stops a BaseManager: at state 5 or lower it sets state 5 and calls doConfigure
 * with the stored event type, otherwise it only logs.
 */
package app.kpi2;

import alerting.log.LogUtils;

import event.model.EventType2;
import kotlin.jvm.functions.Function0;

public final class ManagerStopRunnable implements Function0 {

    public final BaseManager mManager;
    public final EventType2 mEventType;

    public ManagerStopRunnable(BaseManager manager, EventType2 eventType) {
        mManager = manager;
        mEventType = eventType;
    }

    @Override
    public final Object invoke() {
        // State 5 itself passes, so a repeated invoke runs doConfigure again.
        if (mManager.state <= 5) {
            mManager.state = 5;
            mManager.doConfigure(mEventType);
            return null;
        }
        LogUtils.logInfo("XQZ-EQ-MANAGER", "Try to stop " + mManager.getName() + " manager, already stopped");
        return null;
    }
}
