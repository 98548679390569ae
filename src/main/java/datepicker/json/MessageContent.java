package datepicker.json;

import messaging.action.AbstractMessageAction;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * base class of all different content types.
 * 
 */
public abstract class MessageContent extends AbstractMessageAction {
    /**
     * text of the message.
     * 
     * @return message.
     */
    public abstract String getText();

    /**
     * {@inheritDoc}.
     */
    public MessageContent(final JSONObject jsonObject) throws JSONException {
        // Shared fields are left to the parent constructor, which can throw a JSONException on bad
        // input.
        super(jsonObject);
    }
}
