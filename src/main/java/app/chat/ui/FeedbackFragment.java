package app.chat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.widget.TextViewKt;
import androidx.fragment.app.Fragment;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.orange.mysosh.R;

import kotlin.Unit;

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

    /** The survey's answers: yes/no, the stars (the rating chosen, 0 for none), the comment. */
    public View yesOption;
    public View noOption;
    public int rating;
    public String comment;
    private ViewGroup stars;
    private View submit;

    /** The conversation the survey is shown over; it takes the answers. */
    public ConversationFragment host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lpmessaging_ui_feedback_layout, container, false);
        host = (ConversationFragment) getParentFragment();
        yesOption = view.findViewById(R.id.lpmessaging_ui_feedback_yes);
        noOption = view.findViewById(R.id.lpmessaging_ui_feedback_no);
        // the first commit's listener of this name selects the yes answer
        yesOption.setOnClickListener(new NoOptionClickListener(this));
        noOption.setOnClickListener(v -> {
            yesOption.setSelected(false);
            noOption.setSelected(true);
            updateUi();
        });
        stars = view.findViewById(R.id.lpmessaging_ui_feedback_stars);
        for (int i = 0; i < stars.getChildCount(); i++) {
            ImageView star = (ImageView) stars.getChildAt(i);
            star.setTag(i + 1);
            star.setOnClickListener(new RatingStarClickListener(this, star));
        }
        TextViewKt.doAfterTextChanged((EditText) view.findViewById(R.id.lpmessaging_ui_feedback_comment), text -> {
            comment = String.valueOf(text);
            return Unit.INSTANCE;
        });
        submit = view.findViewById(R.id.lpmessaging_ui_feedback_submit);
        submit.setOnClickListener(new SubmitClickListener(this));
        updateUi();
        return view;
    }

    /** The survey is sent once a rating is chosen. */
    public void updateUi() {
        submit.setEnabled(rating > 0);
    }

    /** The stars up to the rating show chosen. */
    public void updateStars() {
        for (int i = 0; i < stars.getChildCount(); i++) {
            stars.getChildAt(i).setSelected(i < rating);
        }
    }

    /** The survey slides out and the conversation shows again with its input bar. */
    public void closeFeedback() {
        handler.sendEmptyMessage(SLIDE_OUT_FRAGMENT);
        host.setInputVisible(true);
    }

    public enum FeedbackType {
        CSAT
    }

    public interface ResultListener {
        void onResult(int rating, int answer);
    }
}
