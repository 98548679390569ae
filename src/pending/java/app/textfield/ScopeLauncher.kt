/*
 * Starts two coroutines for the same input source in the caller's scope. One reports the press and
 * the final release to the view model through PollingCollector. The other runs a drag detector
 * wired to view model callbacks. Only the second job is returned, so cancelling that job leaves
 * the first loop running.
 */
package app.textfield

import app.callback.DebounceStateHolder
import app.fenrara.TrueValueProvider
import j2.j0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import animation.c1_2
import animation.h0_2
import animation.q_2
import animation.r_2
import animation.z_2

class ScopeLauncher(
    val repository: j0_2,
    val viewModel: ComposerUtils,
) {

    suspend fun run(owner: CoroutineScope): Job {
        // both gesture loops start undispatched in the given scope
        owner.launch(start = CoroutineStart.UNDISPATCHED) {
            InitialLoadTask(repository, viewModel).run()
        }
        // UNDISPATCHED runs each body straight away up to its first suspension, so both loops are
        // already waiting before run returns.
        return owner.launch(start = CoroutineStart.UNDISPATCHED) {
            ContentLoadTask(repository, viewModel).run()
        }
    }

    /** Reports the first press and the final release of that pointer to the view model. */
    class InitialLoadTask(
        val repository: j0_2,
        val viewModel: ComposerUtils,
    ) {
        suspend fun run() {
            c1_2.b(repository) {
                with(PollingCollector(viewModel)) { collect() }
            }
        }
    }

    /** Runs the drag detector with callbacks bound to the view model. */
    class ContentLoadTask(
        val repository: j0_2,
        val viewModel: ComposerUtils,
    ) {
        suspend fun run() {
            val startCallback = ActionHandler(viewModel, 0)
            val endCallback = UnlabeledSwitchPreview(viewModel)
            val cancelCallback = DebounceStateHolder(viewModel, 1)
            val dragCallback = CheckedLabeledSwitchPreviewAlt(viewModel)
            val startWrapper = q_2(startCallback)
            val endWrapper = r_2(endCallback)
            val slopCheck = TrueValueProvider(1)
            val slop = h0_2.a
            val overSlop = Ref.LongRef()
            // The start and end callbacks are wrapped before they are handed over, the drag and
            // cancel callbacks are passed as they are, and two slots get null.
            c1_2.b(
                repository,
                z_2(slopCheck, overSlop, null, startWrapper, dragCallback, cancelCallback, endWrapper, null),
            )
        }
    }
}
