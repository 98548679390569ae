package app.documents.proof

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * The proof sheet's content: the app theme, dark when enabled, around PdfSheetScreen.
 */
class PdfSheetContent(val enabled: Boolean, val content: ProofComposeFragment) {
   @Composable
   operator fun invoke() {
      AppTheme(enabled, false, null) {
         PdfSheetScreen(content)()
      }
   }
}
