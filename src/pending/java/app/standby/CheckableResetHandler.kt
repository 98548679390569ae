package app.standby

import android.view.View
import app.pending.PendingListeners
import app.pending.PendingRequest
import app.pending.PendingResult

/**
 * Kind 0 unchecks the deep mode list on a view event. Other kinds run the owner block on a request
 * and record its result's listener.
 */
class CheckableResetHandler(val kind: Int, val owner: Any) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return when (kind) {
            0 -> {
                val f = owner as StandbyChangeFragment
                v as View
                f.deepModeList?.checked = false
                Unit
            }
            else -> {
                val block = owner as (PendingRequest) -> PendingResult
                val res = block.invoke(v as PendingRequest)
                // plus builds a new list, so the read and reassign happen under the lock to keep
                // concurrent additions.
                synchronized(PendingListeners.lock) {
                    PendingListeners.pending = PendingListeners.pending.plus(res.listener())
                    Unit
                }
                res
            }
        }
    }
}
