/*
 * Adapts an Android CompoundButton check listener to a ChangeHandler, calling onChange on every
 * toggle without passing on the button or its new checked state.
 */
package app.ui6;

import android.widget.CompoundButton;

import app.ui.ChangeHandler;

public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {

    public final ChangeHandler callback;

    public CheckedChangeAdapter(final ChangeHandler input) {
        this.callback = input;
    }

    @Override
    public void onCheckedChanged(final CompoundButton view, final boolean isChecked) {
        callback.onChange();
    }
}
