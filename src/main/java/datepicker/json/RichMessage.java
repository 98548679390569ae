package datepicker.json;

import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

/**
 * {@link AbstractMessageAction} for rich messages.
 * 
 */
public final class RichMessage extends MessageContent {
    @SuppressWarnings("unused")
    public String metadata;
    /**
     * The field is public and writable, so read it through getText when null has to be avoided.
     */
    public String text;
    @SuppressWarnings("unused")
    public String title;
    /** A navigate action's place name and its longitude and latitude (ActionParser). */
    public String name;
    public String lo;
    public String la;

    /**
     * {@inheritDoc}.
     */
    @Override
    public final String getText() {
        // This never returns null, because a missing text gives an empty string.
        return text == null ? "" : text;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        return RichMessage.class.getSimpleName() + "(\n";
    }

    /**
     * {@inheritDoc}.
     */
    public RichMessage(final JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute(final ViewBuilder messageBuilder) {}
}
