/*
 * Turns a JSON object into a UI element chosen by its "type" field. Each known type maps to one
 * element class, and the image and carousel cases also fill in fields from the JSON after
 * construction. A null object, an unknown type or a JSON error all yield null, and only JSON
 * errors are logged, with the stack trace.
 */
package elements;

import kotlin.ExceptionsKt;
import kotlin.jvm.JvmStatic;

import messaging.action.TooltipItem;

import message.element.ImageElement;
import message.element.MapElement;
import message.element.ParagraphElement;
import message.element.TextElement;
import message.layout.CarouselElement;
import message.layout.LayoutElement;
import message.layout.QuickRepliesElement;

import app.ui.layout.StyleParser;
import ui.callbacks.ActionLog;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class ElementParser {

    @Nullable
    @JvmStatic
    public static final TooltipItem parse(@Nullable JSONObject jsonObject) {
        try {
            // A missing "type" key makes getString throw, which lands in the catch below rather
            // than returning early.
            String type = jsonObject != null ? jsonObject.getString("type") : null;
            if (type != null) {
                switch (type) {
                    case "vertical":
                        return new LayoutElement(jsonObject);
                    case "button":
                        return new TextElement(jsonObject);
                    case "map":
                        return new MapElement(jsonObject);
                    case "carousel": {
                        CarouselElement carousel = new CarouselElement(jsonObject, null);
                        // padding is optional and defaults to 0 when absent.
                        carousel.padding = jsonObject.optInt("padding", 0);
                        return carousel;
                    }
                    case "text":
                        return new ParagraphElement(jsonObject);
                    case "image": {
                        ImageElement element = new ImageElement(jsonObject);
                        // The default plain style is set first so that an image without a "style"
                        // object still has one; url is mandatory and throws if missing, while
                        // caption falls back to an empty string.
                        element.style = StyleParser.DEFAULT_PLAIN_STYLE;
                        element.url = jsonObject.getString("url");
                        element.caption = jsonObject.optString("caption");
                        JSONObject jsonObjectOptJSONObject = jsonObject.optJSONObject("style");
                        if (jsonObjectOptJSONObject != null) {
                            element.style = StyleParser.parsePlainStyle(jsonObjectOptJSONObject);
                        }
                        return element;
                    }
                    case "quickReplies":
                        return new QuickRepliesElement(jsonObject);
                    case "horizontal":
                        // vertical and horizontal both build a LayoutElement from the same JSON.
                        return new LayoutElement(jsonObject);
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            String result = ExceptionsKt.stackTraceToString(e);
            ActionLog.error("ElementParser", "parse: Error parsing json. Either missing mandatory element or incorrect json. jsonObject: " + result);
        }
        return null;
    }
}
