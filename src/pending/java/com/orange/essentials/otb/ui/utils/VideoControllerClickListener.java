/*
 * Routes clicks by an action code set at construction. Code 0 treats the target as a
 * VideoControllerView and calls its onPlayClick. Any other code treats the target as a Kotlin
 * Function0 and passes it with the clicked view to zi_2.m.
 */
package com.orange.essentials.otb.ui.utils;

import android.view.View;

import io.didomi.sdk.zi_2;

import kotlin.jvm.functions.Function0;

public final class VideoControllerClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * For non-zero codes the target must be a Function0, for code 0 a VideoControllerView;
     * otherwise the click throws ClassCastException.
     */
    public VideoControllerClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VideoControllerView.onPlayClick((VideoControllerView) this.target, view);
                return;
            default:
                zi_2.m((Function0) this.target, view);
                return;
        }
    }
}
