package patterns;

import androidx.core.util.PatternsCompat;

import java.util.regex.Pattern;

/**
 * Patterns for finding the link of a chat message (TextCrawler.normalizeUrl).
 */
public final class UrlPattern {

    /**
     * Text removed before the first URL is looked for: e-mail addresses, whose domain part would
     * otherwise be taken for a web link.
     */
    public static final Pattern IGNORED = PatternsCompat.EMAIL_ADDRESS;

    /** The web links a chat bubble's text turns into links (TextLinks.addUrlLinks). */
    public static final Pattern URL_PATTERN = PatternsCompat.AUTOLINK_WEB_URL;

    private UrlPattern() {
    }
}
