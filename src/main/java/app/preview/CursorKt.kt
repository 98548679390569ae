/*
 * Returns the string in the first column of the first row, or defaultValue if the cursor has no
 * rows. The cursor is closed in either case.
 */
package app.preview

import android.database.Cursor

internal fun Cursor.firstStringOrDefault(defaultValue: String): String {
    return use {
        if (it.moveToFirst()) {
            it.getString(0)
        } else {
            null
        }
    } ?: defaultValue
}
