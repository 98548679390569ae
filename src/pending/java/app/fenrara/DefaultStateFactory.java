/*
 * Factory whose result depends on kind: kind 0 returns p4_2.g applied to false, and any other kind
 * returns a new ListCodec wrapping TextCodec.INSTANCE, made fresh on each call.
 */
package app.fenrara;

import androidx.compose.runtime.p4_2;

import codec.ListCodec;
import codec.TextCodec;

import kotlin.jvm.functions.Function0;

public final class DefaultStateFactory implements Function0 {
    public final int kind;

    public DefaultStateFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return p4_2.g(Boolean.FALSE);
            default:
                return new ListCodec<>(TextCodec.INSTANCE);
        }
    }
}
