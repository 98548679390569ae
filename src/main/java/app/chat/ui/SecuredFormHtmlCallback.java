/*
 * Casts the received value to a string and passes it to StringLogHelper with the prefix "HTML="
 * and the SecuredFormFragment tag.
 */
package app.chat.ui;

import android.webkit.ValueCallback;

import app.common.Log2;
import app.common.Logger;

/**
 * Logs the HTML received for the SecuredForm page.
 */
public final class SecuredFormHtmlCallback implements ValueCallback {
  @Override
  public final void onReceiveValue(Object value) {
    String html = (String) value;
    Logger logger = Log2.logger;
    StringLogHelper.logConcat("HTML=", html, "SecuredFormFragment");
  }

}
