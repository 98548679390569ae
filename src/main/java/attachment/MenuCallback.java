/*
 * Contract for a menu-like component with four callbacks. NoOpMenuCallback gives every one an
 * empty body, so callers can hold a non-null callback that ignores all calls.
 */
package attachment;

import android.view.View;

public interface MenuCallback {

    public final class NoOpMenuCallback implements MenuCallback {
        @Override
        public final void dismiss() {
        }

        @Override
        public final void reset() {
        }

        @Override
        public final void setOnClickListener(View.OnClickListener onClickListener) {
        }

        @Override
        public final void showPage(int index, String text) {
        }
    }

    void dismiss();

    void reset();

    void setOnClickListener(View.OnClickListener onClickListener);

    void showPage(int index, String text);
}
