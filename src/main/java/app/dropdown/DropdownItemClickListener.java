/*
 * Adapts Android's item-click callback to a Kotlin four-argument function. It boxes the position
 * as an Integer and the row id as a Long, then passes all four values on in their original order.
 */
package app.dropdown;

import android.view.View;
import android.widget.AdapterView;

import com.orange.care.equipment.ui.dropdown.ZenlaniaDropdown;

import kotlin.jvm.functions.Function4;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final Function4 onItemClick;

    public DropdownItemClickListener(Function4 function4) {
        this.onItemClick = function4;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.onItemClick.invoke(adapterView, view, Integer.valueOf(i), Long.valueOf(j));
    }

}
