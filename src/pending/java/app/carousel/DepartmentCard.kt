/*
 * Draws one department as a centred card: an icon, then a label box, separated by fixed spacers.
 * The icon comes from LocalAppDrawable in preview mode and otherwise from resolveIconResource with
 * the stored Context. isAlternateBrand() decides both the tint of "icon"-prefixed references and
 * whether the image is 56dp wide or fills the width. An instance is built per department and then
 * called like a composable function.
 */
package app.carousel

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import appresources.LocalAppDrawable
import com.orange.care.shop.model.StoreDepartment
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Typo

/**
 * Holds the department to draw and the Context that is passed to resolveIconResource outside
 * preview mode.
 */
class DepartmentCard(val department: StoreDepartment, val context: Context) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The fixed heights add up to 155dp (spacer 15, icon 60, spacer 15, label box 50, spacer
        // 15), so the card height does not depend on the name.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(15.dp))
            val useDefaultProtectIcon = LocalInspectionMode.current

            // Récupérer l'ID de la ressource drawable
            val iconResId = if (useDefaultProtectIcon) {
                // Icône par défaut en mode aperçu
                LocalAppDrawable.current.defaultIcon
            } else {
                resolveIconResource(context, department.iconRef)
            }

            // Charger la ressource drawable
            val iconPainter = painterResource(iconResId)

            // Appliquer le tint uniquement avec le thème alternatif et pour les icônes commençant par "icon"
            val colorFilter =
                if (isAlternateBrand() && department.iconRef?.startsWith("icon") == true) {
                    ColorFilter.tint(OB1Colors.brand.primary)
                } else null

            // Under isAlternateBrand() the image is fixed at 56dp wide; otherwise it takes the
            // full width, and ContentScale.Fit scales it within the 60dp height. It has no content
            // description.
            Image(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .height(60.dp)
                    .then(
                        if (isAlternateBrand()) Modifier.width(56.dp) else Modifier.fillMaxWidth()
                    ),
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter
            )

            Spacer(modifier = Modifier.height(15.dp))

            Box(modifier = Modifier.height(50.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
                val accessibilityName = department.accessibleName ?: department.name ?: ""
                // Breaking after each hyphen turns "Smart-Home" into two lines. A name with two
                // hyphens needs three, so maxLines 2 cuts the third and shows an ellipsis. The
                // modifier attaches accessibilityName as the content description instead of the
                // broken text.
                Text(
                    modifier = androidx.compose.foundation.layout.f_2.r(
                        Modifier.padding(horizontal = 10.dp), 2
                    ).contentDescription(accessibilityName),
                    text = department.name?.replace("-", "-\n") ?: "",
                    style = OB1Typo.ob1Body,
                    color = OB1Colors.textColors.default,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}
