/*
 * Reads and rewrites rows of a message table in a SQLCipher database, keyed by message_identifier.
 * The constructor opens messages.db at schema version 8 and keeps one writable handle for both
 * methods; refresh closes the helper. getMessage maps at most one row onto a comlink KPI part.
 * updateMessage writes every field of such a part back to its row.
 */
package app.kpi2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.kpi.part.EQComlinkKpiPart;

import java.text.DateFormat;
import java.text.ParseException;

import alerting.log.LogUtils;
import app.error.TestStartException;
import app.test.KpiMode;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class MessageStore implements Refreshable {
    public final MessageDatabaseHelper helper;
    public final SQLiteDatabase database;

    public MessageStore(Context context) {
        helper = new MessageDatabaseHelper(context, "messages.db", 8);
        database = helper.getWritableDatabase();
    }

    @Override
    public final void refresh() {
        helper.close();
    }

    /**
     * Unless it throws, the result is always a KPI in SLM mode, and it carries a part only when
     * exactly one row matches. Zero rows or a null cursor give the bare KPI; two or more rows
     * throw.
     */
    public final EQComlinkKpi getMessage(int messageId) throws TestStartException {
        Cursor cursor = null;
        try {
            LogUtils.logInfo("V3D-EQ-DB", "Select Message from DataBase with ID => " + messageId);
            cursor = database.query("message",
                    MessageTableSchema.columns,
                    "message_identifier=?",
                    new String[]{String.valueOf(messageId)},
                    null,
                    null,
                    null);

            EQComlinkKpi kpi = new EQComlinkKpi(KpiMode.SLM);
            if (cursor == null) {
                return kpi;
            }
            if (cursor.getCount() > 1) {
                throw new TestStartException("More than one result for the scenario");
            }
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                EQComlinkKpiPart part = new EQComlinkKpiPart();
                part.setMessageID(messageId);
                // Columns are read by position, so the indices depend on the order of
                // MessageTableSchema.columns: 2 title, 3 content, 4 read status, 5 and 6 dates, 7
                // and 8 the two KPI statuses.
                part.setTitle(cursor.getString(2));
                part.setContent(cursor.getString(3));
                DateFormat format = MessageTableSchema.dateFormat;

                // Both dates are stored as text in MessageTableSchema.dateFormat; text it cannot
                // parse raises ParseException, which surfaces as TestStartException.
                part.setReceptionDate(format.parse(cursor.getString(5)));
                part.setExpirationDate(format.parse(cursor.getString(6)));
                part.setReadKPIStatus(cursor.getInt(7));
                part.setReceptionKPIStatus(cursor.getInt(8));
                part.setReadStatus(cursor.getInt(4));

                kpi.setComlinkKpiPart(part);
            }
            return kpi;
        } catch (SQLiteException | ParseException e) {
            throw new TestStartException(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void updateMessage(EQComlinkKpi kpi) throws TestStartException {
        LogUtils.logDebug("V3D-EQ-DB",
                "Update Message with new Read Status : " + kpi.getComlinkKpiPart().getReadStatus());

        // Every column is rewritten, not only the read status; the dates use the same format
        // getMessage parses, so they read back after a round trip.
        ContentValues values = new ContentValues();
        values.put("message_identifier", kpi.getComlinkKpiPart().getMessageID());
        values.put("message_title", kpi.getComlinkKpiPart().getTitle());
        values.put("message_content", kpi.getComlinkKpiPart().getContent());
        DateFormat format = MessageTableSchema.dateFormat;
        values.put("message_reception_date", format.format(kpi.getComlinkKpiPart().getReceptionDate()));
        values.put("message_expiration_date", format.format(kpi.getComlinkKpiPart().getExpirationDate()));
        values.put("message_read_status", kpi.getComlinkKpiPart().getReadStatus());
        values.put("read_kpi_sent", kpi.getComlinkKpiPart().getReadKPIStatus());
        values.put("reception_kpi_sent", kpi.getComlinkKpiPart().getReceptionKPIStatus());
        String[] args = new String[]{String.valueOf(kpi.getComlinkKpiPart().getMessageID())};

        // Rows are matched by identifier and nothing is inserted; when no row has that identifier,
        // the update changes nothing and no error is raised.
        database.update("message", values, "message_identifier=?", args);
    }
}
