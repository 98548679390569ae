/*
 * Holds composable lambdas as fields of one object, each rendering a commercial push component
 * with fixed arguments. Because they are vals of an object, every reference reuses the same lambda
 * instance instead of building a new one. No state is shared between them, and they can run in any
 * order.
 */
package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.components.enums.State

internal object ComposableSingletonsCommercialPush {
    /**
     * The trailing empty lambda passes a no-op for the component's last function parameter.
     */
    internal val lambda514668393: @Composable () -> Unit = {
        OB1CommercialPush(state = State.INFO, title = "Titre", description = "Description", iconLabel = "Boutton") {}
    }

    /**
     * This is the same call as the first lambda but without a title, so OB1CommercialPush falls
     * back to its own default for that parameter.
     */
    internal val lambda317687240: @Composable () -> Unit = {
        OB1CommercialPush(state = State.INFO, description = "Description", iconLabel = "Boutton") {}
    }

    internal val lambda1807449959: @Composable () -> Unit = {
        OB1CommercialPush(state = State.INFO, title = "Titre", description = "Description", iconLabel = "Boutton") {}
    }

    internal val lambda913577633: @Composable () -> Unit = {
        OB1PictureCommercialPush(url = "https://st2.depositphotos.com/3651191/50798/i/450/depositphotos_507989186-stock-photo-colorful-summer-view-of-fusine.jpg", title = "Titre", body = "Description")
    }

    internal val lambda778876899: @Composable () -> Unit = {
        OB1PictureCommercialPush(url = "https://st2.depositphotos.com/3651191/50798/i/450/depositphotos_507989186-stock-photo-colorful-summer-view-of-fusine.jpg", title = "Titre", body = "Description")
    }

    /**
     * The list repeats one image address three times, which gives the carousel three items to
     * show.
     */
    internal val lambda592919925: @Composable () -> Unit = {
        OB1CarrouselCommercialPush(listImage = listOf("https://st2.depositphotos.com/3651191/50798/i/450/depositphotos_507989186-stock-photo-colorful-summer-view-of-fusine.jpg", "https://st2.depositphotos.com/3651191/50798/i/450/depositphotos_507989186-stock-photo-colorful-summer-view-of-fusine.jpg", "https://st2.depositphotos.com/3651191/50798/i/450/depositphotos_507989186-stock-photo-colorful-summer-view-of-fusine.jpg"), title = "Titre", body = "Description")
    }
}
