package app.ui

/** Told that something changed (app.ui6.CheckedChangeAdapter: a switch was toggled), without what changed. */
fun interface ChangeHandler {
    fun onChange()
}
