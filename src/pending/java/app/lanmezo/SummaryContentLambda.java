/*
 * Kotlin Function2 used as Compose content. invoke casts its first argument to Composer and
 * unboxes the second as an Integer. It then calls OfferDetailScreenKt.showOfferDetailScreen with
 * the captured navigation controller, view model, two texts and flag, plus flags from a3_2.a(1),
 * and returns Unit.
 */
package app.lanmezo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nav.NavigationController;

import app.offer.OfferViewModel;

public final class SummaryContentLambda implements Function2 {
   public final NavigationController navController;
   public final OfferViewModel viewModel;
   public final String firstText;
   public final String secondText;
   public final Boolean flag;

   /**
    * Takes a NavigationController, unlike DetailContentLambda's NavController. The five captured
    * values are fixed, so every invocation passes the same arguments.
    */
   public SummaryContentLambda(NavigationController navController, OfferViewModel viewModel, String firstText, String secondText, Boolean flag, int changed) {
      this.navController = navController;
      this.viewModel = viewModel;
      this.firstText = firstText;
      this.secondText = secondText;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      int updatedFlags = a3_2.a(1);
      OfferDetailScreenKt.showOfferDetailScreen(this.navController, this.viewModel, this.firstText, this.secondText, this.flag, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
