/*
 * Mutable holder pairing an Android Context with SdkConfig settings; both start null.
 */
package app.kpi2;

import android.content.Context;

public final class ServiceContext {
   public Context context;
   public SdkConfig settings;
}
