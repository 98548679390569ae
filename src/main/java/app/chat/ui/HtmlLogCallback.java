/*
 * Logs a received string value at debug level under the tag HTML.
 */
package app.chat.ui;

import android.webkit.ValueCallback;

import app.common.Log2;

public final class HtmlLogCallback implements ValueCallback {
  @Override
  public final void onReceiveValue(Object html) {
    Log2.debug("HTML", (String) html);
  }
}
