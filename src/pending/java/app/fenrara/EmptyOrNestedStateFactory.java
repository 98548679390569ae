/*
 * Factory chosen by kind: kind 0 returns Unit, and any other kind builds a new ListCodec whose
 * element codec is itself a ListCodec of TextCodec.INSTANCE, two levels deep.
 */
package app.fenrara;

import codec.ListCodec;
import codec.TextCodec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyOrNestedStateFactory implements Function0 {
    public final int kind;

    public EmptyOrNestedStateFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return new ListCodec<>(new ListCodec<>(TextCodec.INSTANCE));
        }
    }
}
