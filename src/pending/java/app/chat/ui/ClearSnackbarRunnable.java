package app.chat.ui;

import com.google.android.material.snackbar.Snackbar;
import com.evdedex.infra.messaging_ui.fragment.a_2;

import app.audio.KeyboardUtils;
import app.ttr.TtrPopup;
import app.ttr.TtrPresenter;

/**
 * Snackbar and keyboard cleanup without the CSAT screen, used when CSAT is not opened.
 */
public final class ClearSnackbarRunnable implements Runnable {
  public final a_2 fragment;
  public final String dialogId;

  public ClearSnackbarRunnable(a_2 fragment, String dialogId) {
    this.fragment = fragment;
    this.dialogId = dialogId;
  }

  @Override
  public final void run() {
    a_2 fragment = this.fragment;
    // The dialog id is stored even though no feedback screen follows.
    fragment.J = this.dialogId;
    TtrPresenter presenter = fragment.E;
    if (presenter != null) {
      TtrPopup popup = presenter.ttrPopup;
      Snackbar snackbar = popup.snackbar;
      if (snackbar != null && snackbar.isShown()) {
        popup.snackbar.dismiss();
      }
    }

    // Runs posted to the UI handler, so the keyboard is hidden on the main thread.
    KeyboardUtils.hideKeyboard(fragment.getActivity());
  }
}
