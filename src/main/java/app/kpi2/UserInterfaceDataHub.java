/*
 * Holds the listener list and a main-looper Handler, and exposes a binder stub whose onNewData
 * posts a ListNotifier for this hub to the main thread, so notification work leaves the binder
 * thread.
 */
package app.kpi2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * UserInterfaceDataHub Class Declaration
 */
public final class UserInterfaceDataHub {

  public final ArrayList listeners = new ArrayList();
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final OnNewDataListener.Stub onNewDataListener;

  public UserInterfaceDataHub() {
    onNewDataListener = new OnNewDataListener.Stub() {
      {
        // Registering the descriptor lets queryLocalInterface with this string return the stub
        // itself to callers in the same process.
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.userinterfacedata.IOnNewDataListener");
      }

      @Override
      public final void onNewData() {
        handler.post(new ListNotifier(UserInterfaceDataHub.this));
      }
    };
  }
}
