/*
 * A Function0 with two behaviours, selected by a private id that only the public constructors set.
 * The view-model constructor (id 0) clears isCancelled, logs the "oui" choice and navigates to
 * eth_positionning. The scope constructor (id 1) launches the given suspend block in the given
 * scope.
 */
package app.fenrara

import analytics4.AnalyticsTracker
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import fenrara.ExtenderSetupViewModel

internal class ConfirmRepeaterAction private constructor(
    private val id: Int,
    private val vm: ExtenderSetupViewModel?,
    private val navController: NavController?,
    private val scope: CoroutineScope?,
    private val block: (suspend () -> Unit)?
) :
    Function0<Unit> {

    constructor(vm: ExtenderSetupViewModel, navController: NavController) :
        this(0, vm, navController, null, null)

    constructor(scope: CoroutineScope, block: suspend () -> Unit) :
        this(1, null, null, scope, block)

    override operator fun invoke() {
        // The !! assertions below hold because each public constructor fills exactly the fields
        // that its id branch reads.
        when (id) {
            0 -> {
                vm!!.isCancelled = false
                AnalyticsTracker.trackEvent(
                    chapter1 = "instal_rep_confirmation",
                    chapter2 = "oui",
                    chapter3 = "choix_reseau_installation_repeteur",
                    chapter4 = "oui"
                )
                navController!!.navigate("eth_positionning")
            }

            else -> {
                val action = block!!
                // UNDISPATCHED starts the block at once on the calling thread, up to its first
                // suspension, instead of queueing it on the scope's dispatcher.
                scope!!.launch(start = CoroutineStart.UNDISPATCHED) { action() }
            }
        }
    }
}
