/*
 * Composable that draws one dashboard option as a StatusCard. It compares the option with the last
 * composition to decide whether to run or skip. When it runs, it builds a padded, tagged modifier,
 * a tracking string from the category and a remembered OptionClick for StatusCard. It then
 * registers OptionContent so Compose can rerun it with the same arguments.
 */
package dashboard3;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.dashboard2.HomelanStatusKt;

import com.orange.care.dashboard.model.DashboardCategory;
import com.orange.care.dashboard.model.DashboardOption;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

import semantics.SemanticsKt;

public final class OptionItems {
    /**
     * The body dereferences dashboardOption without a check, so a null option throws
     * NullPointerException whenever the body runs.
     */
    public static final void OptionItem(@Nullable DashboardOption dashboardOption, @Nullable Composer composer, int i) {
        Composer restarted = composer.startRestartGroup(188747472);
        int changed = i;
        // When the 6 mask is clear, the caller gave no state for the option. It is then compared
        // here, and 4 (changed) or 2 (same) is added to the flags.
        if ((i & 6) == 0) {
            boolean optionChanged;
            // Bit 8 selects which comparison, changed or changedInstance, is used for the option.
            if ((i & 8) == 0) {
                optionChanged = restarted.changed(dashboardOption);
            } else {
                optionChanged = restarted.changedInstance(dashboardOption);
            }
            int flag;
            if (optionChanged) {
                flag = 4;
            } else {
                flag = 2;
            }
            changed = flag | i;
        }
        // The body runs unless the low two bits equal 2. For example, i = 0 with an unchanged
        // option gives 2, and 2 & 3 = 2, so skipping is allowed. A changed option gives 4, and 4 &
        // 3 = 0, so the body runs.
        if (restarted.shouldExecute((changed & 3) != 2, changed & 1)) {
            Context context = (Context) restarted.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            DashboardCategory category = dashboardOption.getCategory();
            String str = "care_dashboard_mobile";
            // Any other category, including null, keeps "care_dashboard_mobile".
            if (category == DashboardCategory.home) {
                str = "care_dashboard_maison";
            } else if (category == DashboardCategory.entertainment) {
                str = "care_dashboard_tv-divertissement";
            }
            restarted.startReplaceGroup(864320584);
            dashboardOption.getName();
            dashboardOption.toString();
            float f = 30;
            Modifier modifier = SemanticsKt.withTag(OptionPadding.paddingDp(Modifier.Companion, f, 0.0F, f, 0.0F), "simpleitem_option");
            String name = dashboardOption.getName();
            String description = dashboardOption.getDescription();
            List list = null;
            if (description != null) {
                list = CollectionsKt.listOf(description);
            }
            // The non-short-circuit | runs all three checks every time, so each one records its
            // value in the composer.
            boolean invalid = restarted.changedInstance(dashboardOption) | restarted.changedInstance(context) | restarted.changed(str);
            Object onClick = restarted.rememberedValue();
            // The handler is rebuilt when a check reports true or the stored slot equals
            // Composer.Companion.getEmpty(). Otherwise it is reused.
            if (invalid || onClick == Composer.Companion.getEmpty()) {
                onClick = new OptionClick(dashboardOption, context, str);
                restarted.updateRememberedValue(onClick);
            }
            HomelanStatusKt.StatusCard(modifier, name, list, null, null, null, false, (Function0) onClick, dashboardOption.getName(), null, null, restarted, 0, 0, 3704);
            restarted.endReplaceGroup();
        } else {
            restarted.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new OptionContent(dashboardOption, i));
        }
    }
}
