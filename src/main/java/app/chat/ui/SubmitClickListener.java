/*
 * Submit handler on the feedback form. It sends the rating with the yes/no answer, then the rating
 * with the comment, to the fragment's host, and then closes the form.
 */
package app.chat.ui;

import android.view.View;

import app.common.Log2;

public final class SubmitClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;

    public SubmitClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FeedbackFragment fragment = this.fragment;

        // Yes maps to 0, no to 1 and neither to -1; if both are selected, yes wins.
        int yesNoQuestionValue = fragment.yesOption.isSelected() ? 0 : fragment.noOption.isSelected() ? 1 : -1;
        Log2.debug("FeedbackFragment", "Submit button presses. rate: " + fragment.rating + ", yesNoQuestionValue = " + yesNoQuestionValue);

        fragment.host.submitRating(fragment.rating, yesNoQuestionValue);
        fragment.host.submitComment(fragment.rating, fragment.comment);

        Log2.info("FeedbackFragment", "CSAT_FLOW: setSubmitListener");
        fragment.closeFeedback();
    }
}
