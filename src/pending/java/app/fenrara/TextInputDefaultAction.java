/*
 * Factory chosen by kind: kind 0 returns Unit, and any other kind returns the result of
 * TextInputKt.createDefault, called anew on each invoke.
 */
package app.fenrara;

import com.orange.ob1.compose.components.TextInputKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextInputDefaultAction implements Function0 {
    public final int kind;

    public TextInputDefaultAction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return TextInputKt.createDefault();
        }
    }
}
