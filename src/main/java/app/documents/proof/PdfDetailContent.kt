package app.documents.proof

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * The documents view's content: the app theme, dark when enabled, around PdfDetailScreen.
 */
class PdfDetailContent(val enabled: Boolean, val content: DocumentsProofFragment) {
   @Composable
   operator fun invoke() {
      AppTheme(enabled, false, null) {
         PdfDetailScreen(content)()
      }
   }
}
