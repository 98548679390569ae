/*
 * Receives the list of dialogs for a conversation and checks whether any of them is in the
 * post-survey phase. If none is and the conversation id is non-empty, it fetches the consumer for
 * that id and hands the result to CsatAvailableCallback. Otherwise it posts ClearSnackbarRunnable
 * to the shared analytics handler.
 */
package app.chat.ui;

import android.text.TextUtils;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;

import app.broadcast2.AnalyticsConfig;
import app.conversation2.DialogModel;
import app.messaging.callbacks.Account2;
import model.ConversationPhase;
import async.AsyncRequest;

import java.util.ArrayList;
import java.util.Iterator;

public final class PostSurveyCheckCallback implements AsyncRequest.ResultCallback {
  public final String callbackId;
  public final Account2 session;
  public final ConversationFragment fragment;
  public final String conversationId;

  public PostSurveyCheckCallback(ConversationFragment fragment, String conversationId,
                          Account2 session, String callbackId) {
    this.fragment = fragment;
    this.conversationId = conversationId;
    this.session = session;
    this.callbackId = callbackId;
  }

  @Override
  public final void onResult(Object result) {
    ArrayList<DialogModel> dialogs = (ArrayList) result;
    boolean hasPostSurvey;
    // The labeled block sets hasPostSurvey to true at the first post-survey dialog and jumps out.
    // The false assignment therefore runs only when nothing matched, and an empty list gives
    // false.
    search: {
      Iterator iterator = dialogs.iterator();

      while(iterator.hasNext()) {
        DialogModel dialog = (DialogModel)iterator.next();
        if (dialog.type == ConversationPhase.POST_SURVEY) {
          hasPostSurvey = true;
          break search;
        }
      }

      hasPostSurvey = false;
    }

    ConversationFragment fragment = this.fragment;
    String callbackId = this.callbackId;
    if (!hasPostSurvey) {
      String conversationId = this.conversationId;
      if (!TextUtils.isEmpty(conversationId)) {
        AsyncRequest request = this.session.consumerInfo.fetchConsumer(conversationId);
        // The CSAT callback receives callbackId as its dialog id, while conversationId is used
        // only for the consumer fetch.
        request.callback = new CsatAvailableCallback(fragment, callbackId);
        request.execute();
        return;
      }
    }

    // An empty conversation id also reaches this line, even when no post-survey dialog exists.
    AnalyticsConfig.instance.handler.post(new ClearSnackbarRunnable(fragment, callbackId));
  }
}
