/*
 * Message element for a clickable text. It reads a title, an optional CSS-like class and style,
 * and scans its click actions to set hasLink. It is rendered through ViewBuilder.visitText.
 */
package message.element;

import app.ui.layout.StyleParser;
import app.ui.layout.TextStyle;
import messaging.action.ClickableMessageAction;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

public final class TextElement extends ClickableMessageAction {

    public final String title;

    public String className = "text";

    public TextStyle style = StyleParser.DEFAULT_TEXT_STYLE;

    // Indica si alguna de las acciones de clic del elemento es de tipo "link".
    public boolean hasLink;

    public TextElement(final JSONObject json) throws JSONException {
        super(json);

        // get throws JSONException if "title" is missing. The cast throws ClassCastException if
        // the value is not a string, such as a number.
        title = (String) json.get("title");

        // Without a "class" key, className keeps its default "text".
        if (json.has("class")) {
            className = json.getString("class");
        }

        final JSONObject jsonStyle = json.optJSONObject("style");
        if (jsonStyle != null) {
            style = StyleParser.parseTextStyle(jsonStyle);
        }

        // Recorremos las acciones de clic buscando al menos una de tipo "link".
        boolean detectedLink = false;
        final JSONObject clickObj = json.optJSONObject("click");
        if (clickObj != null) {
            final JSONArray actions = clickObj.optJSONArray("actions");
            if (actions != null) {
                // The loop doesn't stop at the first link. getJSONObject throws if any entry isn't
                // an object, and optString gives "" for a missing type. For example,
                // [{"type":"url"},{"type":"link"}] gives true.
                for (int i = 0; i < actions.length(); i++) {
                    final JSONObject actionObj = actions.getJSONObject(i);
                    if ("link".equals(actionObj.optString("type"))) {
                        detectedLink = true;
                    }
                }
            }
        }
        hasLink = detectedLink;
    }

    @Override
    public final void execute(final ViewBuilder fileWriteExec) {
        fileWriteExec.visitText(this);
    }

    @Override public final String toString() {
        String res = "";
        res += TextElement.class.getSimpleName() + " - " + title + '\n';
        return res;
    }
}
