/*
 * Observes the civility request state from the view model and picks one of three screens: a
 * spinner while the state is empty, error feedback on failure, or the list of preset actions on
 * success. On success it also logs a page view before the list is drawn. The list shows a fixed
 * subtitle bar, a spacer, then one clickable item per preset action that has a title. Each item's
 * click handler is built from its action and the current context.
 */
package account.changecivility

import analytics4.AnalyticsTracker
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.account2.AccountViewModel
import app.appointment.model.ApiResult2
import app.config4.UrlResolver
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Affiche l'écran selon l'état de la requête de changement de civilité
 *
 */
@Composable
fun ViewModelScreenContent(
    accountVM: AccountViewModel,
) {
    // Observe l'état de la requête de changement de civilité
    val civility = accountVM.civilityState.collectAsState(initial = ApiResult2.Empty)
    // The state starts as Empty until the flow emits, so the spinner shows first. Any ApiResult2
    // case other than the three handled ones renders nothing.
    when (val resource = civility.value) {
        is ApiResult2.Empty -> LoadingPlaceholder()
        is ApiResult2.Failure -> ShowError(exception = resource.cause)
        is ApiResult2.Success -> {
            // This call runs once each time this branch enters the composition.
            // The tracking ID depends on the Sosh theme flag.
            LaunchedEffect(Unit) {
                AnalyticsTracker.trackPage(
                    "hp_rubrique",
                    "aiguillage_changement_etat_civil",
                    "etat_civil",
                    trackingId = if (UrlResolver.useSoshTheme) "IHQZ56rn" else "GMVFBP7l",
                )
            }
            ChangeCivilityPresets(changeCivilityResource = resource)
        }
        else -> {}
    }
}

/**
 * Composant d'affichage des choix optionnels
 *
 */
@Composable
fun ChangeCivilityPresets(
    changeCivilityResource: ApiResult2.Success<ChangeCivilityResponse>,
) {
    val civilityPresets = changeCivilityResource.data
    civilityPresets.toString()
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .padding(top = OB1Dimens.padding15),
    ) {
        OB1SubTitleBarLabel(
            modifier = Modifier
                .padding(horizontal = OB1Dimens.padding15),
            text = stringResource(id = R.string.changecivility_modif_preset_action_title),
        )

        SectionSpacer(Modifier)
        // When presetActions is null, only the subtitle bar and spacer are drawn.
        civilityPresets.presetActions?.let {
            // Actions without a title are skipped, but the divider test uses the full list size.
            // With three actions, indices 0 and 1 get a divider and index 2 does not, even if the
            // action at index 2 has no title.
            it.forEachIndexed { index, presetAction ->
                presetAction.title?.let { title ->
                    val onClick = remember(title, presetAction, context) {
                        PresetActionLinkHandler(title, presetAction, context)
                    }
                    OB1ListItem(
                        modifier = Modifier,
                        title = title,
                        description = presetAction.subtitle,
                        hasDivider = index < civilityPresets.presetActions!!.size - 1,
                        onClick = onClick,
                    )
                }
            }
        }
    }
}

/**
 * Space between the preset actions' title bar and their list.
 */
@Composable
fun SectionSpacer(modifier: Modifier) {
    Spacer(modifier.height(OB1Dimens.padding15))
}
