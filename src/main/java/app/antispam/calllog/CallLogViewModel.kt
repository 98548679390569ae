/*
 * Holds a directory CallLogViewModel built on the blocking repository database.
 */
package app.antispam.calllog

import androidx.lifecycle.ViewModel
import directory.BlockingRepository

class CallLogViewModel : ViewModel() {
    val merger = directory.CallLogViewModel(BlockingRepository.getInstance().database)
}
