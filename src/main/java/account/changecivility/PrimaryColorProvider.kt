package account.changecivility

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.orange.ob1.compose.ui.theme.getOB1Colors

object PrimaryColorProvider {
    /**
     * Returns the brand primary colour of the current theme.
     */
    @Composable
    @JvmStatic
    fun primaryColor(): Color = getOB1Colors().brand.primary
}
