package message.element;

import app.ui.layout.PlainStyle;
import messaging.action.ClickableMessageAction;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

/** An image of a structured content ("image"): its url, caption and style are set by ElementParser. */
public final class ImageElement extends ClickableMessageAction {
    public String url;
    public String caption;
    public PlainStyle style;

    public ImageElement(final JSONObject json) throws JSONException {
        super(json);
    }

    @Override
    public final void execute(final ViewBuilder viewBuilder) {
        viewBuilder.visitImage(this);
    }

    @Override public final String toString() {
        return ImageElement.class.getSimpleName() + " - " + url + '\n';
    }
}
