/*
 * Renders the contract-management section of an offer screen from a result wrapper. It shows a
 * placeholder while loading or empty, an error view on failure, and on success a titled,
 * full-width panel of contract actions. OfferDetailsContent only dispatches on the result state
 * and passes the success data and flags to ContractActions, which lays out links before buttons
 * and gives each a remembered click handler.
 */
package app.offer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import app.ui.status.showError
import app.ui.status.showLoadingPlaceholder
import app.appointment.model.ApiResult2 as ApiResult
import app.fenrara.ContractLinkAction
import app.fenrara.RoomSelectedAction
import com.orange.care.o2.model.o2.details.O2ContractActionType
import com.orange.care.o2.model.o2.details.LanmeZoDetails
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubtitleBarBigLabelSignature
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens

/**
 * Shows the contract management section of the O2 offer, depending on the state of the offer resource.
 */
@Composable
fun OfferDetailsContent(lanmeZoResource: ApiResult<LanmeZoDetails>, cid: String, canGoToWifiExtended: Boolean) {
    // Loading is matched by equality rather than with is, and it shares the placeholder with
    // Empty, so each state maps to exactly one view.
    when (lanmeZoResource) {
        is ApiResult.Empty, ApiResult.Loading -> showLoadingPlaceholder()
        is ApiResult.Success -> ContractActions(data = lanmeZoResource.data, cid = cid, canGoToWifiExtended = canGoToWifiExtended)
        is ApiResult.Failure -> showError(lanmeZoResource.cause)
    }
}

@Composable
fun ContractActions(data: LanmeZoDetails?, cid: String, canGoToWifiExtended: Boolean) {
    // The context is read once during composition, because the composition local cannot be read
    // inside the click handlers that later receive it.
    val context = LocalContext.current

    // Null data or a null action list renders nothing at all, while an empty list still renders
    // the titled panel with no entries.
    data?.contractActions?.let { contractActions ->
        Spacer(Modifier.height(getOB1Dimens().padding30))

        Box(Modifier.fillMaxWidth().background(getOB1Colors().functionnalBackground, RectangleShape)) {

            Column(Modifier.fillMaxWidth().padding(start = getOB1Dimens().padding15, end = getOB1Dimens().padding15)) {
                Spacer(Modifier.height(getOB1Dimens().padding30))

                OB1SubtitleBarBigLabelSignature(Modifier.fillMaxWidth(), "Gestion du contrat")

                Row {
                    Column {
                        Spacer(Modifier.height(getOB1Dimens().padding15))

                        // Links first, buttons last
                        val accordingToO2Link = contractActions.sortedBy { action -> action.type == O2ContractActionType.bouton }

                        // The boolean sort key puts false (links) before true (buttons), and
                        // sortedBy is stable, so the given order holds inside each group: [button
                        // A, link B, button C] becomes [B, A, C]. A type that is neither lien nor
                        // bouton sorts with the links but takes the button branch below.
                        accordingToO2Link.forEach { action ->

                            if (action.type == O2ContractActionType.lien) {
                                OB1TextLink(
                                    Modifier.align(Alignment.Start),
                                    text = action.name ?: "",
                                    onClick = remember(action, context) { ContractLinkAction(1, action, context) } as () -> Unit
                                )
                            } else {
                                Spacer(Modifier.height(getOB1Dimens().padding15))
                                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                                    OB1OutlinedButton(
                                        Modifier,
                                        type = if (canGoToWifiExtended) ButtonType.ON_THIRD else ButtonType.DEFAULT,
                                        actionLabel = action.name ?: "",
                                        onClick = remember(action, context) { RoomSelectedAction(1, action, context) } as () -> Unit
                                    )
                                }
                                Spacer(Modifier.height(getOB1Dimens().padding15))
                            }
                            // Padding on an empty Spacer adds padding15 on every side, so each
                            // action, link or button, is followed by twice padding15 of vertical
                            // space.
                            Spacer(Modifier.padding(getOB1Dimens().padding15))
                        }
                    }
                }
            }

        }
    }
}
