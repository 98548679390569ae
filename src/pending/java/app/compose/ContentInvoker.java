/*
 * A Function2 that, when called with a Composer, reruns ContentRenderer.RenderContent with the
 * captured enabled flag and content. The constructor's changed argument is not kept; invoke
 * computes its flags with updateChangedFlags(1).
 */
package app.compose;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker
implements Function2 {
    public final boolean enabled;
    public final Function2 content;

    public ContentInvoker(boolean enabled, Function2 content, int changed) {
        this.enabled = enabled;
        this.content = content;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ContentRenderer.RenderContent(this.enabled, this.content, composer, changed);
        return Unit.INSTANCE;
    }
}
