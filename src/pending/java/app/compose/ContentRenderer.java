/*
 * Passes enabled and content to FragmentHost.Content unless the branch calling E is taken. It then
 * stores a ContentInvoker with the same arguments in the scope returned by Y.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.s_2;
import androidx.compose.runtime.z2_2;

import app.backpress.FragmentHost;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContentRenderer {
    public static final void RenderContent(boolean enabled, @NotNull Function2 content, @Nullable Composer composer, int changed) {
        s_2 restartGroup = composer.g(1818896922);
        // Sets 2 or 4 for enabled and 16 or 32 for content, ORed with changed. The h() test needs
        // bits 2 and 16 set and bit 1 clear: with both calls false and changed 0, dirty is 18.
        int dirty = (restartGroup.a(enabled) ? 4 : 2) | changed | (restartGroup.z(content) ? 32 : 16);
        if ((dirty & 0x13) == 18 && restartGroup.h()) {
            restartGroup.E();
        } else {
            FragmentHost.Content(enabled, content, restartGroup, dirty & 0x7E);
        }
        z2_2 scope = restartGroup.Y();
        if (scope != null) {
            scope.d = new ContentInvoker(enabled, content, changed);
        }
    }
}
