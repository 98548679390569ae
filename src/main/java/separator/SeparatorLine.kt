package separator

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

/** A full-width separator line in the theme's divider colour (under the search result tabs). */
@Composable
fun SeparatorLine() {
    HorizontalDivider(modifier = Modifier.fillMaxWidth().height(OB1Dimens.smallDivider), color = OB1Colors.divider)
}
