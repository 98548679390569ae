package dialog

/** Whether a dialog shows: the civility dialog's gender choices hide it once picked (GenderSelectAction, DialAction). */
class DialogState {
    var isVisible = false
}
