/*
 * Composable content lambda that draws one search hit as a full-width card. When the composer
 * reports work to do, it reads two theme colours from the composer. It remembers an inner lambda
 * that renders the hit's body from the hit, position and shared state. It also remembers a
 * HitLinkAction click handler keyed on the hit and context. Both lambdas go to the card component
 * along with the modifier and colours.
 */
package app.search.ui;

import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.orange.care.search.model.Hit;
import com.orange.ob1.compose.components.CardViewKt;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HitCardContent implements Function2 {
    public final Hit hit;
    public final Context context;
    public final Integer position;
    /**
     * Shared state forwarded to ItemContentComposable; this class only passes it on.
     */
    public final MutableState state;

    public HitCardContent(Hit hit, Context context, Integer num, MutableState mutableState) {
        this.hit = hit;
        this.context = context;
        this.position = num;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Skips the content when nothing changed since the last composition
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Modifier modifierFillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
        long itemClickEffect = ThemeKt.getOB1Colors(composer, 0).getOnLightDisabledItem();
        long screenBackground = ThemeKt.getOB1Colors(composer, 0).getScreenBackground();
        Hit hit = this.hit;
        // The composer caches this lambda under the fixed key, so the card body keeps one lambda
        // instance across recompositions.
        ComposableLambda cardContent = ComposableLambdaKt.rememberComposableLambda(-1955528477, true, new ItemContentComposable(hit, this.position, this.state), composer, 54);
        boolean zChanged = composer.changedInstance(hit);
        Context context = this.context;
        // Instance comparison is used, so a new hit or context object triggers a fresh click
        // handler even if it equals the old one.
        boolean zChanged2 = zChanged | composer.changedInstance(context);
        Object objRememberedValue = composer.rememberedValue();
        // Empty means nothing has been remembered yet. A handler is built then and whenever either
        // key changed; otherwise the cached one is reused.
        if (zChanged2 || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new HitLinkAction(hit, context);
            composer.updateRememberedValue(objRememberedValue);
        }
        CardViewKt.OB1CardView_5yTZing(modifierFillMaxWidth, 0.0F, 0.0F, itemClickEffect, screenBackground, 0.0F, (Function2) cardContent, (Function0) objRememberedValue, composer, 1572870, 38);
        return Unit.INSTANCE;
    }
}
