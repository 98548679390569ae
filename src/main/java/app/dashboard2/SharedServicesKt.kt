/*
 * Renders a titled list of shared services as a Compose column, with one StatusItem per entry and
 * a divider after each, and emits nothing when the list is null. Each item's click opens a webview
 * link built from a string resource, appending "tv" for TV-type services. The click also passes a
 * stats action name chosen from the role flag and the service type. The Context read from
 * LocalContext serves both the resource lookup and the link opening.
 */
@file:JvmName("SharedServicesKt")

package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.device.ui.divider
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.DashboardSharedService
import com.orange.care.dashboard.model.DashboardSharedServiceType
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1SubTitleBarBigLabel
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import semantics.withTag
import java.util.ArrayList

/**
 * An empty non-null list still shows the title and the first divider, but no items.
 */
@Composable
fun SharedServicesList(modifier: Modifier = Modifier, list: ArrayList<DashboardSharedService>?, isNsru: Boolean) {
    val context = LocalContext.current
    list?.let {
        Column(
            modifier = modifier
                .padding(vertical = 15.dp)
                .fillMaxWidth()
                .withTag("shared_services"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Titre
            OB1SubTitleBarBigLabel(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(getOB1Dimens().padding15),
                text = "Services partagés",
            )
            // Divider
            divider()

            // Liste des services partagés
            it.forEachIndexed { index, service ->
                val isTv = service.type == DashboardSharedServiceType.SHARE_TV
                // Stats name depends on the account role and on the service type
                val statsName = if (isNsru) {
                    // For example, isNsru true with a SHARE_TV service gives
                    // "services_partages_tv_orange_nsru"; any type other than SHARE_TV takes the
                    // anti-spam name.
                    if (isTv) "services_partages_tv_orange_nsru" else "services_partages_orange_anti_spam_appel_nsru"
                } else if (isTv) {
                    "services_partages_tv_orange_titulaire"
                } else {
                    "services_partages_orange_anti_spam_appel_titulaire"
                }
                // The test tag index is 1-based, so the first service is tagged
                // "simpleitem_service_1"; a null name shows as an empty title.
                StatusItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 30.dp, end = 30.dp)
                        .withTag("simpleitem_service_" + (index + 1)),
                    title = service.name ?: "",
                    subtitle = service.description,
                    label = service.imgUrl,
                    enabled = true,
                    onClick = remember(service, context, isNsru, statsName) {
                        {
                            // The lambda is remembered on service, context, role and stats name,
                            // so recomposition reuses it until one of them changes. For a SHARE_TV
                            // service, "tv" is appended directly to the resource text: a resource
                            // value "X/" gives "X/tv". The label is always "url_infogerances".
                            LinkOpener(
                                Link(
                                    webview = Webview(url = if (service.type == DashboardSharedServiceType.SHARE_TV) "${context.getString(R.string.url_default_shared_services)}tv" else context.getString(R.string.url_default_shared_services)),
                                ),
                            ).open(
                                context,
                                action = statsName,
                                label = "url_infogerances",
                            )
                        }
                    },
                )
                // The divider follows every item, so the last item also has one below it.
                divider()
            }
        }
    }
}
