package app.standby

import com.orange.care.mlb.model.ScheduleValue

/** Updates the planning switch list with the current schedule state. */
class ScheduleStateUpdater(val fragment: StandbyFragment, val schedule: ScheduleValue?) : Runnable {
    override fun run() {
        // A null schedule or null enable shows the switch unchecked.
        fragment.planningSwitchList?.checked = schedule?.enable == true
    }
}
