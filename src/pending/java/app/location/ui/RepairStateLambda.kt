package app.location.ui

import a0.d_2
import app.actions.SoldeNixFragment
import app.appointment.model.ApiResult2 as ApiResult
import app.billing.AuthException
import com.orange.care.equipment.model.NetworkQuality
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import n2.r_2
import n2.s_2
import u0.v2_2
import u1.c0_2
import u1.t_2
import v1.e_2
import v1.f_2
import java.util.Objects

/**
 * kind picks the branch. 0 handles network-quality results, 1 forwards to t_2.d, 2 handles
 * payment-mean results, and any other value computes a rectangle.
 */
class RepairStateLambda(private val target: Any, private val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val fragment = target as MobileNetworkRepairFragment
                val result = arg as ApiResult<*>
                when (result) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success -> {
                        val quality = result.data as NetworkQuality
                        Objects.toString(fragment.networkQuality)
                        fragment.networkQuality = quality
                        fragment.updateContent()
                    }
                    is ApiResult.Empty -> {}
                    is ApiResult.Failure -> {
                        // Both failure paths swap in the generic error layout. Auth failures only
                        // set INFO status, while others pass null title and description.
                        if (result.cause is AuthException) {
                            fragment.setContentView(R.layout.fragment_generic_error)
                            // setContentView must run first, or requireView holds no feedback
                            // view to find.
                            val feedbackView: Ob1FeedbackView = fragment.requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
                            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                            fragment.setContentShown(true, true)
                        } else {
                            fragment.setContentView(R.layout.fragment_generic_error)
                            val feedbackView: Ob1FeedbackView = fragment.requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
                            feedbackView.setTitleOrGenericMessage(null)
                            feedbackView.setDescriptionOrGenericMessage(null)
                            fragment.setContentShown(true, true)
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val requester = target as c0_2
                val properties = arg as t_2
                properties.d(requester)
                return Unit
            }
            2 -> {
                val fragment = target as SoldeNixFragment
                val result = arg as ApiResult<*>
                when (result) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success -> {
                        // Because of erasure this cast checks only that data is a List; element
                        // types fail later, where they are used.
                        fragment.mSoldeNixContract = result.data as List<SoldeNixContract>
                        // The list is built only while no binding exists, so later results just
                        // refresh what is shown.
                        if (fragment.viewBinding == null) {
                            fragment.initContractList()
                        }
                        fragment.showPaymentMeans(fragment.mSoldeNixContract)
                    }
                    is ApiResult.Empty -> {
                        fragment.setContentShown(false, true)
                    }
                    is ApiResult.Failure -> {
                        fragment.showError(result.cause)
                    }
                }
                return Unit
            }
            else -> {
                val host = target as v2_2
                val childCoords = arg as r_2
                // Returned unchanged unless both coordinate checks below pass.
                var result: e_2 = e_2.e
                var state = host.d
                val contentRect: e_2
                if (state != null) {
                    // A state with p set counts as no state, so contentRect falls back to e_2.e.
                    if (state.p) {
                        state = null
                    }
                    if (state != null) {
                        val offsetMapping = host.b
                        val selection = host.o().b
                        // The selection packs start in the high 32 bits and end in the low 32, and
                        // each is mapped through host.b.
                        val startOffset = offsetMapping.b((selection shr 32).toInt())
                        val endOffset = host.b.b((host.o().b and 0xffffffffL).toInt())
                        // Missing coordinates give 0L, which unpacks as x = 0f, y = 0f.
                        val startPosition = host.d?.c()?.b0(host.m(true)) ?: 0L
                        val endPosition = host.d?.c()?.b0(host.m(false)) ?: 0L
                        // Each top is packed as the offset (0, y); only the mapped y is kept
                        val startCoordinates = host.d?.c()
                        val startTop = if (startCoordinates != null) {
                            val cursorTop = state.d()?.a?.c(startOffset)?.b ?: 0f
                            Float.fromBits((startCoordinates.b0((0f.toRawBits().toLong() shl 32) or (cursorTop.toRawBits().toLong() and 0xffffffffL)) and 0xffffffffL).toInt())
                        } else {
                            0f
                        }
                        val endCoordinates = host.d?.c()
                        val endTop = if (endCoordinates != null) {
                            val cursorTop = state.d()?.a?.c(endOffset)?.b ?: 0f
                            Float.fromBits((endCoordinates.b0((0f.toRawBits().toLong() shl 32) or (cursorTop.toRawBits().toLong() and 0xffffffffL)) and 0xffffffffL).toInt())
                        } else {
                            0f
                        }
                        // Positions hold x as float bits in the high half and y in the low half.
                        // left and right are the smaller and larger x.
                        val left = minOf(Float.fromBits((startPosition shr 32).toInt()), Float.fromBits((endPosition shr 32).toInt()))
                        val right = maxOf(Float.fromBits((startPosition shr 32).toInt()), Float.fromBits((endPosition shr 32).toInt()))
                        val top = minOf(startTop, endTop)
                        // bottom comes from the positions' y, while top comes from the mapped
                        // cursor tops.
                        val bottom = maxOf(Float.fromBits((startPosition and 0xffffffffL).toInt()), Float.fromBits((endPosition and 0xffffffffL).toInt()))
                        // Adds 25 density units below the bottom. At density 2.0 and bottom 100f
                        // this gives 150f.
                        val extendedBottom = state.a.g.density * 25 + bottom
                        contentRect = e_2(left, top, right, extendedBottom)
                    } else {
                        contentRect = result
                    }
                } else {
                    contentRect = result
                }
                val coords = host.d?.c()
                if (coords == null) {
                    d_2.d("Required value was null.")
                }
                // The mapping happens only when both coordinates report b() true; otherwise e_2.e
                // is returned.
                if (coords.b() && childCoords.b()) {
                    result = f_2.a(childCoords.J(s_2.c(coords), contentRect.d()), contentRect.c())
                }
                return result
            }
        }
    }
}
