/*
 * Star click handler on the feedback form: it reads the star's rating from its Integer tag. Only
 * when that differs from the current rating does it store the value and redraw the stars and the
 * form.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

public final class RatingStarClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;

    public final ImageView star;

    public RatingStarClickListener(FeedbackFragment fragment, ImageView star) {
        this.fragment = fragment;
        this.star = star;
    }

    @Override
    public final void onClick(View v) {
        // The tag must hold an Integer; a missing or different tag makes this unboxing cast fail.
        int i = (Integer) star.getTag();
        if (i != fragment.rating) {
            fragment.rating = i;
            fragment.updateStars();
            fragment.updateUi();
        }
    }
}
