package directory

import androidx.sqlite.SQLiteConnection as DatabaseConnection

/**
 * Inserts one SpamStatusEntity through the owner's insert adapter on this connection.
 */
class TypedEntryWriter(val owner : SpamDaoImpl, val entry: SpamStatusEntity) : Function1<DatabaseConnection,Unit> {
    override fun invoke(connection: DatabaseConnection) {
        owner.insertAdapter.insert(connection, entry)
    }
}
