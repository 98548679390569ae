package messaging.action;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract message action that reads the tooltip after the parent constructor has run; optString
 * gives an empty string when the key is absent.
 */
public abstract class TooltipItem extends AbstractMessageAction {
	public final String tooltip;

	public TooltipItem(JSONObject actionObj) throws JSONException {
		super(actionObj);
		tooltip = actionObj.optString("tooltip");
	}
}
