package com.v3d.zalveren.internal.task;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.rx.BaseObservable;
import event.model.EventType2;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

/**
 * Schedule criteria entity for the task scheduler.
 */
@DatabaseTable(tableName = "schedule_criteria")
public class ScheduleCriteria {

    /**
     * Database column SCHEDULE_CRITERIA_ID that holds the id.
     */
    public static final String SCHEDULE_CRITERIA_ID = "schedule_criteria_id";

    /**
     * Database column TRIGGER_ID that holds the associated trigger id.
     */
    public static final String TRIGGER_ID = "trigger_id";

    /**
     * Database column START_TIMESTAMP that holds the timestamp of the starting criteria.
     */
    public static final String START_TIMESTAMP = "start_timestamp";

    /**
     * Database column OVERRIDE_DEADLINE that holds the timestamp of the max criteria.
     */
    public static final String OVERRIDE_DEADLINE = "override_deadline";

    /**
     * Database column CHARGING_REQUIRED that holds if the charging is required or not.
     */
    public static final String CHARGING_REQUIRED = "charging_required";

    /**
     * Database column DEVICE_IDLE_REQUIRED that holds if the idle is required or not.
     */
    public static final String DEVICE_IDLE_REQUIRED = "device_idle_required";

    /**
     * Database column NETWORK_TYPE that holds the network type required.
     */
    public static final String NETWORK_TYPE = "network_type";

    /**
     * Database column EXACT_TIME_REQUIRED that holds if exact time required.
     */
    public static final String EXACT_TIME_REQUIRED = "exact_time_required";

    /**
     * Database column DOZE_AUTHORIZED that holds if it is fine to fire while Android is in deep doze mode.
     */
    public static final String DOZE_AUTHORIZED = "doze_authorized";

    /**
     * Override deadline.
     */
    @DatabaseField(columnName = OVERRIDE_DEADLINE)
    private long mOverrideDeadline;

    /**
     * Does the schedule require that the target device is charging?
     */
    @DatabaseField(columnName = CHARGING_REQUIRED)
    private int mIsChargingRequired;

    /**
     * Does the schedule require that the target device is idle?
     */
    @DatabaseField(columnName = DEVICE_IDLE_REQUIRED)
    private int mIsDeviceIdleRequired;

    /**
     * Required network type.
     */
    @DatabaseField(columnName = NETWORK_TYPE)
    private int mRequiredNetworkType;

    /**
     * Is the exact time required?
     */
    @DatabaseField(columnName = EXACT_TIME_REQUIRED)
    private int mIsExactTimeRequired;

    /**
     * Is it fine to fire while Android is in deep doze mode?
     */
    @DatabaseField(columnName = DOZE_AUTHORIZED)
    private int mDozeAuthorized;

    /**
     * The unique identifier.
     */
    @DatabaseField(columnName = SCHEDULE_CRITERIA_ID, generatedId = true)
    private int mId;

    /**
     * The associated trigger.
     */
    @DatabaseField(columnName = TRIGGER_ID)
    private int mTriggerId;

    /**
     * Start timestamp.
     */
    @DatabaseField(columnName = START_TIMESTAMP)
    private long mStartTimestamp;

    /**
     * Set of events to handle.
     */
    private final HashSet<EventType2> mEventList = new HashSet<>();

    /**
     * Empty constructor for database.
     */
    public ScheduleCriteria() {
        // Defaults: override deadline -1 and every flag 0 (off). Ids and start timestamp keep
        // Java's 0 until ORMLite fills them from the row.
        mOverrideDeadline = -1L;
        mIsChargingRequired = 0;
        mIsDeviceIdleRequired = 0;
        mRequiredNetworkType = 0;
        mIsExactTimeRequired = 0;
        mDozeAuthorized = 0;
    }

    /**
     * Full constructor.
     * @param id id
     * @param triggerId the trigger id
     * @param startTimestamp the start timestamp.
     */
    private ScheduleCriteria(int id, int triggerId, long startTimestamp, long overrideDeadline, int isChargingRequired, int isDeviceIdleRequired, int requiredNetworkType, int isExactTimeRequired, int dozeAuthorized) {
        mId = id;
        mTriggerId = triggerId;
        mStartTimestamp = startTimestamp;
        mOverrideDeadline = overrideDeadline;
        mIsChargingRequired = isChargingRequired;
        mIsDeviceIdleRequired = isDeviceIdleRequired;
        mRequiredNetworkType = requiredNetworkType;
        mIsExactTimeRequired = isExactTimeRequired;
        mDozeAuthorized = dozeAuthorized;
    }


    /**
     * @return the identifier.
     */
    public Integer getId() {
        return mId;
    }

    /**
     * @return the timestamp override deadline.
     */
    public long getOverrideDeadline() {
        return mOverrideDeadline;
    }

    /**
     * @return the network type required.
     */
    public int getRequiredNetworkType() {
        return mRequiredNetworkType;
    }

    /**
     * @return the start timestamp.
     */
    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    /**
     * @return the trigger id.
     */
    public int getTriggerId() {
        return mTriggerId;
    }

    /**
     * @return true if charging is required.
     */
    public boolean isChargingRequired() {
        // Flags are stored as ints, and only exactly 1 reads as true. Any other stored value
        // counts as false.
        return (mIsChargingRequired == 1);
    }

    /**
     * @return true if device idle is required.
     */
    public boolean isDeviceIdleRequired() {
        return (mIsDeviceIdleRequired == 1);
    }

    /**
     * @return the doze authorized.
     */
    public boolean isDozeAuthorized() {
        return (mDozeAuthorized == 1);
    }

    /**
     * @return the exact time requirement.
     */
    public boolean isExactTimeRequired() {
        return (mIsExactTimeRequired == 1);
    }

    /**
     * @return true if network is required.
     */
    public boolean isNetworkRequired() {
        // Any non-zero network type counts as a network requirement, whatever its value.
        return (mRequiredNetworkType != 0);
    }

    /**
     * Maps booleans onto the 0/1 ints the flag columns hold.
     */
    private int booleanToInt(boolean booleanValue) {
        return booleanValue ? 1 : 0;
    }

    /**
     * @param authorized doze authorized
     */
    public void setDozeAuthorized(boolean authorized) {
        mDozeAuthorized = booleanToInt(authorized);
    }

    /**
     * @param id the identifier.
     */
    public void setId(int id) {
        mId = id;
    }

    /**
     * @param isDeviceIdleRequired the deviceidle requirement.
     */
    public void setIsDeviceIdleRequired(boolean isDeviceIdleRequired) {
        mIsDeviceIdleRequired = booleanToInt(isDeviceIdleRequired);
    }

    /**
     * @param isExactTimeRequired the exact time requirement.
     */
    public void setIsExactTimeRequired(boolean isExactTimeRequired) {
        mIsExactTimeRequired = booleanToInt(isExactTimeRequired);
    }

    /**
     * @param latency delay from now before the start timestamp
     */
    public void setMinimumLatency(long latency) {
        // The start is relative to the wall clock at call time. Calling it again later moves the
        // start.
        mStartTimestamp = System.currentTimeMillis() + latency;
    }

    /**
     * @param overrideDeadline the new override deadline.
     */
    public void setOverrideDeadline(long overrideDeadline) {
        mOverrideDeadline = overrideDeadline;
    }

    /**
     * @param networkType the new network type.
     */
    public void setRequiredNetworkType(int networkType) {
        mRequiredNetworkType = networkType;
    }

    /**
     * @param isCharging is charging required.
     */
    public void setRequiresCharging(boolean isCharging) {
        mIsChargingRequired = booleanToInt(isCharging);
    }

    /**
     * @param startTimestamp the Start timestamp.
     */
    public void setStartTimestamp(long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    /**
     * @param triggerId the trigger id.
     */
    public void setTriggerId(int triggerId) {
        mTriggerId = triggerId;
    }


    /**
     * Only the start timestamp is formatted, in the default locale. The deadline is printed as raw
     * millis.
     */
    @Override
    public String toString() {
        return "ScheduleCriteria{" +
                "mId=" + mId +
                ", mTriggerId=" + mTriggerId +
                ", mStartTimestamp=" + BaseObservable.formatDateTime(mStartTimestamp, Locale.getDefault()) +
                ", mOverrideDeadline=" + mOverrideDeadline +
                ", mIsChargingRequired=" + mIsChargingRequired +
                ", mIsDeviceIdleRequired=" + mIsDeviceIdleRequired +
                ", mRequiredNetworkType=" + mRequiredNetworkType +
                ", mIsExactTimeRequired=" + mIsExactTimeRequired +
                ", mDozeAuthorized=" + mDozeAuthorized +
                ", mEventList=" + mEventList +
                '}';
    }

    /**
     * @param triggerId    the associated trigger id
     * @param startTimestamp the start timestamp.
     */
    public ScheduleCriteria(int triggerId, long startTimestamp, long overriddeDeadline, int isChargingRequired, int isDeviceIdleRequired, int requiredNetworkType, int isExactTimeRequired, int dozeAuthorized) {
        // Id 0 leaves the generated-id column unset, so ORMLite assigns the id when the row is
        // created.
        this(0, triggerId, startTimestamp, overriddeDeadline, isChargingRequired, isDeviceIdleRequired, requiredNetworkType, isExactTimeRequired, dozeAuthorized);
    }

    public ScheduleCriteria(ScheduleCriteria scheduleParameters) {
        // Each boolean flag is rebuilt as 0/1 through its getter. A stored flag other than 1 is
        // copied as 0. The event set is not carried over.
        this(scheduleParameters.getId(), scheduleParameters.getTriggerId(),
                scheduleParameters.getStartTimestamp(),
                scheduleParameters.getOverrideDeadline(),
                scheduleParameters.isChargingRequired() ? 1 : 0,
                scheduleParameters.isDeviceIdleRequired() ? 1 : 0,
                scheduleParameters.getRequiredNetworkType(),
                scheduleParameters.isExactTimeRequired() ? 1 : 0,
                scheduleParameters.isDozeAuthorized() ? 1 : 0);
    }

    /**
     * Returns null for an empty set. Otherwise it returns the enum ordinals joined by ';' with the
     * trailing separator trimmed, e.g. ordinals 2 and 5 give "2;5". The order follows HashSet
     * iteration. Ordinals depend on the declaration order of EventType2, so reordering its
     * constants changes what a stored string means.
     */
    private String eventListToString(HashSet<EventType2> eventList) {
        if (eventList.size() == 0) {
            return null;
        } else {
            StringBuilder s = new StringBuilder();
            for (EventType2 e : eventList) {
                s.append(e.ordinal()).append(";");
            }
            return s.substring(0, s.length() - 1);
        }
    }

    /**
     * A null string leaves the set unchanged. Parsed events are added to whatever the set already
     * holds. A non-numeric entry throws NumberFormatException, and an ordinal outside
     * EventType2.values() throws ArrayIndexOutOfBoundsException.
     */
    private void eventStringToList(HashSet<EventType2> eventList, String s) {
        if (s != null) {
            String[] sEvents = s.split(";");
            for (String sEvent : sEvents) {
                eventList.add(EventType2.values()[Integer.parseInt(sEvent)]);
            }
        }
    }

    /**
     * Returns the earliest start from now that lies a whole number of debounce intervals before
     * the next local midnight. If midnight is closer than one interval, midnight itself is
     * returned. Example: now 22:00, interval 45 min. Time until midnight is 2 h, 2 h % 45 min = 30
     * min, so the start is 22:30, and 22:30 + 2 × 45 min = 00:00. An interval of 0 throws
     * ArithmeticException.
     */
    public static long getTimestampMillis(long debounceInterval) {

        long curTime = System.currentTimeMillis();
        // The locale only affects week-related fields. The time zone is still the device default.
        Calendar today = Calendar.getInstance(Locale.FRANCE);
        // Calendar.set with these six fields does not clear MILLISECOND, so the current
        // milliseconds remain until the truncation below.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0); // 00:00:00 today
        // Adding to DATE rolls over month and year ends correctly.
        today.add(Calendar.DATE, 1); // Add one day.
        long start = today.getTimeInMillis() / 1000 * 1000; // Get rid of millisecond precision
        long timeUntilStart = start - curTime; // 0 - 24h

        if (timeUntilStart >= debounceInterval) {
            start = curTime + timeUntilStart % debounceInterval;
        }

        // Get rid of millisecond precision
        start = start / 1000 * 1000;
        return start;
    }
}
