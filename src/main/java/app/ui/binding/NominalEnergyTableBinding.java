/*
 * Binds an inflated energy consumption table row: a LinearLayout root holding a divider view and
 * date and value text views. bind finds the three children and fails fast if any of them is
 * absent; getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.mysosh.R;

public final class NominalEnergyTableBinding implements androidx.viewbinding.ViewBinding {
    public final View divider;
    public final TextView dateText;
    public final LinearLayout root;
    public final TextView valueText;

    public NominalEnergyTableBinding(LinearLayout linearLayout, View view, TextView textView, TextView textView2) {
        this.root = linearLayout;
        this.divider = view;
        this.dateText = textView;
        this.valueText = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Lookups run in the order divider, date, value, and id is reassigned just before each one, so
     * the error names the first missing view. For example, with the divider found but tv_date
     * absent, id still holds the tv_date id when the exception is built.
     */
    public static NominalEnergyTableBinding bind(View view) {
        int id = R.id.fragment_zenlania_nominal_energy_consumption_table_divider;
        View findChildViewById = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            // view must be a LinearLayout; this cast runs only after the divider is found.
            LinearLayout layout = (LinearLayout) view;
            id = R.id.fragment_zenlania_nominal_energy_consumption_table_tv_date;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.fragment_zenlania_nominal_energy_consumption_table_tv_value;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    return new NominalEnergyTableBinding(layout, findChildViewById, textView, textView2);
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
}
