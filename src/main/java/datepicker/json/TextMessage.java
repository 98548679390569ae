/*
 * Holds a plain text message that is read from JSON by the superclass constructor. Its getText
 * method returns the parsed text and never returns null.
 */
package datepicker.json;

import messaging.action.AbstractMessageAction;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

/**
 * {@link AbstractMessageAction} for basic text.
 * 
 */
public final class TextMessage extends MessageContent {
    public String text;
    @SuppressWarnings("unused")
    public String metadata;

    /**
     * {@inheritDoc}.
     */
    @Override
    public final String getText() {
        // If text was never set, an empty string is returned, so callers don't need to check for
        // null.
        return text == null ? "" : text;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        return TextMessage.class.getSimpleName() + "(\n";
    }

    /**
     * {@inheritDoc}.
     */
    public TextMessage(final JSONObject jsonObject) throws JSONException {
        // Parsing is done in the superclass constructor, and this constructor adds no steps of its
        // own.
        super(jsonObject);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute(final ViewBuilder messageBuilder) {}
}
