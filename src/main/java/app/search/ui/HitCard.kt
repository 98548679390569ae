@file:JvmName("HitCard")

package app.search.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.search.model.Hit
import com.orange.care.search.model.IndexType
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import separator.SeparatorLine
import java.util.Locale

/*
 * The rows of the results list (ResultsListContent, HitItemContent): a card for a product index's hit,
 * a link row for the other indexes' hits.
 */

/** A product: the card (HitCardContent) opens its page; the DAS sheet shows while its flag is set. */
@Composable
fun showHitWithTheme(hit: Hit, position: Int?) {
    val showDas = remember { mutableStateOf(false) }
    HitCardContent(hit, LocalContext.current, position, showDas).invoke(currentComposer, 1)
}

/** The product card's body: title, price and the DAS link where the hit has its values. */
@Composable
fun showHitDetails(hit: Hit, position: Int?, showDas: MutableState<Boolean>) {
    Column(modifier = Modifier.padding(15.dp, 10.dp)) {
        OB1OBodyBigBoldLabel(text = hit.title ?: "")
        hit.price?.let { OB1OBodyBigLabel(text = String.format(Locale.FRANCE, "%.2f €", it)) }
        if (hit.das != null) {
            OB1OBodyBigLabel(
                modifier = Modifier.clickable { ShowPanelAction(showDas).invoke() },
                text = "DAS",
                color = OB1Colors.brand.primary
            )
        }
    }
    if (showDas.value) {
        showFilterSheet(hit.model ?: "", hit.das, showDas)
    }
}

/**
 * Another index's hit: its app link, else its page in the web view with [webViewParams]; its site links
 * under it.
 */
@Composable
fun showHitItem(hit: Hit, position: Int?, webViewParams: String?, indexType: IndexType) {
    val context = LocalContext.current
    val link = hit.urlmobile ?: Link(webview = Webview(url = (hit.url ?: "") + (webViewParams ?: ""), title = hit.title))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { HitClickAction(link, context, indexType, position, hit).invoke() }
            .padding(15.dp, 10.dp)
    ) {
        OB1OBodyBigBoldLabel(text = hit.title ?: "")
        hit.resume?.let { OB1OBodyBigLabel(text = it) }
        hit.siteLinks?.forEach { siteLink ->
            OB1OBodyBigLabel(
                modifier = Modifier.clickable {
                    OpenWebLinkAction(siteLink, webViewParams, context, indexType, position).invoke()
                },
                text = siteLink.title ?: "",
                color = OB1Colors.brand.primary
            )
        }
    }
    SeparatorLine()
}

/** The list's last item while more hits remain than are loaded. */
@Composable
fun LazyItemScope.LoadingMoreFooter() = KeyedItemContent()(this)
