/*
 * Compiles the parser's valueState string into a case-insensitive Regex on each invoke, returning
 * null when the state holds no value.
 */
package app.nav;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class ValueIgnoreCasePatternProvider implements Function0 {
    public final DeepLinkParser parser;

    public ValueIgnoreCasePatternProvider(DeepLinkParser parser) {
        this.parser = parser;
    }

    @Override
    public final Object invoke() {
        String value = (String) this.parser.valueState.getValue();
        if (value != null) {
            return new Regex(value, RegexOption.IGNORE_CASE);
        }
        return null;
    }
}
