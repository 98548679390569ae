/*
 * A single callable whose behaviour depends on inner: 0 finishes the activity of a target
 * AccountConfirmFragment, and any other value deletes the dir_table row whose id equals target,
 * using the SQLiteConnection passed as the argument.
 */
package app.account.contact

import androidx.sqlite.SQLiteConnection

class ConfirmAction(val target: Any?, val inner: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (inner) {

            /*
             * Ferme la page après la confirmation
             */
            0 ->
                (target as AccountConfirmFragment).requireActivity().finish()

            /*
             * Supprime de dir_table l'entrée portant l'identifiant donné
             */
            else -> {
                // target must be a String or null and arg a SQLiteConnection, otherwise the casts
                // throw; a null id binds NULL, and "id = NULL" matches no row in SQL.
                val id = target as String?
                val connection = arg as SQLiteConnection
                val stmt = connection.prepare("DELETE FROM dir_table WHERE id = ?")
                try {
                    if (id == null) {
                        stmt.bindNull(1)
                    } else {
                        stmt.bindText(1, id)
                    }
                    stmt.step()
                } finally {
                    // Runs even when step throws, so the prepared statement is closed on every
                    // path.
                    stmt.close()
                }
            }
        }
    }
}
