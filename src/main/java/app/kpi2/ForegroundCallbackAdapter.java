/*
 * Adapts test-state events to a RemoteLifecycle handler with the same mapping as the background
 * adapter: started to onStop, progress to onTrimMemory, stopped to onResume, timeout to onPause,
 * completed to onStart. KernelApiImpl installs it for foreground mode. Any RemoteException is
 * caught and dropped.
 */
package app.kpi2;

import android.os.RemoteException;

import app.test.TestStateListener;

public final class ForegroundCallbackAdapter implements TestStateListener {
    public final RemoteLifecycle callback;

    public ForegroundCallbackAdapter(RemoteLifecycle callback) {
        this.callback = callback;
    }

    @Override
    public final void onStarted2() {
        try {
            callback.onStop();
        } catch (RemoteException ex) {
            ex.getMessage();
        }
    }

    @Override
    public final void onProgress(int progress) {
        try {
            // The progress value is passed unchanged as the onTrimMemory argument.
            callback.onTrimMemory(progress);
        } catch (RemoteException ex) {
            ex.getMessage();
        }
    }

    @Override
    public final void onStopped2() {
        try {
            callback.onResume();
        } catch (RemoteException ex) {
            ex.getMessage();
        }
    }

    @Override
    public final void onTimeout() {
        try {
            callback.onPause();
        } catch (RemoteException ex) {
            ex.getMessage();
        }
    }

    @Override
    public final void onCompleted() {
        try {
            callback.onStart();
        } catch (RemoteException ex) {
            ex.getMessage();
        }
    }
}
