package com.evdedex.infra.messaging_ui.uicomponents;

/**
 * A recording the input bar asked for (AudioUtils.mRecordingMessage): a, the bar to move out of
 * its recording state once the recording stops.
 */
public final class a_2 {
    public final AmsEnterMessage a;

    public a_2(AmsEnterMessage a) {
        this.a = a;
    }
}
