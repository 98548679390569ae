/*
 * Renders the commercial offer, commercial options and relational alert sections of an offers
 * screen from an eligibilities API result, and reports views and ad displays to analytics. Each of
 * the three render entry points switches on the ApiResult2 state: Empty or Loading shows a
 * placeholder, and Success picks push lists out of the nested zones. Each list goes through
 * renderZonePushes, which draws one relational push card per entry. When the commercial zone has a
 * tv block, the options section shows a TV carousel instead. Analytics calls run in
 * LaunchedEffects and click handlers are remembered, both keyed on the push data.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.appointment.model.ApiResult2
import app.ui.status.showError
import app.ui.status.showLoadingPlaceholder
import app.util5.AppUtils
import analytics4.AnalyticsTracker
import com.orange.care.o2.model.o2.Eligibilities
import com.orange.care.o2.model.o2.O2ZonesTvPush
import com.orange.care.o2.model.o2.ZonesPush
import com.orange.ob1.compose.components.OB1CarrouselCommercialPush
import com.orange.ob1.compose.components.OB1RelationalPush
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import commonui.withPaddingCompatWithParent

/**
 * A null list draws nothing, while an empty list draws only the leading spacer.
 */
@Composable
fun renderZonePushes(list: ArrayList<ZonesPush>?, zone: String, zoneName: String?, cid: String?, o2FeatureFlippingProd: Boolean) {

    val pushes = list
    val context = LocalContext.current
    pushes?.let {

        Spacer(modifier = Modifier.withPaddingCompatWithParent())

        it.forEach { push ->

            Spacer(modifier = Modifier.withPaddingCompatWithParent())

            // This runs in an effect keyed on the push, so it fires once per push shown rather
            // than on each recomposition.
            LaunchedEffect(push, zone, zoneName) {
                // A missing analytics label becomes an empty string. For example, label "x" in
                // zone "commercial" with zoneName "offer" sends "vue_entree_x" and
                // "push_commercial_offer".
                AnalyticsTracker.trackEvent("vue_entree_" + (push.googleAnalyticsLabel ?: ""),"offreoptions_accueil","vue_entree_" + (push.googleAnalyticsLabel ?: ""),"push_"+""+zone+"_"+zoneName)
            }
            // Pushes in the "helping" zone are identified by their code and all others by their
            // id. The same value goes to ad tracking and to the click action.
            val pushId = if(zoneName=="helping"){push.code}else push.id
            Column (modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()) {

                // Re-sends the display event only when the push or its resolved id changes.
                LaunchedEffect(push, pushId) {
                    AnalyticsTracker.trackAdvertising("display",push.advZone,pushId,push.image,push.advTracker)
                }

                // The type is compared ignoring case. "danger" maps to ERROR, and any other or
                // null type gives NONE. When label is null, description becomes the title and the
                // label is left null, so the text is not shown twice. The chevron and onClick
                // exist only with an action link. The icon is tinted only when toBeColorized is
                // true.
                OB1RelationalPush(
                    state = if ("warning".equals(push.type, ignoreCase = true)) State.WARNING else if ("info".equals(
                            push.type, ignoreCase = true
                        )
                    ) State.INFO else if ("danger".equals(
                            push.type, ignoreCase = true
                        )
                    ) State.ERROR else if ("customWarning".equals(push.type, ignoreCase = true)) State.CUSTOM_WARNING else State.NONE,
                    title = push.label ?: push.description,
                    label = if (push.label != null) push.description else null,
                    bullets = push.details,
                    showChevron = push.actionLink != null,
                    showIcon = push.image != null,
                    description = push.image,
                    iconColor = if (push.toBeColorized != false && push.toBeColorized != null) OB1Colors.textColors.default else OB1Colors.transparent,
                    onClick = push.actionLink?.let { actionLink -> remember(push, pushId, actionLink, context, zone, zoneName) { ZonesPushClickAction(push, pushId, actionLink, context, zone, zoneName) } }
                );
            }
        }



    }
}

/**
 * Builds three parallel lists (image URLs, alt texts, click handlers), one entry per push, for the
 * carousel.
 */
@Composable
fun renderTvCarousel(push: O2ZonesTvPush?, cid: String?, o2FeatureFlippingProd: Boolean) {

    val context = LocalContext.current
    push?.let {

        val pushes = it.pushes
        val images:ArrayList<String> = ArrayList<String>()
        val description:ArrayList<String> = ArrayList<String>()
        val onClick:ArrayList<() -> Unit> = ArrayList<(() -> Unit)>()

        pushes?.forEach {
            // A null built URL or a missing alt text is stored as an empty string, so all three
            // lists keep the same indices.
            images.add(AppUtils.buildImageUrl(context, it.imageUrl)?:"")
            description.add(it.imageAlt?:"")

            // Each carousel item reports its own display and uses its code as the ad id.
            LaunchedEffect(it) {
                AnalyticsTracker.trackAdvertising("display",it.advZone,it.code,it.imageUrl,it.advTracker)
            }

            // Pushes without an action link add a no-op handler, so onClick keeps one entry
            // per push, aligned with images.
            onClick.add(it.actionLink?.let { actionLink ->
                remember(it, actionLink, context) { TvPushClickAction(it, actionLink, context) }
            } ?: {})

        }

        Spacer(modifier = Modifier.height(OB1Dimens.padding30))

        // The catalogue button's action is remembered per tv block and context.
        OB1CarrouselCommercialPush(
            listImage = images,
            listTitles = description,
            listActions = onClick,
            title = it.title?:"",
            buttonLabel = it.addContent?.label,
            onButtonClick = remember(it, context) { ZonesTvPushCatalogueAction(it, context) }
        )

        // One view event is sent per tv block, not per carousel item.
        LaunchedEffect(it) {
            AnalyticsTracker.trackEvent("vue_entree_push_svod","offreoptions_accueil","vue_entree_pushsvod","push_commercial_svod")
        }

        Spacer(modifier = Modifier.height(OB1Dimens.padding15))
    }
}
/**
 * # Offres commerciales
 */
@Composable
 fun renderCommercialOffer(
     lanmeZoEligibilitiesResource: ApiResult2<Eligibilities>,
     cid: String,
     o2FeatureFlippingProd: Boolean
 ) {

    // The Failure branch draws nothing in this section.
    when (lanmeZoEligibilitiesResource) {
        is ApiResult2.Empty, ApiResult2.Loading -> showLoadingPlaceholder()
        is ApiResult2.Failure -> {
        }
        is ApiResult2.Success -> {

            var zones = lanmeZoEligibilitiesResource.data.zones
            // A missing level anywhere in the chain gives null, which renderZonePushes skips.
            var pushes = zones?.commercial?.offer?.pushes
            renderZonePushes(pushes,"commercial","offer",cid,o2FeatureFlippingProd)

        }
    }

}



@Composable
 fun renderCommercialOptions(
    lanmeZoEligibilitiesResource: ApiResult2<Eligibilities>,
    cid: String,
     o2FeatureFlippingProd: Boolean
 ) {


    when (lanmeZoEligibilitiesResource) {
        is ApiResult2.Empty, ApiResult2.Loading -> showLoadingPlaceholder()
        is ApiResult2.Failure -> {
        }
        is ApiResult2.Success -> {

            // A present tv block takes priority, and the options pushes are then not rendered at
            // all.
            if(lanmeZoEligibilitiesResource.data.zones?.commercial?.tv == null) {
                val pushes = lanmeZoEligibilitiesResource.data.zones?.commercial?.options?.pushes
                renderZonePushes(pushes,"commercial","options",cid,o2FeatureFlippingProd)
            }else{
                renderTvCarousel(lanmeZoEligibilitiesResource.data.zones?.commercial?.tv,cid,o2FeatureFlippingProd)
            }

        }
    }
}

/**
 * # Alertes et Informations relationnelles
 */
 @Composable
 fun renderRelationalPushes(
     lanmeZoEligibilitiesResource: ApiResult2<Eligibilities>,
     cid: String,
     o2FeatureFlippingProd: Boolean
 ) {

    // Of the three sections, only this one renders an error on Failure.
    when (lanmeZoEligibilitiesResource) {
        is ApiResult2.Empty, ApiResult2.Loading -> showLoadingPlaceholder()
        is ApiResult2.Failure -> showError(lanmeZoEligibilitiesResource.cause)
        is ApiResult2.Success -> {

            val pushes1 = lanmeZoEligibilitiesResource.data.zones?.relational?.helping?.pushes
            val pushes2 = lanmeZoEligibilitiesResource.data.zones?.relational?.alert?.pushes

            // Helping pushes render above alert pushes. Each list is tracked under its own zone
            // name.
            renderZonePushes(pushes1,"relational","helping",cid,o2FeatureFlippingProd)
            renderZonePushes(pushes2,"relational","alert",cid,o2FeatureFlippingProd)

        }

    }
}
