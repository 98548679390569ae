package app.documents.proof;

import app.ui.v8_2;

import androidx.compose.runtime.n_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PdfSheetScreen implements Function2 {
   public final ProofComposeFragment content;

   public PdfSheetScreen(ProofComposeFragment content) {
      this.content = content;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      n_2 composer = (n_2)p1;
      int changed = (Integer)p2;
      ProofComposeFragment sheetContent;
      // Builds v8_2.a with the OB1 screen background and ProofComposeContent only when composer.p
      // accepts the low bit of changed and whether its low two bits differ from 2; otherwise
      // composer.E runs.
      if (composer.p(changed & 1, (changed & 3) != 2)) {
         sheetContent = this.content;
         v8_2.a(null, null, null, null, null, 0, ThemeKt.getOB1Colors(composer, 0).getScreenBackground(), 0L, null, u_2.b(707918797, new ProofComposeContent(sheetContent), composer), composer, 805306368, 447);
      } else {
         composer.E();
      }

      return Unit.INSTANCE;
   }
}
