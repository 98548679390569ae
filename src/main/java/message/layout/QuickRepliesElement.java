package message.layout;

import messaging.action.TooltipItem;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

import java.util.ArrayList;
import java.util.List;

/** The quick replies of a structured content: its "replies" buttons, parsed by ElementParser. */
public final class QuickRepliesElement extends TooltipItem {
    public final List<TooltipItem> replies = new ArrayList<>();

    public QuickRepliesElement(final JSONObject json) throws JSONException {
        super(json);
        LayoutElement.parseElements(json.getJSONArray("replies"), replies);
    }

    @Override
    public final void execute(final ViewBuilder viewBuilder) {
        viewBuilder.visitQuickReplies(this);
    }

    @Override public final String toString() {
        return QuickRepliesElement.class.getSimpleName() + " - " + replies + '\n';
    }
}
