package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import app.chat.ui.QuararaFragment;
import com.evdedex.infra.messaging_ui.activity.QuararaActivity;

/**
 * Hands the picture-in-picture buttons' actions (QuararaActions) of this call's dialog to its page:
 * ending the call closes the call screen, muting the microphone presses the page's mute button.
 */
public final class QuararaActionReceiver extends BroadcastReceiver {

    public final QuararaFragment fragment;

    public QuararaActionReceiver(QuararaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals(fragment.getDialogId(), intent.getStringExtra(QuararaActivity.EXTRA_DIALOG_ID))) {
            return;
        }
        String action = intent.getAction();
        WebView webView = fragment.getWebView();
        if ("action.end_call".equals(action)) {
            fragment.closeQuarara();
        } else if ("action.mute_mic".equals(action) && webView != null) {
            webView.evaluateJavascript(WebScripts.elementRef(WebScripts.elementById(
                    QuararaFragment.QUARARA_MUTE_BUTTON_ELEMENT_ID)) + ".click()", null);
        }
    }
}
