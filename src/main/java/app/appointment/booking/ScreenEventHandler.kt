/*
 * Handles two screen events chosen by kind. Kind 0 opens the in-app account link and closes the
 * hosting activity. Any other kind reads the argument as an ApiResult for a cancellation option
 * and uses it to drive the waiting indicator and the displayed option.
 */
package app.appointment.booking

import app.cancellation.CancellationOptionFragment
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import app.appointment.model.ApiResult2 as ApiResult
import app.appointment.model.DataSource

class ScreenEventHandler(
        private val f: IcsProgressFragment,
        private val kind: Int
    ) : (Any?) -> Unit {
        override fun invoke(p1: Any?) {
            when (kind) {
                0 -> {
                    val svc = (f as VimFragment)
                    LinkOpener(Link(inApp = "compte")).open(svc.requireContext())
                    svc.activity?.finish()
                }
                else -> {
                    val svc = (f as CancellationOptionFragment)
                    // The argument must be an ApiResult here; any other value throws on the cast.
                    when (val result = p1 as ApiResult<*>) {
                        is ApiResult.Empty, ApiResult.Loading -> {
                            svc.activity.setPatienceVisible(true)
                        }
                        is ApiResult.Success -> {
                            // The indicator is kept only for a cached result from a non-network
                            // source, and is hidden in every other case.
                            if (result.source == DataSource.NETWORK || !result.cached) {
                                svc.activity.setPatienceVisible(false)
                            }

                            val option = result.data as O2CancellationOption
                            // Rebinding only when the option differs avoids redrawing the same
                            // data, for example when a cached result and a later network result
                            // carry equal options.
                            if (!option.isEqualTo(svc.activity.option)) {
                                svc.activity.option = option
                                svc.bindOption(option)
                            }
                        }
                        is ApiResult.Failure -> {
                            svc.activity.setPatienceVisible(false)
                            // The indicator is hidden before the error is reported, so a failure
                            // never leaves it showing.
                            svc.onError(result.cause)
                        }
                    }
                }
            }
        }
    }
