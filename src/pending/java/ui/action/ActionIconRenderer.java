/*
 * Renders an Android Icon through a singleton instance. renderIcon loads the Icon into a Drawable
 * with the current Context, keeps the result in a composer slot and hands it to renderDrawable.
 * renderDrawable draws the Drawable inside a padded BoxLayout through a SupportFragment built from
 * it. Each method finishes by setting the d field of whatever Y returns to an object holding the
 * same arguments.
 */
package ui.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.z2_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.layout.insets.BoxLayout;
import app.ui.RenderIconNullFallback;
import app.ui.chip.ContextMenuDefaults;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ActionIconRenderer {
    @NotNull
    public static final ActionIconRenderer instance = new ActionIconRenderer();

    public final void renderDrawable(Drawable drawable, Composer composer, int i) {
        ComposerImpl composerImpl = composer.g(257732500);
        // Bit 4 is used when z returns true for the drawable, bit 2 otherwise, ORed with the
        // caller's bits. Example: i = 48 gives 52 or 50. 52 & 3 = 0 gives p a true second
        // argument, while 50 & 3 = 2 gives a false one.
        int flags = composerImpl.z(drawable) ? i | 4 : i | 2;
        if (composerImpl.p(flags & 1, (flags & 3) != 2)) {
            p1.j_2 modifier = androidx.compose.foundation.layout.f_2.l(p1.j_2.a_2.b, ContextMenuDefaults.Padding);
            boolean changed = composerImpl.z(drawable);
            Object cached = composerImpl.x();
            // A new SupportFragment is made and stored with q only when z saw a change or x
            // returns Composer.a_2.a. Otherwise the one from the slot is reused.
            if (changed || cached == Composer.a_2.a) {
                cached = new SupportFragment(drawable);
                composerImpl.q(cached);
            }

            BoxLayout.render(androidx.compose.ui.draw.a_2.a(modifier, (Function1) cached), composerImpl, 0);
        } else {
            composerImpl.E();
        }
        // Register the restart block for recomposition
        z2_2 scope = composerImpl.Y();
        if (scope != null) {
            scope.d = new Logger(this, drawable, i);
        }
    }

    public final void renderIcon(Icon icon, Composer composer, int i) {
        ComposerImpl composerImpl = composer.g(2116504409);
        int iconFlag;

        if (composerImpl.z(icon)) {
            iconFlag = 4;
        } else {
            iconFlag = 2;
        }
        int flags = iconFlag | i;
        // Example with i = 48: 52 & 19 = 16 gives true, and 50 & 19 = 18 gives false.
        if (composerImpl.p(flags & 1, (flags & 19) != 18)) {
            Context context = (Context) composerImpl.N(AndroidCompositionLocals_androidKt.b_5);
            boolean iconChanged = composerImpl.L(icon);
            boolean contextChanged = composerImpl.L(context);
            boolean changed = iconChanged | contextChanged;
            Object cached = composerImpl.x();
            // loadDrawable runs again only when L flags the icon or the context, or the slot holds
            // Composer.a_2.a. A null result is stored as well, so it is also reused.
            if (changed || cached == Composer.a_2.a) {
                cached = icon.loadDrawable(context);
                composerImpl.q(cached);
            }
            Drawable drawable = (Drawable) cached;
            // On a null drawable nothing is drawn and the method returns early, so d gets a
            // RenderIconNullFallback instead of a RenderIconUpdate.
            if (drawable == null) {
                z2_2 scope = composerImpl.Y();
                if (scope != null) {
                    scope.d = new RenderIconNullFallback(this, icon, i);
                    return;
                }
                return;
            }
            renderDrawable(drawable, composerImpl, 48);
        } else {
            composerImpl.E();
        }
        z2_2 updateScope = composerImpl.Y();
        if (updateScope == null) {
            return;
        }
        updateScope.d = new RenderIconUpdate(this, icon, i);
    }
}
