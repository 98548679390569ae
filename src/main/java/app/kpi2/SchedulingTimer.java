package app.kpi2;

import java.text.ParseException;
import java.util.List;
import java.util.Random;

import app.scenario.PauseStepCheck;

/**
 * Delay before a scenario's next step or iteration: the adaptive timer (distance over speed,
 * within its bounds), else the random timer (tests per week), else the pause step; then moved to
 * the next scheduling period when it falls outside all of them.
 */
public final class SchedulingTimer {
    private static final long WEEK_MS = 604800000L;

    public final AdaptiveTimerSettings hooks;
    public final BooleanIntPair randomTimer;
    public final List<TimeWindow> schedulingPeriods;
    private final Random random = new Random();

    public SchedulingTimer(AdaptiveTimerSettings hooks, BooleanIntPair randomTimer, List schedulingPeriods) {
        this.hooks = hooks;
        this.randomTimer = randomTimer;
        this.schedulingPeriods = schedulingPeriods;
    }

    /**
     * Delay in ms from now. With the adaptive timer, a first delay (timeNeeded) or a speed of 0
     * gives its default; otherwise the time to cover gpsDistance metres at speed m/s, kept between
     * minTimer and maxTimer (seconds).
     */
    public long computeDelay(PauseStepCheck pauseStep, float speed, boolean timeNeeded, long now) {
        long delay;
        if (hooks.enabled) {
            long seconds = timeNeeded || speed <= 0f ? hooks.defaultTimer : Math.round(hooks.gpsDistance / speed);
            delay = Math.max(hooks.minTimer, Math.min(hooks.maxTimer, seconds)) * 1000L;
        } else if (randomTimer.enabled && randomTimer.count > 0) {
            // Uniform around the mean interval of count tests per week.
            delay = (long) (random.nextDouble() * 2 * (WEEK_MS / randomTimer.count));
        } else if (pauseStep != null) {
            delay = pauseStep.duration * 1000L;
        } else {
            delay = 0L;
        }
        return adjustDelay(delay, now);
    }

    /**
     * The delay itself when now + delay lies in a scheduling period (or there are none), else the
     * delay to the next period's start.
     */
    public long adjustDelay(long delay, long now) {
        if (schedulingPeriods == null || schedulingPeriods.isEmpty()) {
            return delay;
        }
        long target = now + delay;
        try {
            for (TimeWindow window : schedulingPeriods) {
                long start = KernelHelper.getWeekdayTimeMillis(window.weekday, window.start);
                long end = KernelHelper.getWeekdayTimeMillis(window.weekday, window.stop);
                for (long shift = -WEEK_MS; shift <= WEEK_MS; shift += WEEK_MS) {
                    if (start + shift <= target && target <= end + shift) {
                        return delay;
                    }
                }
            }
            return findWindow(target, 0L, schedulingPeriods).timestamp - now;
        } catch (ParseException e) {
            return delay;
        }
    }

    /**
     * The earliest period start at or after from + minimumDelay.
     */
    public static ScheduleTimes findWindow(long from, long minimumDelay, List<TimeWindow> windows) throws ParseException {
        long earliest = from + minimumDelay;
        long best = Long.MAX_VALUE;
        for (TimeWindow window : windows) {
            long start = KernelHelper.getWeekdayTimeMillis(window.weekday, window.start);
            while (start < earliest) {
                start += WEEK_MS;
            }
            while (start - WEEK_MS >= earliest) {
                start -= WEEK_MS;
            }
            best = Math.min(best, start);
        }
        return new ScheduleTimes(best);
    }
}
