package message.layout;

import layouts.MultiElementAction;

import elements.ElementParser;
import messaging.action.ClickableMessageAction;
import messaging.action.TooltipItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical or horizontal layout of a structured content: its "elements", each parsed by
 * ElementParser (those it can't parse are left out).
 */
public final class LayoutElement extends ClickableMessageAction implements MultiElementAction {
    public final List<TooltipItem> children = new ArrayList<>();

    public LayoutElement(final JSONObject json) throws JSONException {
        super(json);
        parseElements(json.getJSONArray("elements"), children);
        for (final TooltipItem child : children) {
            child.setParent(this);
        }
    }

    static void parseElements(final JSONArray array, final List<TooltipItem> into) {
        for (int i = 0; i < array.length(); i++) {
            final TooltipItem element = ElementParser.parse(array.optJSONObject(i));
            if (element != null) {
                into.add(element);
            }
        }
    }

    @Override
    public final List<TooltipItem> getElements() {
        return children;
    }

    @Override
    public final void execute(final ViewBuilder viewBuilder) {
        viewBuilder.visitLayout(this);
    }

    @Override public final String toString() {
        return LayoutElement.class.getSimpleName() + " - " + getType() + ": " + children + '\n';
    }
}
