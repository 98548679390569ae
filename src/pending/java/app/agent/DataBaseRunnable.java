/*
 * Loads the brand's stored state on a TaskExecutor thread for DataBaseTask. It runs, in order, the
 * consumer id, current conversation and current dialog setters for the brand id held in the task's
 * parameter. When the current dialog has an assigned agent, it then fires an activate request for
 * that agent. It ends by logging the time since DataBaseTask stamped dataBaseStartTime and calling
 * the task's success callback.
 */
package app.agent;

import android.text.TextUtils;

import app.common.FlowType;
import app.common.Log2;
import app.conversation2.ActivateContinuation;
import app.conversation2.AmsTimings;
import app.conversation2.ConsumerIdUpdater;
import app.conversation2.ConversationCurrentSetter;
import app.conversation2.DialogCurrentSetter;
import app.conversation2.DialogModel;
import metrics.MetricsFormatter;
import async.AsyncRequest;
import async.TaskExecutor;

public final class DataBaseRunnable implements Runnable {
    public final DataBaseTask task;

    public DataBaseRunnable(DataBaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        new ConsumerIdUpdater(task.dataLoader, (String) task.parameter).run();

        new ConversationCurrentSetter(task.fileCache, (String) task.parameter).run();

        new DialogCurrentSetter(task.settingsLoader, (String) task.parameter).run();

        //verify if we need to call activate with the last agent.
        DialogModel lastDialog = task.settingsLoader.getCurrentDialog();
        if (lastDialog != null) { //this means we have a valid dialog.
            String assignedAgent = lastDialog.assignedAgentId;
            // A dialog whose agent id is null or empty sends no activate request.
            if (!TextUtils.isEmpty(assignedAgent)) {
                AsyncRequest operation = task.dataLoader.createRequest(assignedAgent);
                operation.continuation = new ActivateContinuation();
                operation.execute();
            }
        }

        AmsTimings.dataBaseEndTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder("DataBaseTask: task time = ");
        String taskTime = MetricsFormatter.formatDuration(AmsTimings.dataBaseEndTime - AmsTimings.dataBaseStartTime, " millis", builder);
        Log2.flow("AmsConnectionAnalytics", FlowType.LOGIN, taskTime);
        this.task.listener.onSuccess();
    }

}
