package directory

import androidx.sqlite.SQLiteConnection as DatabaseConnection

/**
 * Inserts one DirectoryUpdate through the owner's insert adapter on this connection.
 */
class TypedEntryWriter(val owner : CallLogDao, val entry: DirectoryUpdate) : Function1<DatabaseConnection,Unit> {
    override fun invoke(connection: sqlite.DatabaseConnection) {
        owner.insertAdapter.insert(connection, entry)
    }
}
