package app.spacing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Dimens

/** An empty box padded by the theme's padding15: a gap of twice that padding (ContractComposables). */
@Composable
fun paddedBox(modifier: Modifier) {
    Box(modifier.padding(OB1Dimens.padding15))
}
