/*
 * Compose lambda that places a PdfListScreen for the given fragment inside AppTheme. The enabled
 * flag is passed as AppTheme's first argument.
 */
package app.documents.proof;

import androidx.compose.runtime.n_2;

import app.theme.AppThemeKt;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PdfListContent implements Function2 {
   public final boolean enabled;
   public final InsuranceDetailFragment content;

   public PdfListContent(boolean enabled, InsuranceDetailFragment content) {
      this.enabled = enabled;
      this.content = content;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      n_2 composer = (n_2)p1;
      int changed = (Integer)p2;
      InsuranceDetailFragment pdfList;
      // The theme is built unless the two low bits of changed equal 2; in that case composer.E()
      // is called instead.
      if (composer.p(changed & 1, (changed & 3) != 2)) {
         pdfList = this.content;
         AppThemeKt.AppTheme(this.enabled, false, null, u_2.b(789060706, new PdfListScreen(pdfList), composer), composer, 3072, 6);
      } else {
         composer.E();
      }

      return Unit.INSTANCE;
   }
}
