/*
 * Renders a device card with a bold title and description lines on the left and an optional 100 dp
 * image on the right; deviceInfo wraps one subtitle into a list for deviceInfoContent, which skips
 * any null part.
 */
package app.device.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import coil.compose.AsyncImage

@Composable
fun deviceInfo(
	modifier: Modifier? = null,
	title: String?,
	subtitle: String?,
	image: String?,
) = deviceInfoContent(
	modifier = modifier,
	title = title,
	items = subtitle?.let{
		// A null subtitle yields a null list, so no description is drawn.
		mutableListOf(it)
	} ,
	image = image,
)

@Composable
fun deviceInfoContent(
	modifier: Modifier? = null,
	title: String?,
	items: List<String>?,
	image: String?,
) {
	Column(modifier = (modifier ?: Modifier).padding(vertical = 15.dp).fillMaxWidth()) {
		Row(modifier = Modifier.fillMaxWidth()) {
			// Weight 1 gives the text all the width the fixed-size image leaves.
			Column(modifier = Modifier.weight(1f)) {
				title?.let { OB1OBodyBigBoldLabel(text = title) }
				items?.let {
					// An empty list draws neither spacer nor label, avoiding a gap under the
					// title.
					if (items.isNotEmpty()) {
						Spacer(Modifier.height(OB1Dimens.padding5))
						// For example, ["A", "B"] shows as two lines in one label.
						OB1OBodyLabel(text = items.joinToString("\n"), color = OB1Colors.textColors.description)
					}
				}
			}
			image?.let {
				AsyncImage(
					model = image,
					contentDescription = "Image device",
					modifier = Modifier.hideTalkBack()
						.height(100.dp)
						.width(100.dp)
						.padding(start = OB1Dimens.padding15, end = OB1Dimens.padding5),
					contentScale = ContentScale.Fit)
			}
		}
	}
}
