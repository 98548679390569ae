package app.kpi2;

import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import alerting.log.LogUtils;

/**
 * Extension of WebChromeClient for web scenarios: denies popups and geolocation requests from the
 * webapp and reports page load progress.
 */
public final class WebScenarioChromeClient extends WebChromeClient {

  public final WebScenarioRunner host;

  public WebScenarioChromeClient(WebScenarioRunner host) {
    super();
    this.host = host;
  }

  /**
   * false, false denies the request without remembering it, so the next request asks again.
   */
  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    //Deny geolocation requested by webapp
    callback.invoke(origin, false, false);
  }

  @Override
  public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
    //Deny alert popup from webapp
    result.cancel();
    // Returning true tells WebView the dialog was handled, so it shows no default popup.
    return true;
  }

  @Override
  public boolean onJsBeforeUnload(final WebView view, final String url, final String message, final JsResult result) {

    //Confirm leaving the URL
    result.confirm();
    // Confirming automatically means a page can never block navigation away.
    return true;
  }

  @Override
  public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
    //Deny confirm popup from webapp
    result.cancel();
    return true;
  }

  @Override
  public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
    //Deny prompt popup from webapp
    result.cancel();
    return true;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    LogUtils.logVerbose("V3D-EQ-WEB-SCENARIO", "WebChromeClient/onProgressChanged: " + view.getOriginalUrl()+", progress: "+newProgress);
    //Avoid transitionFound on "about:blank" page loaded when start main URL
    if(!"about:blank".equalsIgnoreCase(view.getUrl())) {
      host.stats.markProgress();
    }
  }
}
