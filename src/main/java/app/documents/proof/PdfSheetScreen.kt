package app.documents.proof

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.OB1Colors

/**
 * A scaffold on the OB1 screen background whose content is ProofComposeContent.
 */
class PdfSheetScreen(val content: ProofComposeFragment) {
   @Composable
   operator fun invoke() {
      Scaffold(containerColor = OB1Colors.screenBackground) { insets ->
         ProofComposeContent(insets, content)
      }
   }
}
