/*
 * Routes messages to a StepListener. The held reference must be that listener. Code 300 carries
 * two progress values in arg1 and arg2 and an EQRawDataBase in obj. Code 200 carries a KpiPart in
 * obj. Other codes are ignored. These are the codes OverlayStepService sends to its registered
 * clients.
 */
package com.v3d.zalveren.internal.scenario.overlay;

import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.part.KpiPart;

import app.kpi2.ReferenceHandler;

/**
 * Class OverlayMessageHandler with interface to catch message from service in activity
 */
public final class OverlayMessageHandler extends ReferenceHandler {
    public OverlayMessageHandler(Object reference, Looper looper, int referenceFlags) {
        super(reference, looper, referenceFlags);
    }

    @Override public final void handleTarget(Object reference, Message msg) {
        // A reference that is not a StepListener, or an obj of the wrong type, fails here with
        // ClassCastException.
        StepListener listener = (StepListener)reference;
        switch (msg.what) {
            case 300: // progress
                listener.onProgress(msg.arg1, msg.arg2, (EQRawDataBase)msg.obj);
                return;
            case 200: // finish
                listener.onFinish2((KpiPart)msg.obj);
                return;
            default: break;
        }
    }

    public interface StepListener
    {
        void onProgress(int progress, int stepProgress, EQRawDataBase rawDataBase);
        void onFinish2(KpiPart part);
    }
}
