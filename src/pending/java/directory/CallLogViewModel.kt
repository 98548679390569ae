package directory

import com.orange.phone.database.CallLogRoomDatabase

public class CallLogViewModel(db: CallLogRoomDatabase) :
    androidx.lifecycle.l0_2<CallLogLoadResult>() {
    @JvmField
    public val state = CallLogLoadResult()

    /**
     * Each observer below fills one part of the shared state and sets its loaded flag. The inline
     * ones pass state to l only once isComplete holds.
     */
    init {
        // Create data sources from DAOs.
        val blockedDaoData = db.blockedNumberDao()!!.getAll()

        // Observe blocked to transform to only numbers, not all the fields
        m(blockedDaoData) { v: List<BlockedNumberEntity> ->
            val blocked = v.map { it.number }
            state.blocked = blocked
            state.blockedLoaded = true
            if (state.isComplete) {
                l(state)
            }
        }

        m(
            db.callLogDao()!!.getAll(),
            ListUpdateObserver(this)
        )

        // Observe external CallLogEntries
        m(db.externalProfileDao().d()) { externalCallLogs: List<CallInfoState> ->
            state.callLogEntries = externalCallLogs
            state.callLogLoaded = true
            if (state.isComplete) {
                l(state)
            }
        }

    }
}
