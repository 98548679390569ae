/*
 * Stores the dialog id as the fragment's CSAT conversation id, then dismisses the TTR snackbar if
 * it is showing. Finally it hides the keyboard for the fragment's activity.
 */
package app.chat.ui;

import com.google.android.material.snackbar.Snackbar;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;

import app.audio.DialogHelper;
import app.ttr.TtrPopup;
import app.ttr.TtrPresenter;

public final class ClearSnackbarRunnable implements Runnable {
  public final ConversationFragment fragment;
  public final String dialogId;

  public ClearSnackbarRunnable(ConversationFragment fragment, String dialogId) {
    this.fragment = fragment;
    this.dialogId = dialogId;
  }

  @Override
  public final void run() {
    ConversationFragment fragment = this.fragment;
    fragment.csatConversationId = this.dialogId;
    TtrPresenter presenter = fragment.ttrPresenter;
    if (presenter != null) {
      // Whenever the presenter exists, its popup is read without a null check, so the popup must
      // be non-null then. Only the snackbar inside it is checked.
      TtrPopup popup = presenter.ttrPopup;
      Snackbar snackbar = popup.snackbar;
      if (snackbar != null && snackbar.isShown()) {
        popup.snackbar.dismiss();
      }
    }

    DialogHelper.hideKeyboard(fragment.getActivity());
  }
}
