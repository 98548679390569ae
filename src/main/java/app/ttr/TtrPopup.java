package app.ttr;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

/**
 * The time-to-respond snackbar of the conversation (TtrPresenter sets it up, TtrBroadcastReceiver
 * shows it): its anchor, its text and whether the text gives the time.
 */
public final class TtrPopup {

    public enum DisplayMode {
        TIMESTAMP,
        SHORTLY
    }

    public WeakReference<View> anchor;
    public DisplayMode displayMode;
    /** The text shown, a format taking the time in TIMESTAMP mode. */
    public String message;
    public Snackbar snackbar;
}
