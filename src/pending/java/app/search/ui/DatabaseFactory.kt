/*
 * Casts target according to kind, so callers must pair each kind with an object of the matching
 * type. A mismatch throws ClassCastException when invoke runs.
 */
package app.search.ui

import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.MutableState
import com.orange.care.search.model.PriceType
import x6.f_2
import java.io.File

/**
 * Kind 0 selects the 100-400 price range; any other kind builds the SQLite open helper
 * described by the given configuration.
 */
class DatabaseFactory(private val target: Any?, private val kind: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as MutableState<PriceType>).value = PriceType.PRICE_100_400
                // Unit is returned so both branches produce a value for the Any? result.
                return Unit
            }
            else -> {
                val config = target as f_2
                val name = config.b
                val helper: SQLiteOpenHelper
                // When config.b is non-null and config.d is true, the name becomes an absolute
                // path under config.a's no-backup files directory. Otherwise config.b is passed
                // through unchanged, null included.
                if (name != null && config.d) {
                    val file = File(config.a.noBackupFilesDir, name)
                    helper = f_2.b_2(config.a, file.absolutePath, f_2.a_2(), config.c, config.e)
                } else {
                    helper = f_2.b_2(config.a, config.b, f_2.a_2(), config.c, config.e)
                }
                // Write-ahead logging on the returned helper follows config.g.
                helper.setWriteAheadLoggingEnabled(config.g)
                return helper
            }
        }
    }
}
