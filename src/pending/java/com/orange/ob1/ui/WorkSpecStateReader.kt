/*
 * In mode 0, this forwards a view to Ob1UploadForm.onViewClicked. Otherwise, it runs a query on
 * the given connection that collects the id and state of every work spec linked to the name in
 * target, and returns them as a list.
 */
package com.orange.ob1.ui

import android.view.View
import k7.OverlayStatus
import workdb.WorkSpecModel
import workdb.WorkTypeConverters
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import v6.DatabaseStatement

/**
 * Mode 0 forwards a view to [Ob1UploadForm]; any other mode reads the id and state of the
 * work specs registered under the work name held in [target].
 */
class WorkSpecStateReader(
    @JvmField val target: Any?, @JvmField val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> return Ob1UploadForm.onViewClicked(target as Ob1UploadForm, p1 as View)
            else -> {
                val name = target as String
                val _connection = p1 as DatabaseConnection
                val _stmt: DatabaseStatement = _connection.prepare("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                try {
                    var _argIndex: Int
                    _argIndex = 1
                    // Bind indices start at 1, matching the single ? placeholder.
                    _stmt.bindText(_argIndex, name)
                    val _result: MutableList<WorkSpecModel.WorkSpecIdAndState> = mutableListOf<WorkSpecModel.WorkSpecIdAndState>()
                    while (_stmt.step()) {
                        val _item: WorkSpecModel.WorkSpecIdAndState
                        _item = WorkSpecModel.WorkSpecIdAndState()
                        val _tmp: String
                        _tmp = _stmt.getText(0)
                        _item.id = _tmp
                        val _tmp_1: OverlayStatus.StatusFlags
                        // The state column holds an integer, which WorkTypeConverters.toState maps
                        // to a StatusFlags value.
                        _tmp_1 = WorkTypeConverters.toState(_stmt.getLong(1).toInt())
                        _item.state = _tmp_1
                        _result.add(_item)
                    }
                    // A name with no matching rows yields an empty list.
                    return _result
                } finally {
                    // The statement is closed even when binding or stepping throws, while the
                    // connection is left open for the caller.
                    _stmt.close()
                }
            }
        }
    }
}
