/*
 * Compose content that builds the screen scaffold. It remembers a NavController with no arguments
 * and reads the theme's screen background colour. It then calls ScaffoldLayout.Scaffold with that
 * background and a remembered OfferBodyContent holding the controller, fragment and expanded flag.
 * When composer.p(...) returns false, it calls composer.E() instead.
 */
package app.lanmezo;

import androidx.compose.runtime.Composer;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.NavArgument;
import app.nav.NavController;

import app.compose3.NavRememberer;

import scaffold.ScaffoldLayout;

import state.RememberKt;

public final class ScreenThemeLambda implements Function2 {
   public final LanmeZoFragment presenter;
   public final boolean expanded;

   public ScreenThemeLambda(LanmeZoFragment presenter, boolean expanded) {
      this.presenter = presenter;
      this.expanded = expanded;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // Same test as in ScreenContentLambda: changed = 0 gives p(0, true), and changed = 2 gives
      // p(0, false).
      if (composer.p(changed & 1, (changed & 3) != 2)) {
         NavController navController = NavRememberer.rememberController(new NavArgument[0], composer);
         long background = ThemeKt.getOB1Colors(composer, 0).getScreenBackground();
         LanmeZoFragment fragment = this.presenter;
         boolean expanded = this.expanded;
         ScaffoldLayout.Scaffold(null, null, null, null, null, null, 0, false, null, 0.0F, 0L, 0L, 0L, background, 0L, RememberKt.rememberHolder(692757119, new OfferBodyContent(navController, fragment, expanded), composer), composer, 0, 98303);
      } else {
         composer.E();
      }

      return Unit.INSTANCE;
   }
}
