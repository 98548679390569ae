package com.orange.phone.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One call of the protection log (call_log_table); id is set by the database on insert. */
@Entity(tableName = "call_log_table")
class CallLogEntity(
    @JvmField val tel: String?,
    @JvmField val numberId: String,
    @JvmField val date: Long,
    @JvmField val type: CallType,
    @JvmField val location: String?,
    @JvmField val networkMcc: String,
    @JvmField val isVoicemail: Boolean,
    @JvmField val isPrivate: Boolean,
    @JvmField val isDeleted: Boolean,
) {
    @JvmField
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /** Stored by code, the values of android.provider.CallLog.Calls types. */
    enum class CallType(@JvmField val code: Int) {
        INCOMING(1), OUTGOING(2), MISSED(3), VOICEMAIL(4), REJECTED(5), BLOCKED(6)
    }
}

object CallTypeResolver {
    @JvmStatic
    fun fromIntToCallLogType(code: Int): CallLogEntity.CallType =
        CallLogEntity.CallType.entries.firstOrNull { it.code == code } ?: CallLogEntity.CallType.INCOMING
}
