/*
 * Kernel2 subclass whose hooks only hand off to timed actions. release runs a SafeModeToggleAction
 * labelled startInternal, and a kernel event runs a StopAction labelled stopInternal. prepare does
 * nothing.
 */
package app.kpi2;

import alerting.log.LogUtils;

import android.content.Context;

import app.fenrara.SafeModeToggleAction;
import event.model.EventType2;
import kernel.KernelMode;

public final class BasicKernel extends Kernel2 {

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        LogUtils.timed("startInternal", new SafeModeToggleAction(this, 1));
    }

    @Override
    public void onKernelEvent(EventType2 kernelMode) {
        LogUtils.timed("stopInternal", new StopAction(this));
    }

    public BasicKernel(Context context, SdkConfig config, SafeMode manager, BroadcastSender broadcaster, KernelMode settings) {
        super(context, config, manager, broadcaster, settings);
    }
}
