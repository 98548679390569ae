/*
 * Factory chosen by kind: kind 0 returns p4_2.g applied to Boolean.TRUE, and any other kind
 * returns Bot.createDefault, produced again on every invoke.
 */
package app.fenrara;

import androidx.compose.runtime.p4_2;

import com.orange.care.djingo.models.dto.session.Bot;

import kotlin.jvm.functions.Function0;

public final class TrueStateOrBotFactory implements Function0 {
    public final int kind;

    public TrueStateOrBotFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return p4_2.g(Boolean.TRUE);
            default:
                return Bot.createDefault();
        }
    }
}
