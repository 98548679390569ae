/*
 * When an asynchronous request delivers conversation info, this builds a spoken accessibility
 * announcement. The agent's nickname is substituted into the format string, or a localized agent
 * label is used when the result is null. The text is then announced from the fragment's view one
 * second later.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.orange.mysosh.R;

import app.conversation2.ProfileRequest;
import app.profile.ConversationInfo;
import async.AsyncRequest;

public final class AccessibilityAnnounceCallback implements AsyncRequest.ResultCallback {
  public final Context context;
  public final String format;
  public final ConversationFragment fragment;

  public AccessibilityAnnounceCallback(ConversationFragment fragment, Context context, String format) {
    this.fragment = fragment;
    this.context = context;
    this.format = format;
  }

  @Override
  public final void onResult(Object result) {
    ConversationInfo conversationInfo = (ProfileRequest) result;
    Object[] args = new Object[1];
    String agentName;
    if (conversationInfo == null) {
      Context context = this.context;
      int agentLabel = R.string.lp_accessibility_agent;
      agentName = context.getString(agentLabel);
    } else {
      agentName = conversationInfo.nickname;
    }

    args[0] = agentName;
    // The format receives one argument, the agent name. With format "%s joined" and nickname
    // "Ana", the announcement is "Ana joined".
    String announcement = String.format(this.format, args);
    View view = this.fragment.getView();
    // When the fragment has no view the announcement is dropped, not retried.
    if (view != null) {
      // The lambda captures the view and text found now, and the 1000 ms delay counts from this
      // post.
      view.postDelayed(() -> view.announceForAccessibility(announcement), 1000L);
    }

  }
}
