package app.backpress;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.tooling.PreviewActivity;
import androidx.lifecycle.s1_2;
import androidx.lifecycle.t1_2;

import org.jetbrains.annotations.NotNull;

import savedstate.SavedStateViewOwners;
import state.ComposableLambda;

/**
 * A convenience method used to set the specified [composable] as the content of the [PreviewActivity] instance.
 * It is responsible for setting up any lifecycle or SavedStateRegistry owners.
 */
public final class PreviewContentKt {
    /**
     * Both dimensions wrap content, so a new ComposeView is sized by its composable rather than
     * filling the window.
     */
    @NotNull
    public static final ViewGroup.LayoutParams wrapParams =
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public PreviewContentKt() {
    }

    public static void setPreviewContent(PreviewActivity activity, ComposableLambda content) {
        ViewGroup contentParent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        View hostView0 = contentParent.getChildAt(0);
        // Only the first child of the content frame is checked; any other view there leads to a
        // new ComposeView.
        ComposeView hostView = hostView0 instanceof ComposeView ? (ComposeView) hostView0 : null;

        if (hostView != null) {
            // Reusing the view only replaces its content; the owner setup further down is skipped.
            hostView.setParentCompositionContext(null);
            hostView.setContent(content);
            return;
        }

        ComposeView composeView2 = new ComposeView(activity, null, 6);

        composeView2.setParentCompositionContext(null);
        composeView2.setContent(content);

        View root = activity.getWindow().getDecorView();
        // The activity is set as owner on the decor view only where the matching lookup returns
        // null, so owners set earlier are kept.
        if (s1_2.a(root) == null) {
            s1_2.b(root, activity);
        }
        if (t1_2.a(root) == null) {
            t1_2.b(root, activity);
        }
        if (SavedStateViewOwners.findOwner(root) == null) {
            SavedStateViewOwners.setOwner(root, activity);
        }

        // Replaces the window content with the new ComposeView at wrapParams size.
        activity.setContentView(composeView2, wrapParams);
    }

}
