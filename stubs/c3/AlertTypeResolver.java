// Stand-in for the element parser of JSON-java (org.json.XML.parse) that the measurement agent ships
// under this name, with the agent's tag mapping (Android's org.json has no XML). Works on the
// tokenizer provider.XmlParser.
package c3;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import provider.XmlParser;

public final class AlertTypeResolver {
    private AlertTypeResolver() {
    }

    /**
     * Parses what follows a '<' into context; true when it was the close tag of name. Attributes,
     * texts and children of an element go into one object; a repeated key becomes an array; an
     * element with text only stands as that text, an empty one as "". An element whose tag is a key
     * of typeMapping is stored under the mapped name, with its tag under "[mapped name]type" (a
     * pingtest mapped to "step" gives a "step" with "steptype": "pingtest"). Values stay strings.
     */
    public static boolean parse(XmlParser x, JSONObject context, String name, Map<?, ?> typeMapping) throws JSONException {
        Object token = x.nextToken();
        if (isChar(token, '!')) {
            char c = x.next();
            if (c == '-') {
                if (x.next() == '-') {
                    x.skipPast("-->");
                    return false;
                }
                x.back();
            } else if (c == '[') {
                if ("CDATA".equals(x.nextToken()) && x.next() == '[') {
                    String text = cdata(x);
                    if (text.length() > 0) {
                        context.accumulate("content", text);
                    }
                    return false;
                }
                throw x.syntaxError("Expected 'CDATA['");
            }
            // A declaration such as <!DOCTYPE ...>, nested brackets included, is skipped.
            int depth = 1;
            while (depth > 0) {
                c = x.next();
                if (c == 0) {
                    throw x.syntaxError("Missing '>' after '<!'");
                }
                if (c == '<') {
                    depth++;
                } else if (c == '>') {
                    depth--;
                }
            }
            return false;
        }
        if (isChar(token, '?')) {
            x.skipPast("?>");
            return false;
        }
        if (isChar(token, '/')) {
            token = x.nextToken();
            if (name == null || !name.equals(token)) {
                throw x.syntaxError("Mismatched close tag " + token);
            }
            if (!isChar(x.nextToken(), '>')) {
                throw x.syntaxError("Misshaped close tag");
            }
            return true;
        }
        if (token instanceof Character) {
            throw x.syntaxError("Misshaped tag");
        }
        String tagName = (String) token;
        String key = tagName;
        JSONObject element = new JSONObject();
        Object mapped = typeMapping != null ? typeMapping.get(tagName) : null;
        if (mapped != null) {
            key = (String) mapped;
            element.put(key + "type", tagName);
        }
        token = null;
        while (true) {
            if (token == null) {
                token = x.nextToken();
            }
            if (token instanceof String) {
                String attribute = (String) token;
                token = x.nextToken();
                if (isChar(token, '=')) {
                    token = x.nextToken();
                    if (!(token instanceof String)) {
                        throw x.syntaxError("Missing value");
                    }
                    element.accumulate(attribute, token);
                    token = null;
                } else {
                    element.accumulate(attribute, "");
                }
            } else if (isChar(token, '/')) {
                if (!isChar(x.nextToken(), '>')) {
                    throw x.syntaxError("Misshaped tag");
                }
                store(context, key, element);
                return false;
            } else if (isChar(token, '>')) {
                while (true) {
                    Object content = x.nextContent();
                    if (content == null) {
                        throw x.syntaxError("Unclosed tag " + tagName);
                    }
                    if (content instanceof String) {
                        if (((String) content).length() > 0) {
                            element.accumulate("content", content);
                        }
                    } else if (parse(x, element, tagName, typeMapping)) {
                        store(context, key, element);
                        return false;
                    }
                }
            } else {
                throw x.syntaxError("Misshaped tag");
            }
        }
    }

    private static void store(JSONObject context, String key, JSONObject element) throws JSONException {
        if (element.length() == 0) {
            context.accumulate(key, "");
        } else if (element.length() == 1 && element.has("content")) {
            context.accumulate(key, element.get("content"));
        } else {
            context.accumulate(key, element);
        }
    }

    private static String cdata(XmlParser x) throws JSONException {
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = x.next();
            if (c == 0) {
                throw x.syntaxError("Unclosed CDATA");
            }
            sb.append(c);
            int end = sb.length() - 3;
            if (end >= 0 && sb.charAt(end) == ']' && sb.charAt(end + 1) == ']' && sb.charAt(end + 2) == '>') {
                sb.setLength(end);
                return sb.toString();
            }
        }
    }

    private static boolean isChar(Object token, char c) {
        return token instanceof Character && (Character) token == c;
    }
}
