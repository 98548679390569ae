/*
 * Shows a secured (PCI) form in a WebView inside a conversation's child fragment. The arguments
 * supply the URL, invitation id and title, and on attach the parent QuararaHost, or a no-op host,
 * becomes the callback told to show the form. The page reports progress through the "android"
 * JavaScript bridge. A viewed state marks the form viewed. A submit stores the token, submits the
 * form and posts an OrientationRestoreRunnable. An error, abort or unknown state shows a leave
 * dialog, and error and abort also set the form status. While the fragment is started, the
 * activity is pinned to its current orientation.
 */
package app.chat.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.common.Log2;
import app.conversation2.FormState;
import app.messaging.callbacks.SdkInstanceHolder;
import app.util3.WebViewHelper;
import attachment.TextViewFactory;
import com.orange.mysosh.R;
import app.status.AcceptStatus;
import config.FeatureFlags;
import org.json.JSONException;
import org.json.JSONObject;
import app.errors.ErrorCode;

public class SecuredFormFragment extends Fragment {

    private static final String TAG = "SecuredFormFragment";
    /**
     * Set in onAttach and non-null from then on; onActivityCreated calls it, so it relies on
     * attach having run first.
     */
    public QuararaHost formCallback;
    public String formTitle;
    public String url;
    public WebView webView;
    public String invitationId;
    /**
     * The last state string received from the page; it is written inside the JavaScript bridge
     * call, which runs off the UI thread.
     */
    public String pciState = null;

    /**
     * -1 means nothing has been saved yet; holdCurrentOrientation stores the activity's requested
     * orientation here only on its first run, so later onStart calls do not overwrite it with the
     * pinned value.
     */
    public int savedOrientation = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Falls back to a no-op host when the parent isn't a QuararaHost, so formCallback is
        // never null once the fragment is attached.
        Fragment parent = getParentFragment();
        if (parent instanceof QuararaHost) {
            formCallback = (QuararaHost) parent;
        } else {
            formCallback = new QuararaHost.NoOpQuararaHost();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log2.debug(TAG, "onActivityCreated");
        formCallback.showForm(formTitle, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log2.debug(TAG, "On Create");
        if (getArguments() != null) {
            url = getArguments().getString("url");
            invitationId = getArguments().getString("invitation_id");
            formTitle = getArguments().getString("form_title");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log2.debug(TAG, "onActivityCreated");
        View rootView = inflater.inflate(R.layout.lpmessaging_ui_form_layout, container, false);
        webView = (WebView) rootView.findViewById(R.id.lpmessaging_ui_webview);

        // The url is read again here with no null check on the arguments, so this fragment has to
        // be created with arguments.
        url = getArguments().getString("url");
        Log2.debug(TAG, "Url = " + url);

        WebSettings settings = webView.getSettings();
        // Content and file URLs are refused and media may start without a tap; JavaScript is
        // enabled because the page reports back through the bridge.
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setMediaPlaybackRequiresUserGesture(false);

        settings.setJavaScriptEnabled(true);

        // setForceDark exists from API 29, hence the SDK check; dark is forced on only when both
        // dark-mode flags are on, and every other combination forces it off.
        if (Build.VERSION.SDK_INT > 28) {
            if (FeatureFlags.isEnabled(R.bool.isDarkModeOn) && FeatureFlags.isEnabled(R.bool.darkMode_force_enable_for_webView)) {
                settings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                settings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }

        PciJsInterface pciJsInterface = new PciJsInterface();
        // The page reaches this object as window.android, so the name must match the one the
        // page's script calls.
        webView.addJavascriptInterface(pciJsInterface, "android");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log2.debug(TAG, "onPageFinished sdk - " + Build.VERSION.SDK_INT);
                webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", new SecuredFormHtmlCallback());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log2.warn(TAG, "PCI receive  error: " + error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log2.warn(TAG, "PCI receive http error: " + errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log2.warn(TAG, "PCI receive  redirect: " + url);
                return false;
            }
        });

        webView.loadUrl(url);
        // Setting a click listener makes the root clickable, so taps on empty parts of the form
        // are consumed here and do not pass to views underneath.
        rootView.setOnClickListener(new NoOpClickListener());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            WebViewHelper.resume(webView);
        }
        holdCurrentOrientation();
    }


    // Locks the activity to its current orientation while the form is shown, remembering the previous request once.
    private void holdCurrentOrientation() {
        // Example: in landscape the configuration is ORIENTATION_LANDSCAPE, so the activity is
        // locked to SCREEN_ORIENTATION_LANDSCAPE; an undefined configuration leaves the requested
        // orientation unchanged, though the log still labels it landscape.
        int config = getResources().getConfiguration().orientation;
        Log2.debug(TAG, "holdCurrentOrientation: config = " + (config == Configuration.ORIENTATION_PORTRAIT ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));
        Log2.debug(TAG, "holdCurrentOrientation: old orientation = " + requireActivity().getRequestedOrientation());
        if (savedOrientation == -1) {
            savedOrientation = requireActivity().getRequestedOrientation();
        }
        Log2.debug(TAG, "holdCurrentOrientation: Getting old orientation: " +     savedOrientation);
        if (config == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (config == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    public class PciJsInterface {

        @JavascriptInterface
        public void onPCIMessage(String pciMessage) {

            try {
                // A malformed message or a missing state key throws JSONException, which is only
                // logged, so no dialog is shown.
                JSONObject pciMessageJson = new JSONObject(pciMessage);
                pciState = pciMessageJson.getString("state");
                Log2.debug("WebAppInterface", "the state is: " + pciState);
                // States are compared case-insensitively, so "Submit" and "SUBMIT" both submit.
                if (pciState.equalsIgnoreCase("viewed")) {
                    reportViewed();
                } else if (pciState.equalsIgnoreCase("submit")) {
                    String token = pciMessageJson.getString("token");
                    // The form is looked up by the invitation id from the arguments; the token is
                    // set on it before submitForm runs, and a missing token throws before anything
                    // is stored.
                    SdkInstanceHolder.getInstance().state.forms.getForm(invitationId).token = token;
                    SdkInstanceHolder.getInstance().state.forms.submitForm(invitationId, null);
                    // requireActivity throws if the fragment has detached by the time the page
                    // reports; UI work is posted through runOnUiThread because this method runs on
                    // the bridge thread.
                    requireActivity().runOnUiThread(new OrientationRestoreRunnable(SecuredFormFragment.this));
                } else if (pciState.equalsIgnoreCase("error")) {
                    // Error and aborted follow the same steps: set the form status, report the
                    // matching accept status, then show the leave dialog on the UI thread.
                    SdkInstanceHolder.getInstance().state.forms.getForm(invitationId).setStatus(FormState.FormStatus.ERROR);
                    SdkInstanceHolder.getInstance().state.forms.updateAcceptStatus(SdkInstanceHolder.getInstance().state.forms.getForm(invitationId), AcceptStatus.ERROR);
                    requireActivity().runOnUiThread(SecuredFormFragment.this::showLeaveDialog);
                } else if (pciState.equalsIgnoreCase("aborted")) {
                    SdkInstanceHolder.getInstance().state.forms.getForm(invitationId).setStatus(FormState.FormStatus.ABORTED);
                    SdkInstanceHolder.getInstance().state.forms.updateAcceptStatus(SdkInstanceHolder.getInstance().state.forms.getForm(invitationId), AcceptStatus.ABORTED);
                    requireActivity().runOnUiThread(SecuredFormFragment.this::showLeaveDialog);
                } else {
                    // Any other state string is logged and also ends in the leave dialog, but the
                    // form status is not changed.
                    Log2.info("WebAppInterface", "Couldn't parse the response");
                    requireActivity().runOnUiThread(SecuredFormFragment.this::showLeaveDialog);
                }


            } catch (JSONException e) {
                Log2.error("WebAppInterface", ErrorCode.ERR_000000E6, "Exception while parsing json.", e);
            }

        }
    }

    /**
     * In the shown code this is called only from the bridge on a viewed state, so it runs on that
     * thread rather than the UI thread.
     */
    public void reportViewed() {
        SdkInstanceHolder.getInstance().state.forms.getForm(invitationId).setStatus(FormState.FormStatus.VIEWED);
        SdkInstanceHolder.getInstance().state.forms.updateAcceptStatus(SdkInstanceHolder.getInstance().state.forms.getForm(invitationId), AcceptStatus.VIEWED);
    }

    public void showLeaveDialog() {
        // Builds views and a dialog, so it must run on the UI thread; the bridge posts it through
        // runOnUiThread.
        final AlertDialog alertDialog = new AlertDialog.Builder(requireContext(), R.style.LpAlertDialogCustom).create();

        alertDialog.setCustomTitle(TextViewFactory.createTitleView(getActivity(), R.string.lpmessaging_ui_pci_leave_dialog_title));
        alertDialog.setMessage(getString(R.string.lpmessaging_ui_pci_leave_dialog_description));

        // The neutral button gets an OrientationDialogClickListener for this fragment and the
        // negative button a DismissDialogListener; no positive button is set.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.lpmessaging_ui_pci_leave_dialog_btn_positive), new OrientationDialogClickListener(SecuredFormFragment.this));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.lpmessaging_ui_pci_leave_dialog_btn_negative), new DismissDialogListener());

        alertDialog.show();
    }
}
