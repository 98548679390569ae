package com.orange.phone.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.orange.mysosh.R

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

    /** Stored by code, the values of android.provider.CallLog.Calls types; iconRes is the call log's direction icon. */
    enum class CallType(@JvmField val code: Int, @JvmField val iconRes: Int) {
        INCOMING(1, android.R.drawable.sym_call_incoming), OUTGOING(2, android.R.drawable.sym_call_outgoing),
        MISSED(3, android.R.drawable.sym_call_missed), VOICEMAIL(4, android.R.drawable.stat_notify_voicemail),
        REJECTED(5, android.R.drawable.sym_call_missed), BLOCKED(6, R.drawable.ic_blocked)
    }
}

object CallTypeResolver {
    @JvmStatic
    fun fromIntToCallLogType(code: Int): CallLogEntity.CallType =
        CallLogEntity.CallType.entries.firstOrNull { it.code == code } ?: CallLogEntity.CallType.INCOMING
}
