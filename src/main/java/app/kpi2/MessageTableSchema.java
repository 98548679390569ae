/*
 * Column names for the messages table, with "_id" first, and one shared minute-precision date
 * format in the default locale for the date columns.
 */
package app.kpi2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class MessageTableSchema {
    public static final SimpleDateFormat dateFormat;
    public static final String[] columns;

    static {
        columns = new String[]{"_id", "message_identifier", "message_title", "message_content", "message_read_status", "message_reception_date", "message_expiration_date", "read_kpi_sent", "reception_kpi_sent"};
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
    }
}
