/*
 * Message element for a link. It hands itself to ViewBuilder.visitLink when rendered and prints
 * its caption and URL for debugging.
 */
package message.element;

import app.ui.layout.PlainStyle;
import messaging.action.ClickableMessageAction;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

public final class LinkElement extends ClickableMessageAction {

    public String caption;
    public String url;
    public PlainStyle style;


    /**
     * This constructor sets none of caption, url or style, so they stay null unless assigned
     * elsewhere.
     */
    public LinkElement(final JSONObject json) throws JSONException {
        super(json);
    }

    @Override
    public final void execute(final ViewBuilder fileWriteExec) {
        // Double dispatch: the builder picks its link-specific rendering for this element.
        fileWriteExec.visitLink(this);
    }

    @Override public final String toString() {
        String res = "";
        res += LinkElement.class.getSimpleName() + " - Caption:" + caption + ", Url: " + url;
        return res;
    }
}
