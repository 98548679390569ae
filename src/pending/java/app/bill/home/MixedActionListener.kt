/*
 * Does one of two jobs, chosen by the constructor. With a fragment and push, it forwards the push
 * to the fragment's click handler and returns Unit. With a WorkManager state and an id, it treats
 * the argument as a SQLite connection. It writes that state to the workspec row with that id and
 * returns the changed row count from getTotalChangedRows.
 */
package app.bill.home

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkTypeConverters
import com.orange.care.bill.model.bill.zoom.Push

class MixedActionListener : (Any) -> Any {

    private var fragment: BillHomeFragment? = null
    private var push: Push? = null
    private var status: WorkInfo.State? = null
    private var id : String = ""


    constructor(fragment: BillHomeFragment, push: Push) {
        this.fragment = fragment
        this.push = push
    }

    constructor(status: WorkInfo.State, id : String) {
        this.status = status
        this.id = id

    }

    override fun invoke(value: Any): Any {
        if (fragment != null) {
            fragment!!.onCommercialPushClick(push!!)
            return Unit
        }

        val database = value as SQLiteConnection
        val prepareStatement = database.prepare(
            "UPDATE workspec SET state=? WHERE id=?"
        )

        // The statement is closed in finally even when binding or stepping throws.
        try {
            prepareStatement.bindLong(1, WorkTypeConverters.stateToInt(status!!).toLong())
            prepareStatement.bindText(2, id)
            prepareStatement.step()
            return getTotalChangedRows(database)
        } finally {
                prepareStatement.close()
        }
    }
}
