/*
 * Message element for a map point. It is built from JSON string coordinates and an optional style,
 * and rendered through ViewBuilder.visitMap.
 */
package message.element;

import app.ui.layout.PlainStyle;
import app.ui.layout.StyleParser;
import messaging.action.ClickableMessageAction;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

public final class MapElement extends ClickableMessageAction {
    public final float latitude;
    public final float longitude;
    public PlainStyle style = StyleParser.DEFAULT_PLAIN_STYLE;

    public MapElement(final JSONObject json) throws JSONException {
        super(json);

        // Coordinates arrive as strings under "la" and "lo". A missing key throws JSONException,
        // and non-numeric text makes parseFloat throw NumberFormatException; for example "48.85"
        // becomes 48.85f.
        final String sLatitude = json.getString("la");
        final String sLongitude = json.getString("lo");

        latitude = Float.parseFloat(sLatitude);
        longitude = Float.parseFloat(sLongitude);

        // Without a "style" object, the shared default plain style stays in place.
        final JSONObject jsonStyle = json.optJSONObject("style");
        if (jsonStyle != null) {
            style = StyleParser.parsePlainStyle(jsonStyle);
        }
    }

    @Override
    public final void execute(final ViewBuilder fileWriteExec) {
        fileWriteExec.visitMap(this);
    }

    @Override public final String toString() {
        String res = "";
        // The text ends with a space and a newline, so several elements can be concatenated line
        // by line.
        res += MapElement.class.getSimpleName() + " - " +latitude + " : " + longitude + " \n";
        return res;
    }
}
