/*
 * Takes a dialog lookup result and reports agent details with a null agent, passing only whether
 * that dialog is open.
 */
package app.conversation2;

import app.common.Log2;
import async.AsyncRequest;

public final class AgentDetailsResultListener implements AsyncRequest.ResultCallback {
    public final DialogMessageHelper agentStore;

    public AgentDetailsResultListener(DialogMessageHelper agentStore) {
        this.agentStore = agentStore;
    }

    @Override
    public final void onResult(Object result) {
        DialogModel dialogFound = (DialogModel) result;
        Log2.debug("DialogUtils", "onResult: Calling agent details callback with null agent");
        // The agent argument is always null; the open flag comes from the dialog's state.
        this.agentStore.services.onAgentDetails(null, dialogFound.isOpen());
    }
}
