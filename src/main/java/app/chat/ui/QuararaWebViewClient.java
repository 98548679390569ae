/*
 * WebViewClient for a QuararaFragment. After each page finishes, it evaluates a script that
 * returns the document's HTML and hands the result to HtmlLogCallback. The first time this happens
 * inside a QuararaActivity, it creates the fragment's Handler and posts a MuteStatePoller one
 * second later. Resource and HTTP errors are only logged.
 */
package app.chat.ui;

import android.os.Build;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import app.common.Log2;
import com.evdedex.infra.messaging_ui.activity.QuararaActivity;

/**
 * WebView client for QuararaFragment; it lets the WebView follow redirects and logs load errors.
 */
public class QuararaWebViewClient extends WebViewClient {
    public final QuararaFragment quararaFragment;

    public QuararaWebViewClient(QuararaFragment quararaFragment) {
        this.quararaFragment = quararaFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log2.debug("QuararaFragment", "onPageFinished sdk - " + Build.VERSION.SDK_INT);
        // The script wraps the root element's innerHTML back in html tags and returns it as the
        // evaluation result.
        quararaFragment.getWebView().evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", new HtmlLogCallback());
        FragmentActivity activity = quararaFragment.getActivity();
        // The ready check is scheduled only once and only inside a QuararaActivity; handler
        // stays set, so later page loads don't queue another.
        if (quararaFragment.getHandler() == null && activity instanceof QuararaActivity) {
            quararaFragment.setHandler(new Handler());
            // The delay is 1000 ms; MuteStatePoller is an inner class, so it is created through
            // the fragment instance.
            quararaFragment.getHandler().postDelayed(quararaFragment.new MuteStatePoller(), 1000L);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The error is only logged; the fragment is not told about the failure.
        Log2.warn("QuararaFragment", "PCI receive  error: " + error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Log2.warn("QuararaFragment", "PCI receive http error: " + errorResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log2.warn("QuararaFragment", "PCI receive  redirect: " + url);
        return false;
    }
}
