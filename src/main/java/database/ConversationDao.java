package database;

import async.Database;

/**
 * A store over one table of the chat database; its queries go through {@link #database}.
 */
public class ConversationDao {

    public final Database database;

    public ConversationDao(final String tableName) {
        this.database = new Database(DatabaseManager.getInstance().database, tableName);
    }
}
