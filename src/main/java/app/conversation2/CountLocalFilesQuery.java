/*
 * Counts the file rows for one target whose localUrl is not empty, optionally limited to a set of
 * file types. It joins files to messages and messages to dialogs. The SQL and its argument list
 * are built side by side so that each placeholder lines up with one argument. The count is read
 * from the single result row.
 */
package app.conversation2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.common.Log2;
import async.AsyncRequest;

public final class CountLocalFilesQuery implements AsyncRequest.DataLoader {

    public final FileDao store;
    public final String targetId;
    public final List fileTypes;

    public CountLocalFilesQuery(FileDao store, String targetId, List fileTypes) {
        this.store = store;
        this.targetId = targetId;
        this.fileTypes = fileTypes;
    }

    @Override
    public final Object load() {
        StringBuilder builder = new StringBuilder("select count(*) from files, messages, dialogs where dialogs.target_id= ?  and localUrl <> '' ");
        ArrayList args = new ArrayList<>();
        args.add(targetId);
        List fileTypes = this.fileTypes;
        int count = 0;
        // A null or empty list adds no type filter, so files of every type are counted.
        if (fileTypes != null && !fileTypes.isEmpty()) {
            // One placeholder per requested file type
            StringBuilder placeholders = new StringBuilder(") IN (");
            for (int i = 0; i < fileTypes.size(); i++) {
                if (i == 0) {
                    placeholders.append(" ? ");
                } else {
                    placeholders.append(", ? ");
                }
            }
            // The type arguments follow the target id, in the same order as their placeholders.
            args.addAll(fileTypes);
            StringBuilder inClause = placeholders.append(") ");
            // With the placeholders this yields " and LOWER(files.fileType) IN ( ? , ? ) " for two
            // types. Because the column is lowercased, a given type matches only when it is
            // written in lowercase.
            builder = builder.append(" and LOWER(files.fileType");
            builder.append(inClause);
        }
        String query = builder.append(" and dialogs.dialog_id=messages.dialogId and files.relatedMessageRowID=messages._id")
                .toString();
        String[] argsArray = new String[args.size()];
        args.toArray(argsArray);
        Cursor cursor = store.database.rawQuery(query, argsArray);
        // A null cursor or an empty result leaves the count at 0.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                    Log2.debug("AmsFiles", "query: number of records with localUrl: " + count);
                }
            } finally {
                // Closing in finally releases the cursor even if reading it throws.
                cursor.close();
            }
        }
        return count;
    }
}
