package app.chat.ui;

import android.os.Bundle;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.evdedex.infra.messaging_ui.fragment.a_2;
import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;
import com.orange.mysosh.R;

import app.audio.KeyboardUtils;
import app.common.Log2;
import app.conversation2.ProfileRequest;
import app.messaging.callbacks.SdkInstanceHolder;
import app.profile.ConversationInfo;
import async.AsyncRequest;
import app.tooltip.TooltipWindow;
import app.ttr.TtrPopup;
import app.ttr.TtrPresenter;

/**
 * Opens the CSAT feedback screen once the agent profile has loaded.
 */
public final class CsatAvailableCallback implements AsyncRequest.ResultCallback {
  public final a_2 fragment;
  public final String dialogId;

  public CsatAvailableCallback(a_2 fragment, String dialogId) {
    this.fragment = fragment;
    this.dialogId = dialogId;
  }

  @Override
  public final void onResult(Object result) {
    ConversationInfo conversationInfo = (ProfileRequest) result;
    // A null profile does nothing at all: no field update, no snackbar cleanup, no feedback
    // screen.
    if (conversationInfo != null) {
      Log2.info("ConversationFragment", "Agent available, showing csat screen.");
      a_2 fragment = this.fragment;
      // dialogId is stored on fragment.J first and reused as the conversation id argument below.
      String conversationId = fragment.J = this.dialogId;
      TtrPresenter presenter = fragment.E;
      if (presenter != null) {
        TtrPopup popup = presenter.ttrPopup;
        Snackbar snackbar = popup.snackbar;
        if (snackbar != null && snackbar.isShown()) {
          popup.snackbar.dismiss();
        }
      }

      KeyboardUtils.hideKeyboard(fragment.getActivity());
      String agentNickname = conversationInfo.nickname;
      String agentAvatar = conversationInfo.avatarUrl;
      // The nickname is masked before logging.
      Log2.debug("ConversationFragment", "Showing FeedbackFragment - agentNickname = " + Log2.mask(agentNickname));
      AmsEnterMessage enterMessage = fragment.o;
      TooltipWindow tooltip = enterMessage.W;
      // The tooltip is disabled before its popup is dismissed.
      if (tooltip != null) {
        tooltip.setEnabled(false);
        PopupWindow popupWindow = enterMessage.W.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
        }
      }

      Fragment existingFragment = fragment.H();
      // Only one feedback screen is added. An existing fragment that is already added stops the
      // whole step.
      if (existingFragment == null || !existingFragment.isAdded()) {
        fragment.G(existingFragment);
        // Feedback state is reset before the new CSAT fragment is built, so it starts from an
        // empty state.
        SdkInstanceHolder.getInstance().state.feedbackState.reset();
        Bundle arguments = new Bundle();
        arguments.putString("AGENT_NAME_KEY", agentNickname);
        arguments.putString("AGENT_AVATAR_KEY", agentAvatar);
        arguments.putString("AGENT_CONVERSATION_ID_KEY", conversationId);
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        feedbackFragment.setArguments(arguments);
        feedbackFragment.feedbackType = FeedbackFragment.FeedbackType.CSAT;
        com.evdedex.infra.messaging_ui.fragment.b_2 host = fragment.D;
        // With no host the fragment is still added below; only host.i is skipped.
        if (host != null) {
          host.i(true, feedbackFragment);
        }

        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        androidx.fragment.app.a_2 transaction = androidx.fragment.app.o_2.a(childFragmentManager, childFragmentManager);
        transaction.i(R.anim.lpmessaging_ui_slide_in, R.anim.lpmessaging_ui_slide_out, R.anim.lpmessaging_ui_slide_in, R.anim.lpmessaging_ui_slide_out);
        transaction.f(R.id.lpui_fragment_child_container, feedbackFragment, "FeedbackFragment", 1);
        // The same "FeedbackFragment" string is used as the fragment tag and passed to
        // transaction.e.
        transaction.e("FeedbackFragment");
        // fragment.a0(false) is called before transaction.l.
        fragment.a0(false);
        transaction.l();
      }
    }

  }
}
