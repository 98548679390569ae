package account.changecivility;

import androidx.compose.runtime.f5_2;
import androidx.compose.runtime.s_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import ui.UiModifier;
import node.ComposeNodeUpdater;

public final class PaddingProvider {
   // Applies the modifier to the current node, then reads the theme's 15 padding.
   public static float updateModifierAndGetPadding(s_2 composer, UiModifier modifier, ComposeNodeUpdater setModifier, s_2 themeComposer, int changed) {
      // The modifier is applied through composer, while the padding is read through themeComposer.
      // The two are separate arguments.
      f5_2.a(composer, modifier, setModifier);
      float padding = ThemeKt.getOB1Dimens(themeComposer, changed).getPadding15_D9Ej5fM();
      return padding;
   }
}
