/*
 * Adds one lazy grid item per department. Keys come from ItemMapper, which is given
 * DepartmentLambda(0), the function that extracts a department's id. Content types come from
 * ItemLookupAction. Each cell is drawn by DepartmentListItem with the view model, click handler
 * and context. Lazy grid keys must be unique across items.
 */
package app.carousel

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.orange.care.shop.model.StoreDepartment
import shop.ui.ShopHomeViewModel
import android.content.Context

class GridContentLambda(
    private val items: ArrayList<StoreDepartment>,
    private val shopState: ShopHomeViewModel,
    private val onItemClick: (StoreDepartment) -> Unit,
    private val context: Context
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        grid.items(
            items.size,
            key = ItemMapper(DepartmentLambda(0), items),
            contentType = ItemLookupAction(items)
        ) { index ->
            DepartmentListItem(items, shopState, onItemClick, context)(this, index)
        }
    }
}
