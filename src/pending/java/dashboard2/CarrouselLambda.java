/*
 * Two composable bodies share this class, chosen by kind, which each constructor fixes. The
 * DashboardFragment constructor sets kind 0: it reads the fragment's carrousel UI state and
 * renders a CarrouselRow with click and long-click callbacks bound to that fragment. The
 * ComposableLambda constructor sets kind 1, which shows that lambda through ContentHost. target
 * holds whichever object its kind expects, so the two must always match.
 */
package dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.b5_2;
import androidx.compose.runtime.p4_2;

import app.compose.screens.CarrouselKt2;

import com.orange.care.portfolio.model.CarrouselItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import state.ComposableLambda;

import v0.ContentHost;

public final class CarrouselLambda implements Function2 {
    /**
     * 0 selects the carrousel branch; any other value takes the default branch, where target must
     * be a ComposableLambda.
     */
    public final int kind;
    public final Object target;

    public CarrouselLambda(DashboardFragment target) {
        this.kind =  0;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                DashboardFragment fragment = (DashboardFragment) target;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // When this check fails, the UI state is not read and no row is drawn.
                if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                    b5_2 uiState = p4_2.b(fragment.uiState, composer);

                    // The state is read twice through getValue(), once for the items and once for
                    // the selected item. The two reads can disagree only if the state changes
                    // between them.
                    List<CarrouselItem> items = ((DashboardFragment.CarrouselUiState) uiState.getValue()).items;
                    CarrouselItem selectedItem = ((DashboardFragment.CarrouselUiState) uiState.getValue()).selectedItem;

                    boolean changed2 = composer.z(fragment);
                    Object rememberedValue2 = composer.x();
                    Object empty = Composer.Companion.a;

                    // A new callback bound to onCarrouselItemClick is built when changed2 is true
                    // or the value read back equals Composer.Companion.a. Otherwise the earlier
                    // value is reused. Either way the result is cast to KFunction and then to
                    // Function1.
                    if (changed2 || rememberedValue2 == empty) {
                        rememberedValue2 = new ScrollUpAndSelectFunction(1, fragment, DashboardFragment.class, "onCarrouselItemClick", "onCarrouselItemClick(I)V", 0);
                        composer.q(rememberedValue2);
                    }
                    Function1 fromClick = (Function1)(KFunction) rememberedValue2;

                    boolean changed3 = composer.z(fragment);
                    Object rememberedValue3 = composer.x();
                    // The long-click callback, bound to onCarrouselItemLongClick, follows the same
                    // rule with its own check against the fragment.
                    if (changed3 || rememberedValue3 == empty) {
                        ContractItemClickFunction longClickLambda = new ContractItemClickFunction(1, fragment, DashboardFragment.class, "onCarrouselItemLongClick", "onCarrouselItemLongClick(I)V", 0);
                        composer.q(longClickLambda);
                        rememberedValue3 = longClickLambda;
                    }

                    // The flags for CarrouselRow are CarrouselItem.$stable shifted left by 3; a
                    // $stable of 1 would give 8.
                    int changed = CarrouselItem.$stable << 3;
                    CarrouselKt2.CarrouselRow(items, selectedItem, fromClick, (Function1)(KFunction) rememberedValue3, composer, changed);
                } else {
                    composer.E();
                }
                return Unit.INSTANCE;
            }
            default: {
                // In this branch target must be a ComposableLambda. The incoming integer is only
                // checked for null, and the flags passed on are derived from 1.
                ComposableLambda screenContentWrapper = (ComposableLambda) target;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ContentHost.show(screenContentWrapper, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Second constructor for kind 1; its int argument is not kept.
     */
    public CarrouselLambda(ComposableLambda screenContentWrapper, int i) {
        this.kind = 1;
        this.target = screenContentWrapper;
    }
}
