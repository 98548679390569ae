/*
 * Flow kinds, each holding a fixed non-null flowName string that can differ from the constant's
 * own name, as with DIALOGS.
 */
package app.common;

import org.jetbrains.annotations.NotNull;

public enum FlowType {
    DIALOGS("MULTI_DIALOG_FLOW"),
    LOGIN("LOGIN_FLOW"),
    DECRYPTION("DECRYPTION"),
    QUICK_REPLIES("QuickReplies");

    @NotNull
    public final String flowName;

    FlowType(String flowName) {
        this.flowName = flowName;
    }

}
