/*
 * Returns the theme's default disabled color as a long, and the read happens between
 * composer.M(groupKey) and composer.W(isNode).
 */
package account.changecivility;

import androidx.compose.runtime.s_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

public final class DisabledColorProvider {
   // Reads the theme's disabled color inside its own group.
   public static long disabledColor(s_2 composer, int groupKey, s_2 themeComposer, int changed, boolean isNode) {
      composer.M(groupKey);
      long color = ThemeKt.getOB1Colors(themeComposer, changed).getDefaultDisabled();
      composer.W(isNode);
      return color;
   }
}
