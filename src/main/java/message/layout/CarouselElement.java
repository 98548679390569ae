package message.layout;

import layouts.MultiElementAction;

import messaging.action.TooltipItem;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of a structured content: its cards, given or (when null) parsed from its "elements",
 * and the padding between them.
 */
public final class CarouselElement extends TooltipItem implements MultiElementAction {
    public final List<TooltipItem> elements;
    public int padding;

    public CarouselElement(final JSONObject json, final List<TooltipItem> cards) throws JSONException {
        super(json);
        if (cards != null) {
            elements = cards;
        } else {
            elements = new ArrayList<>();
            LayoutElement.parseElements(json.getJSONArray("elements"), elements);
        }
    }

    @Override
    public final List<TooltipItem> getElements() {
        return elements;
    }

    @Override
    public final void execute(final ViewBuilder viewBuilder) {
        viewBuilder.visitCarousel(this);
    }

    @Override public final String toString() {
        return CarouselElement.class.getSimpleName() + " - " + elements + '\n';
    }
}
