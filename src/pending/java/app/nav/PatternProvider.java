/*
 * Compiles the owner's regexPattern into a case-sensitive Regex on each invoke, returning null
 * when no pattern is set.
 */
package app.nav;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class PatternProvider implements Function0 {
    public final DeepLinkParser owner;

    public PatternProvider(DeepLinkParser owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        String pattern = this.owner.regexPattern;
        if (pattern != null) {
            return new Regex(pattern);
        }
        return null;
    }
}
