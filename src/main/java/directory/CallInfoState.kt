package directory

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A caller's profile from an external directory (external_profile_table), keyed by number. */
@Entity(tableName = "external_profile_table")
class CallInfoState(
    @JvmField @PrimaryKey val number: String,
    @JvmField val name: String?,
    @JvmField val contactUri: Uri?,
    @JvmField val directoryType: String?,
    @JvmField val directoryName: String?,
    @JvmField val photoUri: Uri?,
    @JvmField val phones: String?,
    @JvmField val emails: String?,
    @JvmField val locations: String?,
    @JvmField val title: String?,
    @JvmField val company: String?,
    @JvmField val updTime: Long,
    @JvmField val firstName: String?,
    @JvmField val lastName: String?,
)
