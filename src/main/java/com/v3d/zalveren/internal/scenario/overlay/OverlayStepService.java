/*
 * Bound service that puts a WebView or a YouTube player into an overlay window so a web or video
 * scenario can run outside an activity. onBind reads the test type from the intent extras, creates
 * the matching view and returns the binder of a Messenger. Clients then send code 1 with their
 * replyTo messenger and a scenario in obj to register and start the run, and code 2 to unregister.
 * The service is handed to the runners as owner. Its StepListener callbacks forward progress (300)
 * and finish (200) to every registered client. onDestroy removes whichever view was added.
 */
package com.v3d.zalveren.internal.scenario.overlay;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.part.KpiPart;

import step.Step2;
import app.scenario.VideoStreamingScenario;
import app.scenario.WebScenario;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import alerting.log.LogUtils;

import youtube.player.YouTubePlayerView;

import app.kpi2.VideoPlaybackTest;
import app.kpi2.WebScenarioRunner;

import app.test.TestType;

/**
 * Service Overlay with a WebView for scenario
 */
public class OverlayStepService extends Service implements OverlayMessageHandler.StepListener
{
  private static final String TAG = "OVERLAY-SERVICE";
  /**
   * Lets the inner IncomingHandler pass the service itself to the scenario runners.
   */
  public final OverlayStepService owner = this;

  public YouTubePlayerView playerView;
  public WebView webView;
  public TestType serviceType;
  /**
   * Reply messengers of registered clients; codes 1 and 2 add and remove entries, and both
   * callbacks send to each of them.
   */
  public final ArrayList<Messenger> clients = new ArrayList<>();
  /**
   * Its binder is what onBind returns, so client messages arrive in IncomingHandler.
   */
  public final Messenger messenger = new Messenger(new IncomingHandler());
  public final Point screenSize = new Point();
  public WindowManager windowManager;

  /**
   * Handler of incoming messages from clients
   */
  public final class IncomingHandler extends Handler { @Override public final void handleMessage(Message msg) {

    ArrayList<Messenger> clientList = clients;
    switch(msg.what) {
      case 1: // add client
        // The client is registered before the run starts, so its replyTo receives every progress
        // and finish message.
        clientList.add(msg.replyTo);

        // Each add-client message with a matching scenario starts a new runner, so a second
        // registration also starts a second run.
        if(serviceType != null) {
          switch (serviceType) {
            case VIDEO_STREAMING: {
              Step2 scenario = (Step2) msg.obj;

              // playerView exists only if onBind handled VIDEO_STREAMING. A scenario of another
              // class is dropped without the warning below.
              if(scenario instanceof VideoStreamingScenario && playerView != null) {
                VideoPlaybackTest vt = new VideoPlaybackTest(playerView, (VideoStreamingScenario) scenario, owner);
                vt.startPlayback(true);
              }
              return;
            }
            case WEB: {
              Step2 scenario = (Step2) msg.obj;
              if(scenario instanceof WebScenario) {
                WebScenarioRunner runner = new WebScenarioRunner(webView, (WebScenario) scenario, owner);
                runner.loadUrl();
              }
              return;
            }
            default:break;
          }
          // Reached only for test types other than VIDEO_STREAMING and WEB.
          LogUtils.logWarning(TAG, "Service: " + serviceType + " is not available for overlay service, can't be start");
        }
        return;

      case 2: // remove client
        clientList.remove(msg.replyTo);
        return;
      default: break;
    }
    // Codes other than 1 and 2 fall through to the default Handler handling.
    super.handleMessage(msg);
  }}

  @Override
  public final void onProgress(int progress, int stepProgress, EQRawDataBase rawDataBase) {
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append("onProgressStep [");

    strBuilder.append("Progress = ");
    strBuilder.append(progress);
    strBuilder.append(", ");
    strBuilder.append("step Progress = ");
    strBuilder.append(stepProgress);

    strBuilder.append("] / (");
    strBuilder.append(clients);
    strBuilder.append(")");

    LogUtils.logInfo(TAG, strBuilder.toString());

    ArrayList<Messenger> clientList = clients;
    for (Messenger client : clientList) {
      // Uses code 300 with both progress values in arg1/arg2, matching what OverlayMessageHandler
      // unpacks.
      Message msg = Message.obtain(null, 300, progress, stepProgress, rawDataBase);
      try {
        client.send(msg);
      } catch (RemoteException e) {
        // A failing client is logged and skipped but stays in the list, so later sends to it will
        // be tried again.
        LogUtils.logError(TAG, e.getMessage());
      }
    }
  }

  @Override
  public final void onFinish2(KpiPart part) {
    LogUtils.logInfo(TAG, "onFinish(" + part + ")" + " / (" + clients + ")");

    ArrayList<Messenger> clientList = clients;
    for (Messenger client : clientList) {
      // Code 200 with the KpiPart as obj, the finish case of OverlayMessageHandler.
      Message msg = Message.obtain(null, 200, part);
      try {
        client.send(msg);
      } catch (RemoteException e) {
        LogUtils.logError(TAG, e.getMessage());
      }
    }
  }

  @Override
  public final IBinder onBind(Intent intent) {

    Bundle extras = intent.getExtras();
    if(extras != null) {
      // With no extras, serviceType keeps its current value, which is null on a fresh service, and
      // no view is created.
      serviceType = (TestType)extras.get("SERVICE_KEY-BINDER");
    }
    LogUtils.logVerbose(TAG, "Service: " + serviceType);

    windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

    Display display = windowManager.getDefaultDisplay();
    // Fills screenSize with the size of the default display.
    display.getSize(screenSize);

    if(serviceType != null) {
      switch(serviceType) {
        case WEB: {

          // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android O on; older
          // releases use TYPE_SYSTEM_OVERLAY.
          int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;

          // Overlay screen params
          WindowManager.LayoutParams winParams = new WindowManager.LayoutParams(
              WindowManager.LayoutParams.MATCH_PARENT,
              WindowManager.LayoutParams.MATCH_PARENT,
              overlayType,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              PixelFormat.TRANSLUCENT
          );
          // FLAG_NOT_FOCUSABLE above keeps key input going to the windows underneath this
          // full-screen overlay.
          winParams.gravity = Gravity.TOP | Gravity.START;

          // Layout
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
              // From Android P, WebView data directories can't be shared between processes, so a
              // suffix based on the pid keeps this one apart; it throws IllegalStateException if
              // WebView was already used in this process.
              WebView.setDataDirectorySuffix(String.valueOf(Process.myPid()));
            } catch (IllegalStateException e) {
              // WebView already initialized in this process
              LogUtils.logVerbose(TAG, "Can't set data directory suffix: WebView already initialized");
            }
          }
          webView = new WebView(this);
          webView.setLayoutParams(new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT
          ));
          // The WebView fills the overlay but stays invisible while the scenario loads pages in
          // it.
          webView.setVisibility(View.INVISIBLE);
          windowManager.addView(webView, winParams); // Add view wm
          break;
        }
        case VIDEO_STREAMING: {

          int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;

          // Overlay screen params
          WindowManager.LayoutParams winParams = new WindowManager.LayoutParams(
              WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.WRAP_CONTENT,
              overlayType,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              PixelFormat.TRANSLUCENT
          );
          winParams.gravity = Gravity.TOP | Gravity.START;
          // The video window is placed at x 0, y 10 and sized 1 by 1 pixel, so the player is
          // attached but almost invisible.
          winParams.x = 0;
          winParams.y = 10;
          winParams.width = 1;
          winParams.height = 1;

          // Layout
          playerView = new YouTubePlayerView(this);
          playerView.setLayoutParams(new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT
          ));

          JSONObject playerVars = new JSONObject();
          try {
            playerVars.put("controls", 0);
            playerVars.put("playsinline", 0);
            playerVars.put("autohide", 1);
            playerVars.put("showinfo", 0);
            playerVars.put("modestbranding", 1);
            playerVars.put("rel", 0);
            playerVars.put("enablejsapi", 1);
          } catch (JSONException e) {
            e.printStackTrace();
          }

          // Add view wm
          windowManager.addView(playerView, winParams);
          break;
        }
        default:
          // No view is created for other types, so code 1 messages later only log a warning.
          LogUtils.logWarning(TAG, "Service: " + serviceType + " is not available for overlay service");
          break;
      }
    }

    // Returned for every type, so clients can bind even when no view was created.
    return messenger.getBinder();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // Only the view created in onBind is non-null, so each removal is guarded.
    if(webView != null) {
      windowManager.removeView(webView);
    }
    if(playerView != null) {
      windowManager.removeView(playerView);
    }
  }
}
