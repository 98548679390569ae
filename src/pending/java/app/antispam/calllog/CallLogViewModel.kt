package app.antispam.calllog

import androidx.lifecycle.ViewModel
import directory.BlockingRepository
import directory.CallLogEntityMerger

class CallLogViewModel : ViewModel() {
    /**
     * Created once per view model over the blocking repository database.
     */
    val merger: CallLogEntityMerger = CallLogEntityMerger(BlockingRepository.getInstance().database)
}
