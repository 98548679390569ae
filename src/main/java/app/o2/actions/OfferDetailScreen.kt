/*
 * Renders the installed-options state of the offer view model: a spinner while empty or loading,
 * an error on failure, and on success it opens the link of the first cyber pack or parental
 * control option and closes the activity.
 */
package app.o2.actions

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.offer.OfferViewModel
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import app.util5.CommonUi
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption

@Composable
fun OfferDetailScreen(lanmeZoVM: OfferViewModel) {
    // Starting as Empty makes the first frame show the loading indicator before any data arrives.
    val installedServiceOption by lanmeZoVM.installedOptionsState.collectAsState(initial = Resource.Empty)
    val context = LocalContext.current
    CommonUi.isDarkThemeEnabled(context)
    when(val services = installedServiceOption) {
        is Resource.Empty, is Resource.Loading -> showLoadingIndicator()
        is Resource.Success -> {
            // Opens the first installed option classified as cyber pack or parental control
            @Suppress("UNCHECKED_CAST")
            (services.data as List<LanmeZoInstalledOption>?)?.firstOrNull { o2Option ->
                o2Option.classifications?.any {
                    // Matching is by substring, so any classification name that merely contains
                    // either marker qualifies.
                    it.name?.contains("PACK_CYBER") == true || it.name?.contains("CONTROLE_PARENTAL") == true
                } == true
            }?.also {
                // Keyed on the chosen option, so the link opens once per option rather than on
                // every recomposition.
                LaunchedEffect(it) {
                    // A null optionLink passes a null link to LinkOpener; the activity is finished
                    // only when the context is an Activity.
                    LinkOpener(it.optionLink?.link).open(context)
                    (context as? Activity)?.finish()
                }
            } ?: run { showError(Exception()) }
        }
        is Resource.Failure -> showError(services.cause)
    }
}
