/*
 * Emits one row of a lazy department list. invoke receives the item scope, the row index, a
 * composer and the caller's change flags, and uses the flags to decide whether to run the body.
 * When the body runs, it takes the department at that index and checks it against the view model's
 * contract filters. A department that passes is drawn as a tagged button, and clicking that button
 * calls onSelect with the department. The button's click action is reused while the callback and
 * department stay the same.
 */
package app.carousel;

import app.ui.c2_2;
import app.ui.v1_2;
import app.ui.w1_2;

import android.content.Context;

import androidx.compose.runtime.n_2;

import app.contract.ui.SelectorType;

import com.orange.care.shop.model.StoreDepartment;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import semantics.SemanticsKt;
import shop.ui.ShopHomeViewModel;

public final class DepartmentListItem implements Function4 {
    public final Context $context;
    public final ArrayList $departments;
    public final Function1 $onSelect;
    public final ShopHomeViewModel $shopState;

    public DepartmentListItem(ArrayList arrayList, ShopHomeViewModel shopHomeViewModel, Function1 function1, Context context) {
        this.$departments = arrayList;
        this.$shopState = shopHomeViewModel;
        this.$onSelect = function1;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        e0.r_2 itemScope = (e0.r_2) obj;
        int i = ((Number) obj2).intValue();
        n_2 composer = (n_2) obj3;
        int i4 = ((Number) obj4).intValue();
        int i3;
        // Mask 6 holds the scope's change bits; when the caller left them unset, the scope is
        // probed and they become 4 if it changed, 2 if not.
        if ((i4 & 6) == 0) {
            i3 = (composer.L(itemScope) ? 4 : 2) | i4;
        } else {
            i3 = i4;
        }
        // Mask 48 does the same for the index, giving 32 if changed and 16 if not.
        if ((i4 & 48) == 0) {
            i3 |= composer.c(i) ? 32 : 16;
        }
        // 147 keeps bits 0, 1, 4 and 7; scope unchanged (2) plus index unchanged (16) plus bit 128
        // gives 146, making the second argument false; when composer.p returns false only
        // composer.E() runs.
        if (composer.p(i3 & 1, (i3 & 147) != 146)) {
            StoreDepartment storeDepartment = (StoreDepartment) this.$departments.get(i);
            composer.M(1818261612);
            // A department with selector types is only shown when one of the contract filters matches them
            boolean z = true;
            // A department without selector types is always shown; with types, null filters or no
            // matching filter hides it.
            if (storeDepartment.getSelectorTypes() != null) {
                boolean z2 = false;
                List<SelectorType> filters = this.$shopState.contractFilters;
                if (filters != null) {
                    for (SelectorType filter : filters) {
                        List<SelectorType> selectorTypes = storeDepartment.getSelectorTypes();
                        if (selectorTypes != null && selectorTypes.contains(filter)) {
                            z2 = true;
                            break;
                        }
                    }
                }
                z = z2;
            }
            // The hidden branch still opens its own group, so both branches pair with the two G
            // calls below.
            if (!z) {
                composer.M(1807145383);
            } else {
                composer.M(1818491569);
                p1.j_2 modifier = androidx.compose.foundation.layout.f_2.r(
                        androidx.compose.foundation.layout.f_2.e(p1.j_2.a_2.b, 1.0F), 3);
                String testTag = storeDepartment.getTestTag();
                // Without a test tag, one is built by y3.e_2.a from a fixed prefix and the
                // department id.
                if (testTag == null) {
                    testTag = y3.e_2.a("NewShop_rayons_tv_musiques", storeDepartment.getId());
                }
                p1.j_2 withTag = SemanticsKt.withTag(modifier, testTag);
                v1_2 buttonColors = w1_2.a(ThemeKt.getOB1Colors(composer, 0).getOnReducedOnBackground(), composer);
                // The shape argument is 16 when StoreScreenKt.hasRoundedCorners is true, else 0.
                i0.f_2 shape = i0.g_2.a(StoreScreenKt.hasRoundedCorners(composer) ? (float) 16 : 0);
                Function1 function1 = this.$onSelect;
                // A new DepartmentClickAction is built only when the callback or department
                // changed or composer.x() returns the n_2.a_2.a sentinel; otherwise the earlier
                // instance is reused.
                boolean changed = composer.L(function1) | composer.z(storeDepartment);
                Object rememberedValue = composer.x();
                if (changed || rememberedValue == n_2.a_2.a) {
                    rememberedValue = new DepartmentClickAction(function1, storeDepartment);
                    composer.q(rememberedValue);
                }
                // The content slot is built from DepartmentButtonContent with this department and
                // the context.
                c2_2.a((Function0) rememberedValue, withTag, false, shape, buttonColors, null, null, null,
                        k1.u_2.b(-2071212597, new DepartmentButtonContent(storeDepartment, this.$context), composer),
                        composer, 100663296, 228);
            }
            // The first G closes the branch group and the second closes group 1818261612.
            composer.G();
            composer.G();
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
