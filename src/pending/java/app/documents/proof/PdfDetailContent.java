package app.documents.proof;

import androidx.compose.runtime.n_2;

import app.theme.AppThemeKt;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PdfDetailContent implements Function2 {
   public final boolean enabled;
   public final DocumentsProofFragment content;

   public PdfDetailContent(boolean enabled, DocumentsProofFragment content) {
      this.enabled = enabled;
      this.content = content;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      n_2 composer = (n_2)p1;
      int changed = (Integer)p2;
      DocumentsProofFragment content;
      // Builds AppTheme around PdfDetailScreen only when composer.p accepts the low bit of changed
      // and whether its low two bits differ from 2; otherwise composer.E runs.
      if (composer.p(changed & 1, (changed & 3) != 2)) {
         content = this.content;
         AppThemeKt.AppTheme(this.enabled, false, null, u_2.b(-1416165566, new PdfDetailScreen(content), composer), composer, 3072, 6);
      } else {
         composer.E();
      }

      return Unit.INSTANCE;
   }
}
