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

    private UrlPattern() {
    }
}
