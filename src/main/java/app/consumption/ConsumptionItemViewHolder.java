/*
 * Bundles nullable references to a consumption row's title, subtitle, icon and root views; each
 * starts null until assigned.
 */
package app.consumption;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

public final class ConsumptionItemViewHolder {

    @Nullable
    public TextView title;

    @Nullable
    public TextView subtitle;

    @Nullable
    public ImageView icon;

    @Nullable
    public View root;
}
