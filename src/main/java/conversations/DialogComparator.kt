package conversations

import dialog.DialogData

/** Orders the dialogs of a conversation by creation time, oldest first. */
class DialogComparator : Comparator<DialogData> {

    override fun compare(first: DialogData, second: DialogData): Int = first.creationTs.compareTo(second.creationTs)
}
