package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.care.mlb.model.ElbedexModel;

/**
 * Base binding with two ImageViews and a name label. elbedex stays null until a subclass's
 * bindItem sets it.
 */
public abstract class AbstractElbedexItemBinding extends w4.h_2 {
    public static final int DEFAULT_TAG = 0;
    public final ImageView chevron;
    public final ImageView icon;
    public ElbedexModel elbedex;
    public final TextView nameText;

    public AbstractElbedexItemBinding(w4.d_2 bindingComponent, View view, ImageView imageView, ImageView imageView2, TextView textView) {
        super(view, bindingComponent);
        this.icon = imageView;
        this.chevron = imageView2;
        this.nameText = textView;
    }

    public abstract void bindItem(final ElbedexModel p0);
}
