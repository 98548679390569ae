package app.search.ui;

import actions.PriceFourHundredAction;

import androidx.compose.foundation.layout.f_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.layout.insets.Spacer;

import com.orange.care.search.model.PriceType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import p1.j_2;

/**
 * Draws the four price options in a fixed order (NONE, PRICE_100, PRICE_100_400, PRICE_400) and
 * then a spacer. Tapping an option runs the action object stored for it.
 */
public final class PriceFilterContent implements Function2 {
    public final MutableState selectedPrice;

    public PriceFilterContent(MutableState selectedPrice) {
        this.selectedPrice = selectedPrice;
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

        PriceType none = PriceType.NONE;
        String str = none.getLibelle();

        MutableState state = this.selectedPrice;
        // Enum constants are compared by identity. If the state holds null or a value outside
        // these four, no option is marked selected.
        boolean zEquals = state.getValue() == none;
        boolean zChanged = composer.L(state);
        Object objRememberedValue = composer.x();

        Object empty = Composer.Companion.Empty;
        // A new action is built only when zChanged is true or the stored object is still
        // Composer.Companion.Empty. Otherwise the same action object is handed to SelectableOption
        // again.
        if (zChanged || objRememberedValue == empty) {
            objRememberedValue = new PriceNoneAction(state);
            composer.q(objRememberedValue);
        }
        FilterSections.SelectableOption(str, zEquals, (Function0) objRememberedValue, composer, 6);

        PriceType price100 = PriceType.PRICE_100;
        String str2 = price100.getLibelle();
        boolean zEquals2 = state.getValue() == price100;

        boolean zChanged2 = composer.L(state);
        Object objRememberedValue2 = composer.x();
        if (zChanged2 || objRememberedValue2 == empty) {
            objRememberedValue2 = new PriceHundredAction(state);
            composer.q(objRememberedValue2);
        }
        FilterSections.SelectableOption(str2, zEquals2, (Function0) objRememberedValue2, composer, 6);

        PriceType price100_400 = PriceType.PRICE_100_400;
        String str3 = price100_400.getLibelle();
        boolean zEquals3 = state.getValue() == price100_400;

        boolean zChanged3 = composer.L(state);
        Object objRememberedValue3 = composer.x();
        if (zChanged3 || objRememberedValue3 == empty) {
            // The two last actions take different extra int arguments, so keep each one paired
            // with its own PriceType.
            objRememberedValue3 = new PriceMidRangeAction(state, 0);
            composer.q(objRememberedValue3);
        }
        FilterSections.SelectableOption(str3, zEquals3, (Function0) objRememberedValue3, composer, 6);

        PriceType price400 = PriceType.PRICE_400;
        String str4 = price400.getLibelle();
        boolean zEquals4 = state.getValue() == price400;

        boolean zChanged4 = composer.L(state);
        Object objRememberedValue4 = composer.x();
        if (zChanged4 || objRememberedValue4 == empty) {
            objRememberedValue4 = new PriceFourHundredAction(state, 1);
            composer.q(objRememberedValue4);
        }
        FilterSections.SelectableOption(str4, zEquals4, (Function0) objRememberedValue4, composer, 6);

        Spacer.draw(composer, f_2.g(j_2.a_2.b, 15));

        return Unit.INSTANCE;
    }
}
