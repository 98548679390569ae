package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.orange.mysosh.R;

/**
 * View binding of layout fragment_dashboard_geoloc_feedback (the class the build's view binding would
 * generate): the Compose host of the technician-visit feedback.
 */
public final class FeedbackBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView composeView;

    private FeedbackBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.composeView = rootView.findViewById(R.id.compose_view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FeedbackBinding bind(View root) {
        return new FeedbackBinding((FrameLayout) root);
    }
}
