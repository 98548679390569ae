/*
 * On a tap of the reason detail control, this handler starts the dashboard Intent that the
 * navigation provider builds for the fragment's context.
 */
package app.appointment4

import android.view.View
import app.config4.ProviderRegistry
import com.orange.care.rdv.model.appointment.Reason

class ReasonInfoClickHandler (val fragment: ReasonChoiceFragment, val reason: Reason): Function1<View, Unit> {
                                    override fun invoke(ctaDetailReason: View) {
                                        // The !! makes a null provider throw NullPointerException
                                        // on the click. requireContext below throws
                                        // IllegalStateException if the fragment is no longer
                                        // attached.
                                        val navigationProvider = ProviderRegistry.getNavigationProvider()!!
                                        val context = fragment.requireContext()
                                        reason.relatedReason?.id
                                        fragment.startActivity(
                                            navigationProvider.dashboard(
                                                context
                                            )
                                        )
                                    }
                                }
