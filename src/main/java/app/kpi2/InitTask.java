/*
 * Runs kernel start-up as a Kotlin function. A kernel below status 10 is moved to 10 and started
 * by posting message 50 to its handler. An already started kernel is either handed the new
 * listener or, at status 50, reset and started again. The crash handler is registered in every
 * case.
 */
package app.kpi2;

import android.app.Notification;
import android.os.Handler;

import com.v3d.android.library.mscore.MScoreSDK;
import alerting.log.LogUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import event.model.EventType2;
import app.test.TestStateListener;

public final class InitTask implements Function0<Unit>
{
  public final Kernel2               kernel;
  public final TestStateListener listener;
  public final boolean               flag;
  public final Notification        notification;

  public InitTask(final Kernel2 kernel, final TestStateListener param2, final boolean param3, final Notification notification)
  {
    this.kernel       = kernel;
    this.listener     = param2;
    this.flag         = param3;
    this.notification = notification;
  }

  @Override
  public final Unit invoke()
  {
    Kernel2   kernel3 = kernel;
    int           status  = kernel3.status;
    Handler handler = kernel3.handler;
    final TestStateListener kernelListener = listener;
    boolean       flag2   = flag;
    Notification  notification2    = notification;
    if(status < 10)
    {
      kernel3.setStatus(10);
      // The SDK flag only ever goes from false to true here; a later call passing false leaves it
      // set.
      if(!Kernel2.SDK_INITIALIZED) Kernel2.SDK_INITIALIZED = flag2;
      kernel3.configuration = kernelListener;
      kernel3.notification = notification2;
      handler.sendMessage(handler.obtainMessage(50));
    }
    else
    {
      LogUtils.logWarning("Kernel", "Kernel is already initialized (" + kernel3.status + ")");
      switch(kernel3.status)
      {
        // At 20, 30 or 40 the listener is stored and told at once that start-up completed, with no
        // restart.
        case 20:
        case 30:
        case 40:
          kernel3.configuration = kernelListener;
          kernelListener.onCompleted();
          break;
        // Status 50 raises the stopped-or-killed event before repeating the fresh start-up steps;
        // any other status at or above 10 only logs the warning.
        case 50:
          LogUtils.logError("Kernel", "Try to restore the kernel state");
          kernel3.configuration = null;
          kernel3.onKernelEvent(EventType2.DQA_STOPPED_OR_KILLED);
          kernel3.setStatus(10);
          if(!Kernel2.SDK_INITIALIZED) Kernel2.SDK_INITIALIZED = flag2;

          kernel3.configuration = kernelListener;
          kernel3.notification = notification2;
          handler.sendMessage(handler.obtainMessage(50));
          break;
      }
    }
    MScoreSDK.INSTANCE.registerCrashHandler();
    return null;
  }
}
