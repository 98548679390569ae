/*
 * Concrete Json that only passes both constructor arguments to its parent.
 */
package json.model;

import app.di.ScopeRegistry;

public final class JsonCodecImpl extends Json {
    public JsonCodecImpl(AntiSpamActivationFragment base, ScopeRegistry module) {
        super(base, module);
    }
}
