/*
 * Holds timer nodes in a StepSerializer along with counters and a pending deadline that starts at
 * -1. setNodeTime moves a node's time forward to the given time, or sets it when the node's time
 * is Long.MIN_VALUE; an earlier time leaves the node unchanged.
 */
package app.timer;

import org.jetbrains.annotations.NotNull;

import util.ExtraInfo;
import util.StepSerializer;

public final class TimerQueue {

    public final class Node2 {
        public long time;
    }

    @NotNull
    public final StepSerializer<TimerQueue.Node2> entries;

    public long lastTick;

    public long pendingDeadline;

    public long activeCount;
    public long totalCount;

    public TimerQueue() {
        // read only for its side effect of loading ExtraInfo
        StepSerializer shared = ExtraInfo.DEFAULT;
        entries = new StepSerializer<>();
        pendingDeadline = -1;
        activeCount = totalCount = 0;
    }

    public static void setNodeTime(@NotNull TimerQueue.Node2 poll, long cur, long timeWarp, long time) {
        final long nodeTime = poll.time;
        // Comparing by difference: a node at 100 with time 150 stores 150, while time 80 keeps
        // 100.
        if (time - nodeTime >= 0 || nodeTime == Long.MIN_VALUE) {
            poll.time = time;
            // returns once the time is stored
            return;
        }
    }
}
