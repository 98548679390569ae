package textutil;

import capability.ActionContainer;
import messaging.action.AbstractMessageAction;

/** Checks on structured content elements. */
public final class ElementChecks {
    private ElementChecks() {
    }

    /** An element is handled by its parent when the layout holding it has click actions of its own. */
    public static boolean isHandledByParent(AbstractMessageAction element) {
        AbstractMessageAction parent = element.getParent();
        return parent instanceof ActionContainer && !((ActionContainer) parent).getMessageActions().isEmpty();
    }
}
