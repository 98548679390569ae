/*
 * Returns a Boolean: true only when plainPattern is non-null and DeepLinkParser.VALID_NAME.matches
 * accepts it; a null pattern gives false without calling it.
 */
package app.nav;

import kotlin.jvm.functions.Function0;

public final class PatternMatchCheck implements Function0 {
    public final DeepLinkParser parser;

    public PatternMatchCheck(DeepLinkParser parser) {
        this.parser = parser;
    }

    @Override
    public final Object invoke() {
        String plainPattern = this.parser.plainPattern;
        return plainPattern != null && DeepLinkParser.VALID_NAME.matches(plainPattern);
    }
}
