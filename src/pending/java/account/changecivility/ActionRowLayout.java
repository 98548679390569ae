/*
 * One layout step for this screen: the modifier gets a theme dimension read through themeComposer,
 * and the result is placed through the separate composer argument.
 */
package account.changecivility;

import androidx.compose.runtime.s_2;

import layout.SpacerLayout;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import ui.UiModifier;

public final class ActionRowLayout {
   // Places a spacer sized by the theme's 30 padding.
   public static void addSpacer(s_2 themeComposer, int changed, UiModifier.ModifierCompanion modifier, s_2 composer) {
      SpacerLayout.place(composer, androidx.compose.foundation.layout.f_2.g(modifier, ThemeKt.getOB1Dimens(themeComposer, changed).getPadding30_D9Ej5fM()));
   }
}
