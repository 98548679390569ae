package app.kpi2;

import android.content.Context;
import android.database.Cursor;

import app.appinfo.UsageAppInfo;
import lombok.SneakyThrows;
import network.Generation;

public final class UsageQuery
{
    public final ApplicationUsageStore database;
    public final SubscriptionIdResolver mapper;
    
    public UsageQuery(final Context context, final ApplicationUsageStore database) {
        this.database = database;
        this.mapper = new SubscriptionIdResolver(context);
    }
    
    @SneakyThrows
    public final EventRecord queryUsage(final long date, final String subscriberId) {
        this.database.getUsageBetween(0L, date, false);
        final ApplicationUsageStore store = this.database;
        EventRecord record = null;
        synchronized (store.database) {
            if (store.database.isOpen()) {
                Cursor cursor = null;
                try {
                    // Latest usage entry at or before the given date
                    cursor = store.database.query("ApplicationUsage", EventColumns.columnNames, "DATE <= ?",
                            new String[] {String.valueOf(date)}, null, null, "DATE DESC", "1");
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        record = store.usageMapper.mapCursorEvent(cursor);
                    }
                } finally {
                    // The cursor stays null if query throws, so close runs only for a cursor that
                    // was opened.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        // A closed database or an empty result leaves record null, so the fallback below is used.
        if (record != null) {
            return record;
        }
        return new EventRecord(date, 2, new UsageAppInfo(-1, "com.android.systemui", "", ""), Generation.UNKNOWN, -1, "", subscriberId, this.mapper.getSubscriptionIdForSubscriber(subscriberId));
    }
}
