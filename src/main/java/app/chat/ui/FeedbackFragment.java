package app.chat.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * The feedback (CSAT) screen shown over the conversation (CsatAvailableCallback adds it to the
 * conversation's child fragments and back stack under the tag "FeedbackFragment").
 */
public class FeedbackFragment extends Fragment {

    /** The message of handler that slides the screen out. */
    public static final int SLIDE_OUT_FRAGMENT = 3;

    /**
     * Runs the screen's steps on the main thread; SLIDE_OUT_FRAGMENT takes the screen off its
     * parent's back stack.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == SLIDE_OUT_FRAGMENT && isAdded()) {
            getParentFragmentManager().popBackStack();
            return true;
        }
        return false;
    });

    /** Told the feedback's result (rating, yes/no answer; -1 each when the feedback is skipped). */
    public ResultListener resultListener;

    /** What the screen asks for. */
    public FeedbackType feedbackType;

    public enum FeedbackType {
        CSAT
    }

    public interface ResultListener {
        void onResult(int rating, int answer);
    }
}
