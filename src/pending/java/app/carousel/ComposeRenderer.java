/*
 * Compose content lambda in which variant chooses which composable to call with the stored item
 * and three extra arguments, forwarding the composer and a changed mask built from flags. Variant
 * 0 shows the legal notice sheet; every other variant renders ModifyCeiling for an AsterCategory.
 * The second invoke argument is never read.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;

import app.category.ModifyCeilingScreenKt;

import aster.ui.AsterPostViewModel;

import app.layout.insets.x1_2;

import com.orange.care.aster.model.AsterCategory;
import com.orange.care.shop.model.LegalNotice;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.i1_2;

public final class ComposeRenderer implements Function2 {
    public final int variant;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int flags;
    public final Serializable item;

    /**
     * The last int is the variant and the one before it the flags; arguments are stored untyped,
     * so a mismatch with the variant fails with ClassCastException only when invoke runs.
     */
    public ComposeRenderer(Serializable serializable, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.variant = i2;
        this.item = serializable;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        switch (this.variant) {
            case 0:
                // Variant 0 expects a LegalNotice, a String and two MutableState values.
                LegalNoticeSheetKt.ShowLegalNoticeSheet((LegalNotice) this.item, (String) this.arg1, (MutableState) this.arg2, (MutableState) this.arg3, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                // ORs 1 into the stored flags before updateChangedFlags; for example flags 4
                // becomes 5.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AsterCategory asterCategory = (AsterCategory) this.item;
                // This branch expects item, arg1, arg2 and arg3 to hold an AsterCategory, an i1_2,
                // an AsterPostViewModel and an x1_2.
                i1_2 navController = (i1_2) this.arg1;
                AsterPostViewModel asterPostViewModel = (AsterPostViewModel) this.arg2;
                x1_2 composeScope = (x1_2) this.arg3;
                ModifyCeilingScreenKt.ModifyCeiling(asterCategory, navController, asterPostViewModel, composeScope, (Composer) composer, changed);
                return Unit.INSTANCE;
        }
    }
}
