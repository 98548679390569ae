/*
 * Message element for a paragraph. It needs a "text" string and takes an optional text style and
 * right-to-left flag, and is rendered through ViewBuilder.visitParagraph.
 */
package message.element;

import app.ui.layout.StyleParser;
import app.ui.layout.TextStyle;
import messaging.action.TooltipItem;
import org.json.JSONException;
import org.json.JSONObject;
import viewbuilder.ViewBuilder;

public final class ParagraphElement extends TooltipItem {
    public final String text;
    public TextStyle style = StyleParser.DEFAULT_TEXT_STYLE;
    /**
     * Left null when the JSON has no "rtl" key, so callers can tell "not given" from false.
     */
    public Boolean rtl;

    public ParagraphElement(final JSONObject json) throws JSONException {
        super(json);
        // getString throws JSONException when "text" is missing.
        text = json.getString("text");

        final JSONObject jsonStyle = json.optJSONObject("style");
        if (jsonStyle != null) {
            style = StyleParser.parseTextStyle(jsonStyle);
        }
        if (json.has("rtl")) {
            // optBoolean gives false for a value that is neither a boolean nor the string "true"
            // or "false".
            rtl = json.optBoolean("rtl", false);
        }
    }

    @Override
    public final void execute(final ViewBuilder fileWriteExec) {
        fileWriteExec.visitParagraph(this);
    }

    @Override public final String toString() {
        String res = "";
        res += ParagraphElement.class.getSimpleName() + " - " +text + '\n';
        return res;
    }
}
