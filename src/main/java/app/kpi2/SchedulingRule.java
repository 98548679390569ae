/*
 * A guard rule that blocks outside configured weekly time windows and keeps one AlarmGuard per
 * window. The constructor builds the AlarmGuards when the ListResult config is complete, and
 * getPriorityStatus then starts or stops the rule so that active follows that flag. start runs
 * every AlarmGuard and moves state through onAlarm2, which asks the GuardEngine before changing
 * state. stop unregisters the guards' receivers and sets state 1. shouldBlock reads the config
 * windows directly rather than the AlarmGuards.
 */
package app.kpi2;

import android.content.Context;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import alerting.log.LogUtils;

public final class SchedulingRule extends ScoredItem {
    /**
     * Takes 0, 1 or 2 in this class and starts at 2; onAlarm2 uses it to decide which alarm codes
     * apply.
     */
    public int state;
    public boolean active;
    /**
     * Holds AlarmGuards, one per TimeWindow; it is filled only in the constructor, so it stays
     * empty if the config was not complete at that point.
     */
    public final ArrayList rules;

    public SchedulingRule(Context context, GuardEngine guardEngine, ListResult listResult) {
        super(context, guardEngine, listResult);
        this.state = 2;
        this.active = false;
        this.rules = new ArrayList();
        if (((ListResult)this.config).complete) {
            ArrayList items = listResult.items;

            for (Object o : items) {
                TimeWindow twListItem = (TimeWindow) o;
                this.rules.add(new AlarmGuard(this.context, twListItem, this));
            }
        }

    }

    @Override
    public final int getPriorityStatus() {
        // Reconciles running state with the config: an active rule whose config is no longer
        // complete is stopped, and an inactive one whose config is complete is started; otherwise
        // state is returned unchanged.
        if(this.active) {
            if(!((ListResult)this.config).complete) {
                this.stop();
            }
        } else if(((ListResult)this.config).complete) {
            this.start();
        }

        return this.state;
    }

    @Override
    public final int getId() {
        return 1003;
    }

    @Override
    public final int getPriority() {
        return 100;
    }

    @Override
    public final String getName() {
        return "Scheduling Rule";
    }

    @Override
    public final int getStatus() {
        return this.state;
    }

    @Override
    public final boolean shouldBlock() {
        // An incomplete config never blocks; otherwise the method returns false as soon as one
        // window contains the current time.
        if(((ListResult)this.config).complete) {
            ArrayList listItems = ((ListResult)this.config).items;
            long currentTime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            int currentWeekday = calendar.get(Calendar.DAY_OF_WEEK);

            for (Object o : listItems) {
                TimeWindow listItem = (TimeWindow) o;

                int weekday;
                long ruleStartTime;
                long ruleEndTime;
                try {
                    weekday = listItem.weekday;
                    // A ParseException from either bound skips only this window, so unparseable
                    // windows neither match nor block by themselves.
                    ruleStartTime = KernelHelper.getWeekdayTimeMillis(weekday, listItem.start);
                    ruleEndTime = KernelHelper.getWeekdayTimeMillis(weekday, listItem.stop);
                } catch (ParseException e) {
                    LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", e.getLocalizedMessage());
                    continue;
                }

                if (currentTime >= ruleStartTime && currentTime <= ruleEndTime) {
                    return false;
                }

                // Same weekday, window shifted back by one week
                if (weekday == currentWeekday && (currentTime >= ruleStartTime - 604800000L && currentTime <= ruleEndTime - 604800000L)) {
                    return false;
                }
            }

            // With no matching window the rule blocks, except for an empty window list, which
            // gives false.
            return listItems.size() != 0;
        }

        return false;
    }

    @Override
    public final int start() {
        LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "start Scheduling Rule()");
        // With an incomplete config, active and state stay as they are and the current state is
        // returned.
        if (((ListResult)this.config).complete) {
            this.active = true;
            ArrayList m_rules_copy = this.rules;

            boolean b_on_monitoring = false;

            for (Object o : m_rules_copy) {
                AlarmGuard alarm = (AlarmGuard) o;

                // A guard whose alarms fail to parse is logged and skipped and does not count as
                // monitoring.
                try {
                    alarm.startAlarms();
                    if (alarm.isOnMonitoring()) {
                        b_on_monitoring = true;
                    }
                } catch (ParseException e) {
                    LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", e.getLocalizedMessage());
                }
            }

            // If any guard is monitoring, state becomes 0 and alarm 101 follows, and it ends at 2
            // when the engine accepts code 266. Otherwise state becomes 2 and alarm 102 follows,
            // and it ends at 0 when the engine accepts 255. A refused alert leaves the state set
            // here.
            if(b_on_monitoring) {
                this.state = 0;
                this.onAlarm2(101);
            } else {
                this.state = 2;
                this.onAlarm2(102);
            }
        } else {
            LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "Rule disabled in configuration");
        }
        return this.state;
    }

    @Override
    public final void stop() {
        LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "stop Scheduling Rule");
        this.active = false;
        ArrayList m_rules_copy = this.rules;

        for (Object o : m_rules_copy) {
            AlarmGuard alarm = (AlarmGuard) o;
            Context alarmContext = alarm.context;
            LogUtils.logDebug("ACME-EQ-GUARD-ENGINE", "stop Alarms");
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching each receiver separately lets the loop reach every guard.
            try {
                alarmContext.unregisterReceiver(alarm.stopReceiver);
            } catch (IllegalArgumentException e) {
                LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", e.getMessage());
            }
            try {
                alarmContext.unregisterReceiver(alarm.startReceiver);
            } catch (IllegalArgumentException e) {
                LogUtils.logWarning("ACME-EQ-GUARD-ENGINE", e.getMessage());
            }
            alarm.registered = false;
        }

        // State 1 makes a later alarm 102 eligible, while alarm 101 is ignored until state
        // changes.
        this.state = 1;
    }

    /**
     * Applies alarm 101 only in states 0 or 2 and alarm 102 only in states 1 or 2; other codes are
     * only logged. State and protection change only when GuardEngine.onAlert returns true.
     */
    public final void onAlarm2(int alarm) {
        LogUtils.logVerbose("ACME-EQ-GUARD-ENGINE", "onAlarm() received : " + alarm);
        GuardEngine m_guard = this.engine;
        switch(alarm) {
            case 101:
                if(this.state == 0 || this.state == 2) {
                    if(m_guard.onAlert(this, 266)) {
                        this.state = 2;
                        m_guard.onProtectionChanged(this, 266);
                    }
                }
                break;
            case 102:
                if(this.state == 1 || this.state == 2) {
                    if(m_guard.onAlert(this, 255)) {
                        this.state = 0;
                        m_guard.onProtectionChanged(this, 255);
                    }
                }
        }

    }
}
