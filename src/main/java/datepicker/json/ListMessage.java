/*
 * Holds a list message whose fields are read by the superclass constructor from JSON.
 */
package datepicker.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

/**
 * {@link AbstractMessageAction} for a list message.
 * 
 */
public final class ListMessage extends MessageContent {
    @SuppressWarnings("unused")
    public String metadata;
    @SuppressWarnings("unused")
    public JSONArray items;
    /** The text a publishText action sends (ActionParser). */
    public String modelText;

    /**
     * {@inheritDoc}.
     */
    @Override
    public final String getText() {
        // Always empty, so a list message adds no text wherever getText results are used.
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        return ListMessage.class.getSimpleName() + "(\n";
    }

    /**
     * {@inheritDoc}.
     */
    public ListMessage(final JSONObject jsonObject) throws JSONException {
        // All JSON handling happens in the superclass constructor, and nothing here sets metadata,
        // items or modelText.
        super(jsonObject);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute(final ViewBuilder messageBuilder) {}
}
