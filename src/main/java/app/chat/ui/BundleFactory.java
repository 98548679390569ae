/*
 * Builds a new Bundle with two string entries. If both keys are equal, the second value overwrites
 * the first.
 */
package app.chat.ui;

import android.os.Bundle;

public final class BundleFactory {
  public static Bundle newBundle(String key1, String value1, String key2, String value2) {
    Bundle bundle = new Bundle();
    bundle.putString(key1, value1);
    bundle.putString(key2, value2);
    return bundle;
  }
}
