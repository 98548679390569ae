/*
 * A single click listener that picks one of two actions on a stored target by its integer kind.
 * Kind 0 skips the feedback (CSAT) screen: it logs, posts a message to the fragment's handler,
 * reports -1/-1 to the fragment's result listener and tells the SDK state listener that CSAT was
 * skipped. Every other kind sends a spam qualification to a call spam report view.
 */
package chat.ui;

import android.view.View;

import com.evdedex.infra.messaging_ui.toolbar.ConversationToolBar;
import com.orange.care.antispam.overlay.CallSpamReportView;

import app.chat.ui.FeedbackFragment;
import app.common.Log2;
import app.messaging.callbacks.SdkInstanceHolder;

import spam.SpamStatus;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 expects a FeedbackFragment; any other kind
        // casts the target to CallSpamReportView. A mismatched target throws ClassCastException.
        switch (kind) {
            case 0:
                FeedbackFragment fragment = (FeedbackFragment) target;
                int toolbarId = ConversationToolBar.toolbarId;
                FeedbackFragment callbacks = fragment;
                // Dereferences the fragment, so a null target fails here with NullPointerException
                // before any logging.
                callbacks.getClass();
                Log2.log("FeedbackFragment", "CSAT_FLOW: skipFeedBackScreen, sendEmptyMessage SLIDE_OUT_FRAGMENT");
                // The log line above names this message SLIDE_OUT_FRAGMENT.
                callbacks.handler.sendEmptyMessage(3);
                callbacks.resultListener.onResult(-1, -1);
                // A null at any link in this chain throws NullPointerException, after the handler
                // message and result have already been sent.
                SdkInstanceHolder.getInstance().state.listener.onCsatSkipped();
                return;
            default:
                // Kind 3, or any value other than 0 and 2, also lands here and reports SCAM.
                CallSpamReportView view = (CallSpamReportView) target;
                // Kind 1 reports the SCAM qualification, kind 2 TELEMARKETING.
                view.reportQualification(kind == 2 ? SpamStatus.TELEMARKETING : SpamStatus.SCAM);
                return;
        }
    }
}
