/*
 * Whenever the view it is attached to gains focus, clears that focus and requests focus on the
 * given ImageView; losing focus does nothing.
 */
package viewbuilder;

import android.view.View;
import android.widget.ImageView;

public final class FocusRedirectListener implements View.OnFocusChangeListener {

    public final ImageView imageView;

    public FocusRedirectListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.clearFocus();
            imageView.requestFocus();
        }
    }
}
