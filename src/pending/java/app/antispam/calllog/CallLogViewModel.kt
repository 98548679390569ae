package app.antispam.calllog

import androidx.lifecycle.m1_2
import directory.BlockingRepository
import directory.CallLogEntityMerger

class CallLogViewModel : m1_2() {
    /**
     * Created once per view model over the blocking repository database.
     */
    val merger: CallLogEntityMerger = CallLogEntityMerger(BlockingRepository.getInstance().database)
}
