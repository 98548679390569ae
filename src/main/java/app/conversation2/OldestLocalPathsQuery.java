/*
 * Returns up to limit local file paths for one target as a list of strings, oldest first by
 * localUrlTimestamp. Only rows with a non-empty localUrl are included. It builds the same join and
 * optional file-type filter as CountLocalFilesQuery, then binds the limit as the last argument.
 * The list comes back empty when nothing matches or no cursor is returned.
 */
package app.conversation2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.StringLogHelper;
import app.common.Log2;
import async.AsyncRequest;

public final class OldestLocalPathsQuery implements AsyncRequest.DataLoader {

    public final FileDao store;
    public final String targetId;
    public final List fileTypes;
    public final int limit;

    public OldestLocalPathsQuery(FileDao store, String targetId, List fileTypes, int limit) {
        this.store = store;
        this.targetId = targetId;
        this.fileTypes = fileTypes;
        this.limit = limit;
    }

    @Override
    public final Object load() {
        ArrayList list = new ArrayList<>();
        StringBuilder builder = new StringBuilder("select localUrl from files, messages, dialogs where dialogs.target_id= ? and localUrl <> '' ");
        ArrayList args = new ArrayList<>();
        args.add(targetId);
        List fileTypes = this.fileTypes;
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
            // The type arguments are appended after the target id so they line up with the
            // placeholders that follow target_id= ?.
            args.addAll(fileTypes);
            StringBuilder inClause = placeholders.append(") ");
            // For two types this gives " and LOWER(files.fileType) IN ( ? , ? ) ", which matches
            // only lowercase type names.
            builder = builder.append(" and LOWER(files.fileType");
            builder.append(inClause);
        }
        // The limit goes last because its placeholder comes last in the SQL. For target "t", types
        // ["jpg"] and limit 5, the arguments are ["t", "jpg", 5].
        args.add(Integer.valueOf(limit));
        // The default ascending order puts the oldest timestamp first, so the limit keeps the
        // oldest paths.
        String query = builder.append(" and dialogs.dialog_id=messages.dialogId and files.relatedMessageRowID=messages._id order by localUrlTimestamp limit ? ;")
                .toString();
        StringLogHelper.logConcat("query: ", query, "AmsFiles");
        Cursor cursor = store.database.rawQuery(query, args.toArray());
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The do-while reads the row that moveToFirst already positioned on, then each
                    // row after it.
                    do {
                        String localUrl = cursor.getString(0);
                        Log2.debug("AmsFiles",
                                "getMultipleOldestLocalPathFromDB: Add to list old file with local url: " + localUrl);
                        list.add(localUrl);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            return list;
        }
        return list;
    }
}
