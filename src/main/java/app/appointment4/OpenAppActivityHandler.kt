/*
 * Invoked with the tapped view, which it ignores, this handler starts the Intent that the
 * navigation provider's help builds for the fragment's host activity.
 */
package app.appointment4

import android.view.View
import app.config4.ProviderRegistry
import session.AppSession
import session.getContractsViewModel

class OpenAppActivityHandler (val fragment: StoreAppointmentFragment): Function1<View, Unit> {
                    override fun invoke(ctaValidateOpenAppActivity: View) {
                        // The contract id is read at click time; with no active contract an empty
                        // string is passed instead of null.
                        fragment.startActivity(
                            ProviderRegistry.getNavigationProvider().help(
                                fragment.requireActivity(),
                                AppSession.getContractsViewModel().getActiveContractItem()?.cid ?: ""
                            )
                        )
                    }
                }
