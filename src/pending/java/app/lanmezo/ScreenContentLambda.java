/*
 * Compose content that wraps the screen in AppTheme, passing the captured expanded flag and a
 * remembered ScreenThemeLambda holding the same fragment and flag. When composer.p(...) returns
 * false, it calls composer.E() and builds nothing.
 */
package app.lanmezo;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

public final class ScreenContentLambda implements Function2 {
   public final boolean expanded;
   public final LanmeZoFragment presenter;

   public ScreenContentLambda(LanmeZoFragment presenter, boolean expanded) {
      this.expanded = expanded;
      this.presenter = presenter;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // The arguments are the low bit of changed and whether its two low bits differ from 2:
      // changed = 2 gives p(0, false), and changed = 3 gives p(1, true).
      if (composer.p(changed & 1, (changed & 3) != 2)) {
         LanmeZoFragment fragment = this.presenter;
         boolean expanded = this.expanded;
         AppThemeKt.AppTheme(expanded, false, null, RememberKt.rememberHolder(-1615351359, new ScreenThemeLambda(fragment, expanded), composer), composer, 3072, 6);
      } else {
         composer.E();
      }

      return Unit.INSTANCE;
   }
}
