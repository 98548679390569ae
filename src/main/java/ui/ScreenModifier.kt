package ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Dimens

/** The frame of a full screen: all the space it is given, with the screens' side margins. */
@Composable
fun Modifier.screenModifier(): Modifier = this.fillMaxSize().padding(horizontal = OB1Dimens.padding15)
