/*
 * Renders one store department as a scrolling column: it looks the department up by id in the view
 * model's store, logs an analytics event, then shows the department's icon and a list of its
 * sub-departments. The icon comes from LocalAppDrawable in preview mode and from
 * resolveIconResource otherwise, and it is tinted only for "icon"-prefixed references under
 * isSecondaryTheme. Sub-departments are filtered against viewModel.contractFilters before they are
 * listed, and a tap hands the chosen item to clickListener. When no department matches the id, the
 * column still draws its background but stays empty.
 */
package app.carousel

import analytics4.AnalyticsTracker
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.LocalAppDrawable
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.mergeContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import shop.ui.ShopHomeViewModel

// ===================================================================================
// ÉCRAN UNIQUE POUR UN DÉPARTEMENT
// ===================================================================================
@Composable
fun DepartmentSection(
    storeDepartmentId: String,
    viewModel: ShopHomeViewModel,
    clickListener: (Any) -> Unit
) {
    // Takes the first entry whose id matches. It yields null if store or its storeDepartments is
    // null or nothing matches, which leaves the column below empty.
    val currentDepartment = viewModel.store?.storeDepartments?.find { 
        it.id == storeDepartmentId 
    }

    // Keyed on Unit, so the event is sent once when the section enters composition, not on each
    // recomposition. With no matching department it still fires, with null chapters and
    // trackingId.
    LaunchedEffect(Unit) {
        AnalyticsTracker.trackEvent(
            tagId = 376,
            chapter1 = currentDepartment?.trackingView?.itemId,
            chapter2 = currentDepartment?.trackingView?.itemName,
            chapter3 = currentDepartment?.trackingView?.itemCategory,
            chapter4 = null,
            contractId = null,
            trackingId = currentDepartment?.trackingView?.idTrackingAndroid,
            extras = null
        )
    }

    // Utilisation de Column simple et naturelle
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState(), true)
            .background(
                color = OB1Colors.botColors.botMessage,
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (currentDepartment != null) {
            Spacer(modifier = Modifier.height(15.dp))
            val useDefaultProtectIcon = LocalInspectionMode.current

            // ICÔNE PRINCIPALE
            val iconResId = if (useDefaultProtectIcon) {
                // Icône par défaut en mode aperçu
                LocalAppDrawable.current.iconDefault
            } else {
                resolveIconResource(LocalContext.current, currentDepartment.iconRef)
            }
            val iconPainter = painterResource(iconResId)

            // A null iconRef makes the call give null, which is not true, so there is no tint. A
            // reference like "icon_x" is tinted only while isSecondaryTheme() returns true.
            val colorFilter = if (currentDepartment.iconRef?.startsWith("icon") == true && isSecondaryTheme()) {
                ColorFilter.tint(OB1Colors.brand.primary)
            } else {
                null
            }

            Image(
                painter = iconPainter,
                contentDescription = "Image haut",
                modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .height(70.dp)
                        .focusable(false)
                        .hideTalkBack(),
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter
            )

            // FILTRAGE ULTRA-SIMPLE
            val filteredStoreDepartments = currentDepartment.storeDepartments?.filter { store ->
                store.getSelectorTypes()?.any { type ->
                    viewModel.contractFilters?.contains(type) ?: false
                } ?: true
            }

            // The list keeps items whose getSelectorTypes() is null, or that share at least one
            // type with contractFilters. An empty type list drops the item, and so does a null
            // contractFilters when the types are non-null. A null storeDepartments lists nothing.
            filteredStoreDepartments?.forEach { store ->
                val textItem = store.name ?: ""
                // Each row passes the whole store object to clickListener, is announced as a
                // button, and takes its description from accessibleName, falling back to the
                // displayed name.
                OB1ListItem(
                    Modifier
                        .clickable { clickListener(store) }
                        .semantics { role = Role.Button }
                        .mergeContentDescription(store.accessibleName ?: textItem),
                    textItem
                )
            }
        }
    }
}
