package app.search.ui;

import android.content.Context;

import androidx.compose.foundation.layout.f_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.orange.care.search.model.Hit;
import com.orange.ob1.compose.components.CardViewKt;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import state.t_2;
import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import p1.j_2;

/**
 * Card for one hit. It fills the full width, shows ItemContentComposable as its body, and on click
 * runs a HitLinkAction built from the same hit and context.
 */
public final class HitCardContent implements Function2 {
    public final Hit hit;
    public final Context context;
    public final Integer position;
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
        if (!composer.p(changed & 1, (changed & 3) != 2)) {
            composer.E();
            return Unit.INSTANCE;
        }
        j_2 modifierFillMaxWidth = f_2.e(j_2.a_2.b, 1.0F);
        long itemClickEffect = ThemeKt.getOB1Colors(composer, 0).getOnLightDisabledItem();
        long screenBackground = ThemeKt.getOB1Colors(composer, 0).getScreenBackground();
        Hit hit = this.hit;
        t_2 cardContent = u_2.b(-1955528477, new ItemContentComposable(hit, this.position, this.state), composer);
        boolean zChanged = composer.z(hit);
        Context context = this.context;
        // The non-short-circuit | makes the context check run even when the hit check is already
        // true, so both checks happen on every pass.
        boolean zChanged2 = zChanged | composer.z(context);
        Object objRememberedValue = composer.x();
        // A new click action is built only when either check reports a change or the stored object
        // is still Empty. Otherwise the earlier action is reused.
        if (zChanged2 || objRememberedValue == Composer.Companion.Empty) {
            objRememberedValue = new HitLinkAction(hit, context);
            composer.q(objRememberedValue);
        }
        CardViewKt.OB1CardView_5yTZing(modifierFillMaxWidth, 0.0F, 0.0F, itemClickEffect, screenBackground, 0.0F, cardContent, (Function0) objRememberedValue, composer, 1572870, 38);
        return Unit.INSTANCE;
    }
}
