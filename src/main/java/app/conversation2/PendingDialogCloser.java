/*
 * Sets state to 0 on every dialog row of one brand whose state is 3, and logs how many rows
 * changed.
 */
package app.conversation2;

import android.content.ContentValues;

import app.common.Log2;

public final class PendingDialogCloser implements Runnable
{
    public final ConversationService database;
    public final String brandId;

    public PendingDialogCloser(ConversationService database, String brandId)
    {
        this.database = database;
        this.brandId = brandId;
    }

    @Override
    public final void run()
    {
        ConversationService database = this.database;
        database.getClass();
        ContentValues values = new ContentValues();
        int newState = 0;
        values.put("state", newState);
        String whereClause = "state =? AND brand_id = ?";
        // Rows of other brands, and rows of this brand in any other state, are left alone.
        String[] whereArgs = new String[]{String.valueOf(3), brandId};
        int numRowsUpdated = database.database.update(values, whereClause, whereArgs);
        Log2.debug("AmsDialogs", "Updated " + numRowsUpdated + " pending dialog as Closed on DB");
    }
}
