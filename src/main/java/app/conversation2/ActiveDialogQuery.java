/*
 * Looks up the messaging dialog that is currently active for one target id, first from the dialog
 * cached on ConversationService and otherwise from the database. A database hit replaces that
 * cache, so the next load for the same id can skip the query.
 */
package app.conversation2;

import android.database.Cursor;

import async.AsyncRequest;
import async.Database;
import model.Channel;
import app.common.Log2;
import model.DialogState;
import app.errors.ErrorCode;

import java.util.ArrayList;

public final class ActiveDialogQuery implements AsyncRequest.DataLoader
{
    public final ConversationService database;
    public final String targetId;

    public ActiveDialogQuery(ConversationService database, String targetId)
    {
        this.database = database;
        this.targetId = targetId;
    }

    @Override
    public final Object load()
    {
        ConversationService database = this.database;
        DialogModel currentDialog = database.currentDialog;
        String targetId = this.targetId;
        // The cache only counts when it belongs to the requested id; a cached dialog for another
        // id goes straight to the database.
        if (currentDialog != null && currentDialog.brandId.equals(targetId))
        {
            DialogState dialogState = currentDialog.state;
            if ((dialogState == DialogState.OPEN || dialogState == DialogState.PENDING) && currentDialog.channel == Channel.ChannelType.MESSAGING)
            {
                return currentDialog;
            }
            // A cached dialog for this id that is not an open or pending messaging dialog is
            // logged and then ignored in favour of the database query below.
            Log2.error("AmsDialogs", ErrorCode.ERR_00000089, "queryActiveDialog: Impossible case! The active dialog is not open");
        }
        // The three numeric codes fill the two state placeholders and the channel placeholder;
        // rows come back newest first by _id.
        String[] args = new String[]{targetId, String.valueOf(2), String.valueOf(3), String.valueOf(0)};
        String where = "target_id=? and state in (?, ?) and channel_type =? order by _id desc";
        Database db = database.database;

        Cursor cursor = db.query(where, null, args, null);

        ArrayList<DialogModel> dialogs = ConversationService.toDialogList(cursor);

        int size = dialogs.size();
        if (size == 0)
        {
            Log2.debug("AmsDialogs", "queryActiveDialog: Active dialog not found in DB");
            return null;
        }
        if (size > 1)
        {
            Log2.warn("AmsDialogs", "queryActiveDialog: More than 1 open dialogs found in DB");
        }
        // When several rows match, index 0 is the one with the highest _id because of the order
        // clause.
        DialogModel dialog = dialogs.get(0);
        database.currentDialog = dialog;
        return dialog;
    }
}
