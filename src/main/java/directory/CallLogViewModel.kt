package directory

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.orange.phone.database.CallLogRoomDatabase

public class CallLogViewModel(db: CallLogRoomDatabase) :
    MediatorLiveData<CallLogLoadResult>() {
    @JvmField
    public val state = CallLogLoadResult()

    /**
     * Each observer below fills one part of the shared state and sets its loaded flag. The state
     * is published only once isComplete holds.
     */
    init {
        // Blocked numbers, as entities: the call log matches them by number
        addSource(db.blockedNumberDao()!!.getAll(), Observer(AppointmentResultHandler(this, 0)))

        addSource(
            db.callLogDao()!!.getAll() as androidx.lifecycle.LiveData<List<*>?>,
            ListUpdateObserver(this)
        )

        // Observe blocked countries
        addSource(db.blockedCountryDao()!!.getAll()) { countries: List<BlockedCountryEntity> ->
            state.premiumEntries = countries
            state.premiumLoaded = true
            if (state.isComplete) {
                value = state
            }
        }

    }
}
