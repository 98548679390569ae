/*
 * Reacts to a consumer lookup result by opening the CSAT feedback screen as a child fragment of
 * the conversation; a null result changes nothing. It first repeats the snackbar and keyboard
 * cleanup that ClearSnackbarRunnable does, then disables any input tooltip. Unless a feedback
 * fragment is already added, it resets the shared feedback state and builds arguments from the
 * agent's nickname, avatar and conversation id. It then pushes the new fragment onto the child
 * back stack with slide animations.
 */
package app.chat.ui;

import android.os.Bundle;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;
import com.orange.mysosh.R;

import app.audio.DialogHelper;
import app.common.Log2;
import app.conversation2.ProfileRequest;
import app.messaging.callbacks.SdkInstanceHolder;
import app.profile.ConversationInfo;
import async.AsyncRequest;
import app.tooltip.TooltipWindow;
import app.ttr.TtrPopup;
import app.ttr.TtrPresenter;

public final class CsatAvailableCallback implements AsyncRequest.ResultCallback {
  public final ConversationFragment fragment;
  public final String dialogId;

  public CsatAvailableCallback(ConversationFragment fragment, String dialogId) {
    this.fragment = fragment;
    this.dialogId = dialogId;
  }

  @Override
  public final void onResult(Object result) {
    ConversationInfo conversationInfo = (ProfileRequest) result;
    // A null result means no agent info is available, and the method ends without touching the UI.
    if (conversationInfo != null) {
      Log2.info("ConversationFragment", "Agent available, showing csat screen.");
      ConversationFragment fragment = this.fragment;
      // dialogId is stored on fragment.csatConversationId first and reused as the conversation id argument below.
      String conversationId = fragment.csatConversationId = this.dialogId;
      TtrPresenter presenter = fragment.ttrPresenter;
      if (presenter != null) {
        TtrPopup popup = presenter.ttrPopup;
        Snackbar snackbar = popup.snackbar;
        if (snackbar != null && snackbar.isShown()) {
          popup.snackbar.dismiss();
        }
      }

      DialogHelper.hideKeyboard(fragment.getActivity());
      String agentNickname = conversationInfo.nickname;
      String agentAvatar = conversationInfo.avatarUrl;
      Log2.debug("ConversationFragment", "Showing FeedbackFragment - agentNickname = " + Log2.mask(agentNickname));
      AmsEnterMessage enterMessage = fragment.enterMessage;
      TooltipWindow tooltip = enterMessage.tooltipWindow;
      if (tooltip != null) {
        // The tooltip is disabled even when its popup window is not showing. The window is
        // dismissed only while it is visible.
        tooltip.setEnabled(false);
        PopupWindow popupWindow = enterMessage.tooltipWindow.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
        }
      }

      Fragment existingFragment = fragment.findFeedbackFragment();
      // If a feedback fragment is found and already added, the whole block is skipped, so repeated
      // results do not stack a second CSAT screen. A found fragment that is not added is removed
      // before the new one is built.
      if (existingFragment == null || !existingFragment.isAdded()) {
        fragment.removeChildFragment(existingFragment);
        // Feedback state lives on the shared SDK instance, so each new CSAT screen starts from a
        // reset state.
        SdkInstanceHolder.getInstance().state.feedbackState.reset();
        Bundle arguments = new Bundle();
        arguments.putString("AGENT_NAME_KEY", agentNickname);
        arguments.putString("AGENT_AVATAR_KEY", agentAvatar);
        arguments.putString("AGENT_CONVERSATION_ID_KEY", conversationId);
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        feedbackFragment.setArguments(arguments);
        // The CSAT type is set as a field on the instance, not stored in the arguments Bundle.
        feedbackFragment.feedbackType = FeedbackFragment.FeedbackType.CSAT;
        ConversationFragment.ChildScreenHost host = fragment.childScreenHost;
        if (host != null) {
          // When a host is set, it is told about the child screen before the transaction is built.
          host.onChildScreenShown(true, feedbackFragment);
        }

        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The same slide-in and slide-out pair is used for enter/exit and for pop enter/pop exit,
        // so going back animates the same way.
        transaction.setCustomAnimations(R.anim.lpmessaging_ui_slide_in, R.anim.lpmessaging_ui_slide_out, R.anim.lpmessaging_ui_slide_in, R.anim.lpmessaging_ui_slide_out);
        transaction.add(R.id.lpui_fragment_child_container, feedbackFragment, "FeedbackFragment");
        // The same "FeedbackFragment" string is used as the fragment tag and the back stack entry.
        transaction.addToBackStack("FeedbackFragment");
        // The input is hidden before the transaction is committed.
        fragment.setInputVisible(false);
        // commit schedules the add for a later pass on the main thread rather than adding the
        // fragment immediately.
        transaction.commit();
      }
    }

  }
}
