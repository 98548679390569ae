package com.orange.care.core.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.orange.mysosh.R;

/**
 * A fragment that shows a progress indicator until its content is shown. The content is set with
 * {@link #setContentView(int)} or {@link #setContentView(View)} (it replaces the previous one) and
 * shown or hidden again with {@link #setContentShown(boolean, boolean)}.
 */
public class IcsProgressFragment extends Fragment {

    protected View progressContainer;
    private ViewGroup contentContainer;
    private View contentView;
    protected boolean contentShown;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ics_progress, container, false);
    }

    @Override
    public void onDestroyView() {
        contentShown = false;
        progressContainer = null;
        contentContainer = null;
        contentView = null;
        super.onDestroyView();
    }

    /** The content set last, or null before any is set. */
    public View getContentView() {
        return contentView;
    }

    public void setContentView(@LayoutRes int layoutResId) {
        ensureContent();
        setContentView(LayoutInflater.from(requireContext()).inflate(layoutResId, contentContainer, false));
    }

    public void setContentView(View view) {
        ensureContent();
        if (contentView != null) {
            int index = contentContainer.indexOfChild(contentView);
            contentContainer.removeView(contentView);
            contentContainer.addView(view, index);
        } else {
            contentContainer.addView(view);
        }
        contentView = view;
    }

    /** Shows the content (true) or the progress indicator (false), with a fade when animate is true. */
    public void setContentShown(boolean shown, boolean animate) {
        ensureContent();
        if (contentShown == shown) {
            return;
        }
        contentShown = shown;
        View in = shown ? contentContainer : progressContainer;
        View out = shown ? progressContainer : contentContainer;
        if (animate) {
            out.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            in.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        } else {
            out.clearAnimation();
            in.clearAnimation();
        }
        out.setVisibility(View.GONE);
        in.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the progress and content containers of the view just created, so the screen starts
     * on the progress indicator until its content is shown. Screens call it once their activity
     * is created.
     */
    public void setupViews() {
        ensureContent();
    }

    /**
     * The host's action bar: the up control shows when canUpClose, and with tabs right under it
     * the bar loses its elevation so bar and tabs read as one header. Does nothing without a
     * support action bar.
     */
    public void setActionBarState(boolean canUpClose, boolean hasTabs) {
        ActionBar bar = supportActionBar();
        if (bar == null) {
            return;
        }
        bar.setDisplayHomeAsUpEnabled(canUpClose);
        if (hasTabs) {
            bar.setElevation(0f);
        }
    }

    /**
     * Shows or hides the app logo in the host's action bar. The action bar switches the logo at
     * once, so animate has no visible effect there. Does nothing without a support action bar.
     */
    public void showHeaderLogo(boolean show, boolean animate) {
        ActionBar bar = supportActionBar();
        if (bar == null) {
            return;
        }
        bar.setDisplayShowHomeEnabled(show);
        bar.setDisplayUseLogoEnabled(show);
    }

    /**
     * Gives each text view under root that shows a text and has no content description its
     * current text as description (what a screen reader announces for it).
     */
    public void setInitialTextContentDescription(View root) {
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            if (textView.getContentDescription() == null && !TextUtils.isEmpty(textView.getText())) {
                textView.setContentDescription(textView.getText());
            }
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setInitialTextContentDescription(group.getChildAt(i));
            }
        }
    }

    @Nullable
    private ActionBar supportActionBar() {
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    private void ensureContent() {
        if (contentContainer != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        progressContainer = root.findViewById(R.id.ics_progress_container);
        contentContainer = root.findViewById(R.id.ics_content_container);
        if (progressContainer == null || contentContainer == null) {
            throw new IllegalStateException("The view of an IcsProgressFragment must come from its onCreateView");
        }
        contentShown = contentContainer.getVisibility() == View.VISIBLE;
    }
}
