package app.standby

/** Updates the planning switch list with the current schedule state. */
class ScheduleStateUpdater(val fragment: StandbyFragment) : Runnable {
    override fun run() {
        // A null schedule or null enable shows the switch unchecked.
        fragment.planningSwitchList?.checked =
            fragment.homelanVm.homelanManager.scheduleValue?.enable == true
    }
}
