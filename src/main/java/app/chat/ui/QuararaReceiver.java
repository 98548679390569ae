/*
 * Handles an intent that carries a dialog id, a brand id and a main-dialog-resolved flag. When the
 * dialog id matches the fragment's, it loads stored metadata for that brand and dialog. It closes
 * the Quarara screen if the metadata shows no active call or the main dialog is resolved.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.broadcast2.ReceiverRegistration;
import app.common.Log2;
import app.common.Logger;
import app.conversation2.QuaraRaMetadata;
import app.messaging.tasks.QuaraRaManager;

public final class QuararaReceiver implements ReceiverRegistration.IntentHandler {
  public final QuararaFragment fragment;

  public QuararaReceiver(QuararaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void handle(Context context, Intent intent) {
    String callbackId = intent.getStringExtra("dialogId");
    String brandId = intent.getStringExtra("brandId");
    boolean isMainDialogResolved = intent.getBooleanExtra("isMainDialogResolved", false);
    QuararaFragment fragment = this.fragment;
    // TextUtils.equals treats two nulls as equal, so a missing extra matches a fragment with no
    // dialog id.
    if (TextUtils.equals(fragment.getDialogId(), callbackId)) {
      QuaraRaManager.INSTANCE.getClass();
      QuaraRaMetadata metadata = QuaraRaManager.loadMetadata(brandId, callbackId);
      Logger logger = Log2.logger;
      Log2.debug("QuararaFragment", "QuaraRaLogic cobrowsefragment registerQuararaReceivedReceiver brandId: " + brandId + "" + " callback " + callbackId + "" + "   mDialogId:" + fragment.getDialogId() + "   metdata: " + (metadata != null));
      // && binds tighter than ||. A resolved main dialog closes the screen whatever the metadata
      // says, while missing metadata alone never closes it.
      if (metadata != null && !metadata.isCallActive() || isMainDialogResolved) {
        fragment.closeQuarara();
      }
    }
  }
}
