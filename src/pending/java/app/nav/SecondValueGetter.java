/*
 * Reads the parser's pairState value as a Pair and returns its second element cast to String, or
 * null when the state holds no pair.
 */
package app.nav;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class SecondValueGetter implements Function0 {
    public final DeepLinkParser parser;

    public SecondValueGetter(DeepLinkParser parser) {
        this.parser = parser;
    }

    @Override
    public final Object invoke() {
        Pair value = (Pair) parser.pairState.getValue();
        if (value != null) {
            return (String) value.getSecond();
        }
        return null;
    }
}
