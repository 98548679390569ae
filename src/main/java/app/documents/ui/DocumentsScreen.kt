/*
 * Shows the contract proof documents, driven by the documents LiveData of DocumentsProofViewModel.
 * DocumentProofScreen sends the screen tagging once and then picks a view from the latest Resource
 * value: the list, a loading indicator or an error. DocumentsList hosts a LazyColumn and fills it
 * from ContractAddressesLambda, using the Context it read in composable scope. ContractAddressItem
 * and ContractItem draw one contract as a row with its label, formatted number and billing
 * address, and wire one analytics callback to both the row tap and OpenPdfAction.
 * DocumentsNotAvailable and ProofOfContract are static text blocks with no input.
 */
package app.documents.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.documents.proof.DocumentsProofViewModel
import com.orange.care.documents.model.Contract
import com.orange.care.documents.model.Documents
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.appointment.model.ApiResult2 as Resource
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import app.theme.LocalAppDrawable
import app.config4.UrlResolver
import app.util5.DateUtils2
import analytics4.AnalyticsTracker
import androidx.navigation.NavHostController

/**
 * The navController parameter is not read here, and the view depends only on the state emitted by
 * viewModel.documents.
 */
@Composable
fun DocumentProofScreen(viewModel: DocumentsProofViewModel, navController: NavHostController) {

    // Screen view tagging, sent once when the screen enters the composition
    LaunchedEffect(Unit) {
        // The application value is chosen from UrlResolver.useSoshTheme when the effect runs.
        // Because the effect is keyed on Unit, a later change of that flag is not tagged again.
        AnalyticsTracker.sendScreenViewTagging(
            currentScreen = "attestation_contrat",
            pageName = "attestation_contrat",
            chapter = "mes_documents",
            application = if (UrlResolver.useSoshTheme) "ntXPy5CL" else "f9A16oIn"
        )
    }
    // observeAsState starts at null until the LiveData emits, and it recomposes on each new value.
    val documents by viewModel.documents.observeAsState()
    // The delegated value is copied into a local so that each branch can smart-cast it. Empty
    // shows the loading indicator, not DocumentsNotAvailable. Null and any other subtype draw
    // nothing.
    when (val documentsState = documents) {
        is Resource.Success -> DocumentsList(documentsState.data)
        is Resource.Empty -> showLoadingIndicator()
        is Resource.Failure -> showError(documentsState.cause)
        else -> {}
    }


}


@Composable
fun DocumentsList(documents: Documents) {
    // The context is read here because LazyColumn's content lambda is a LazyListScope receiver and
    // not a composable scope, so LocalContext cannot be read inside it.
    val context = LocalContext.current
    // Invoking the returned lambda with (this) applies it to the LazyListScope receiver.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(OB1Colors.screenBackground)
    ) {
        // The proof's header, then each contract that has an address, or the empty state.
        ContractAddressesLambda(documents, context)(this)
    }
}

@Composable
fun ContractAddressItem(contract: Contract, context: Context) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15)
    ) {
        // The hit is sent on the row's tap and, first, on its proof's download (OpenPdfAction).
        // `cid` is the category value, so each hit tells contracts apart.
        ContractItem(context, contract = contract, onItemClick = {
            AnalyticsTracker.hit(
                actionId = "anm_mes_documents",
                actionName = "telecharger_attestation_contrat",
                categoryId = "anm_mes_documents",
                categoryValue = contract.cid
            )
        })
    }
}

/**
 * clearAndSetSemantics replaces every child's semantics with the label alone, so a screen reader
 * announces only the label, or an empty string when the label is null.
 */
@Composable
fun ContractItem(context: Context, contract: Contract, onItemClick: () -> Unit) {
    // Padding comes before clickable, so the 26 top padding lies outside the tap area.
    Row(
        modifier = Modifier
            .clearAndSetSemantics { contentDescription = contract.label ?: "" }
            .semantics(mergeDescendants = true) {}
            .padding(top = OB1Dimens.size26)
            .clickable { onItemClick() }
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) gives the column all the width left in the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            OB1SubTitleBarLabel(
                modifier = Modifier.padding(horizontal = OB1Dimens.padding15),
                text = contract.label ?: "",
                color = OB1Colors.textColors.default
            )
            // The second line shows the public number as passed through
            // DateUtils2.formatPhoneNumber and converted with toString.
            OB1SubTitleBarLabel(
                modifier = Modifier
                    .padding(horizontal = OB1Dimens.padding15),
                text = DateUtils2.formatPhoneNumber(contract.publicNumber).toString(),
                color = OB1Colors.textColors.description
            )
            // The title is a fixed literal and not a string resource. The description is null when
            // the contract has no address. onClick takes whatever OpenPdfAction returns when it is
            // built during composition, and the same onItemClick is passed to it.
            OB1ListItem(
                modifier = Modifier
                    .fillMaxWidth(),
                title = "Adresse de facturation",
                description = contract.address?.value,
                icon = LocalAppDrawable.current.filePdfIcon,
                hasDivider = true,
                iconColor = OB1Colors.textColors.description,
                onClick = OpenPdfAction(onItemClick, context, contract)
            )
        }
    }
}

/**
 * Padding is applied before background, so the functional background fills only the area inside
 * the 15/16/15/30 insets.
 */
@Composable
fun DocumentsNotAvailable() {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {}
            .padding(
                start = OB1Dimens.padding15,
                top = OB1Dimens.size16,
                end = OB1Dimens.padding15,
                bottom = OB1Dimens.padding30
            )
            .background(OB1Colors.functionnalBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label has no horizontal padding of its own and sits 7 below the top and 10 above the
        // bottom inside the centred column.
        OB1OBodyBigLabel(
            modifier = Modifier.padding(
                start = 0.dp,
                top = OB1Dimens.padding7,
                end = 0.dp,
                bottom = OB1Dimens.padding10
            ),
            text = stringResource(id = R.string.documents_not_available_label)
        )

    }

}

@Composable
fun ProofOfContract() {
    // The outer column paints the screen colour across the full width, and its 15 padding insets
    // the inner footer-coloured box. That box pads its text by another 15, so the text sits 30
    // from each edge.
    Column(
        modifier = Modifier
            .semantics(mergeDescendants = true) {}
            .fillMaxWidth()
            .background(OB1Colors.backgroundColors.screen)
            .padding(OB1Dimens.padding15)
    ) {
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .fillMaxWidth()
                .background(OB1Colors.backgroundColors.footer)
                .padding(OB1Dimens.padding15)
        ) {

            OB1OBodyBigLabel(
                text = stringResource(id = R.string.documents_proof_of_contract_desc)
            )
            OB1OBodyBigLabel(
                modifier = Modifier.padding(
                    top = OB1Dimens.padding15
                ),
                text = buildAnnotatedString {
                    // stringResource can be called inside buildAnnotatedString and withStyle
                    // because both are inline, so the call stays in composable scope. Only the
                    // second paragraph is bold at 16sp.
                    withStyle(
                        SpanStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Default
                        )
                    ) {
                        append(stringResource(id = R.string.documents_proof_of_contract_desc_two))
                    }
                }
            )
        }
    }
}
