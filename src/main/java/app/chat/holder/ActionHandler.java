package app.chat.holder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

/**
 * Root of the chat row holders: the row's timestamp view and the message time it shows.
 */
public abstract class ActionHandler extends RecyclerView.ViewHolder {

    public TextView timestampView;

    /**
     * The message time in milliseconds, as text.
     */
    public String rawText;

    public ActionHandler(View view) {
        super(view);
    }

    public abstract void updateTimestamp();

    /** The row's message time (milliseconds), shown. */
    public void setTimestamp(long time) {
        rawText = String.valueOf(time);
        updateTimestamp();
    }

    /** Brings the bound row up to date (its style, its description). */
    public void refresh() {
    }

    /**
     * The time of day of rawTime in the device's 12/24-hour format; no time gives an empty string.
     */
    public String formatText(String rawTime) {
        if (rawTime == null || rawTime.isEmpty()) {
            return "";
        }
        return DateFormat.getTimeFormat(itemView.getContext()).format(new Date(Long.parseLong(rawTime)));
    }

    /** Moves accessibility focus onto the row after the delay (FocusRunnable). */
    public void requestFocusDelayed(long delay) {
        itemView.postDelayed(new FocusRunnable(this), delay);
    }

    /** Lets go of what the row showed before it is bound again (the adapter recycles it). */
    public void recycle() {
    }

    public void performClickAction(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    /**
     * Runs the action of a long click; the click is consumed only when there was one.
     */
    public boolean consumeLongClick(Runnable action) {
        if (action == null) {
            return false;
        }
        action.run();
        return true;
    }
}
