// Stand-in for the XML tokenizer of JSON-java (org.json.XMLTokener) that the measurement agent ships
// under this name (Android's org.json has no XML): reads an XML document character by character, with
// one character of push-back, and cuts it into names, texts and entities for c3.AlertTypeResolver.
package provider;

import org.json.JSONException;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;

public class XmlParser {
    /** The five XML entities. */
    public static final HashMap<String, Character> entity = new HashMap<>();

    static {
        entity.put("amp", '&');
        entity.put("apos", '\'');
        entity.put("gt", '>');
        entity.put("lt", '<');
        entity.put("quot", '"');
    }

    public Reader reader;
    public boolean eof;
    public boolean usePrevious;
    public char previous;
    public long index;
    public long character;
    public long line;

    /** The next character, or 0 at the end. */
    public char next() throws JSONException {
        if (usePrevious) {
            usePrevious = false;
            return previous;
        }
        int c;
        try {
            c = reader.read();
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
        if (c <= 0) {
            eof = true;
            return 0;
        }
        index++;
        if (c == '\n') {
            line++;
            character = 0;
        } else {
            character++;
        }
        previous = (char) c;
        return previous;
    }

    /** Steps back one character, so that next() gives it again. */
    public void back() {
        usePrevious = true;
        eof = false;
    }

    /** Skips past the next occurrence of to; false when the document ends first. */
    public boolean skipPast(String to) throws JSONException {
        int length = to.length();
        char[] circle = new char[length];
        for (int i = 0; i < length; i++) {
            char c = next();
            if (c == 0) {
                return false;
            }
            circle[i] = c;
        }
        int offset = 0;
        while (true) {
            boolean match = true;
            for (int i = 0; i < length; i++) {
                if (circle[(offset + i) % length] != to.charAt(i)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return true;
            }
            char c = next();
            if (c == 0) {
                return false;
            }
            circle[offset] = c;
            offset = (offset + 1) % length;
        }
    }

    /** The next non-blank character, or 0 at the end. */
    public char nextClean() throws JSONException {
        char c;
        do {
            c = next();
        } while (c != 0 && c <= ' ');
        return c;
    }

    /** The text up to the next '<' (entities resolved, trimmed), or the character '<' itself. */
    public Object nextContent() throws JSONException {
        char c = nextClean();
        if (c == 0) {
            return null;
        }
        if (c == '<') {
            return '<';
        }
        StringBuilder sb = new StringBuilder();
        while (c != 0 && c != '<') {
            if (c == '&') {
                sb.append(nextEntity());
            } else {
                sb.append(c);
            }
            c = next();
        }
        if (c == '<') {
            back();
        }
        return sb.toString().trim();
    }

    /** The entity after '&', as its character, or as written when unknown. */
    public String nextEntity() throws JSONException {
        StringBuilder sb = new StringBuilder();
        char c = next();
        while (Character.isLetterOrDigit(c) || c == '#') {
            sb.append(c);
            c = next();
        }
        if (c != ';') {
            throw syntaxError("Missing ';' in XML entity: &" + sb);
        }
        String name = sb.toString();
        if (name.startsWith("#x") || name.startsWith("#X")) {
            return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
        }
        if (name.startsWith("#")) {
            return new String(Character.toChars(Integer.parseInt(name.substring(1))));
        }
        Character known = entity.get(name);
        return known != null ? known.toString() : "&" + name + ";";
    }

    /**
     * The next token inside a tag: one of the characters '/', '>', '=', '!', '?' as a Character, a
     * quoted string, or a name.
     */
    public Object nextToken() throws JSONException {
        char c = nextClean();
        switch (c) {
            case 0:
                throw syntaxError("Misshaped element");
            case '<':
                throw syntaxError("Misplaced '<'");
            case '>':
            case '/':
            case '=':
            case '!':
            case '?':
                return c;
            case '"':
            case '\'': {
                char quote = c;
                StringBuilder sb = new StringBuilder();
                while (true) {
                    c = next();
                    if (c == 0) {
                        throw syntaxError("Unterminated string");
                    }
                    if (c == quote) {
                        return sb.toString();
                    }
                    if (c == '&') {
                        sb.append(nextEntity());
                    } else {
                        sb.append(c);
                    }
                }
            }
            default: {
                StringBuilder sb = new StringBuilder();
                while (true) {
                    sb.append(c);
                    c = next();
                    if (c == 0) {
                        return sb.toString();
                    }
                    switch (c) {
                        case ' ':
                        case '\t':
                        case '\n':
                        case '\r':
                            return sb.toString();
                        case '>':
                        case '/':
                        case '=':
                        case '!':
                        case '?':
                        case '[':
                        case ']':
                            back();
                            return sb.toString();
                        case '<':
                        case '"':
                        case '\'':
                            throw syntaxError("Bad character in a name");
                        default:
                            break;
                    }
                }
            }
        }
    }

    public JSONException syntaxError(String message) {
        return new JSONException(message + " at " + index + " [character " + character + " line " + line + "]");
    }
}
