/*
 * Requests the server clock for the current session over the shared socket connection and reports
 * the outcome to the task callback. execute builds a ClockRequest from the session's connection
 * URL, attaches a response callback, then hands the request to the socket manager. A trace span is
 * opened before sending; it is ended on success and unregistered on failure.
 */
package app.agent;

import app.conversation.GetClockRequest;
import app.common.Log2;
import app.conversation.SocketRequest;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.ConversationFieldType;
import app.socket.ResponseCallback;
import app.socket.SocketManager;
import app.tracing.RequestType;
import app.tracing.TraceRegistry;
import app.tracing.TraceSpan;
import socket.ClockRequest;

public final class ClockTask extends SessionSetupTask {
    public final Account2 dataManager;

    public ClockTask(Account2 dataModel) {
        this.dataManager = dataModel;
    }

    @Override
    public void execute() {
        Log2.info("GetClockTask", "Running get clock task...");
        final int samplePercent = TraceRegistry.INSTANCE.getSamplePercent();
        // The span may be null, which is why both response branches check it before touching it.
        final TraceSpan span = TraceRegistry.INSTANCE.createSpan(RequestType.UMS_GET_CLOCK_REQ);
        SocketRequest request = new ClockRequest(dataManager.connections, dataManager.accountsController.getConnectionUrl(sessionId), sessionId);
        request.listeners.add(new ResponseCallback() {
            @Override
            public void onFailure() {
                if (span != null) {
                    span.unregister();
                }
                TaskListener listener = ClockTask.this.callback;
                // The failure carries no cause from the socket layer, so the callback always
                // receives the same GET_CLOCK error message.
                Exception error = new Exception("get clock error");
                listener.onError(ConversationFieldType.GET_CLOCK, error);
            }

            @Override
            public void onSuccess(Object obj) {
                // The cast throws if the response object is not a ClockResponse, and success is
                // then not reported.
                GetClockRequest.ClockResponse clockResponse = (GetClockRequest.ClockResponse) obj;
                TraceSpan traceSpan = span;
                if (traceSpan != null) {
                    traceSpan.end();
                }
                ClockTask.this.callback.onSuccess();
            }
        });
        SocketManager.getInstance().sendRequest(request);
    }
}
