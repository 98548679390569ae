/*
 * Click handler on the feedback form: it clears noOption's selection, marks yesOption as selected,
 * and lets the fragment refresh its UI.
 */
package app.chat.ui;

import android.view.View;

public final class NoOptionClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;

    public NoOptionClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FeedbackFragment fragment = this.fragment;
        fragment.noOption.setSelected(false);
        fragment.yesOption.setSelected(true);
        fragment.updateUi();
    }
}
