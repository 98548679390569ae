package parentalcontrol2

import androidx.lifecycle.ViewModel

/**
 * "ID_ADVISE_UNKNOWN" marks that no advise ID has been read from arguments yet.
 */
class AdviseViewModel : ViewModel() {

    /** Advise unique identifier  */
    var adviseId : String = "ID_ADVISE_UNKNOWN"

    /** Optional tracking identifier */
    var trackingId : String? = null
}
