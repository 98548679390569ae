/*
 * Yields a case-insensitive Regex built from the parser's ignoreCasePattern, compiling a new one
 * on each invoke, or null when that pattern is null.
 */
package app.nav;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class IgnoreCasePatternProvider implements Function0 {
    public final DeepLinkParser parser;

    public IgnoreCasePatternProvider(DeepLinkParser parser) {
        this.parser = parser;
    }

    @Override
    public final Object invoke() {
        String pattern = this.parser.ignoreCasePattern;
        if (pattern != null) {
            return new Regex(pattern, RegexOption.IGNORE_CASE);
        }
        return null;
    }
}
