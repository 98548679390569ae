package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.care.mlb.model.ElbedexModel;
import com.orange.mysosh.R;

/**
 * Base binding with two ImageViews and a name label. elbedex stays null until a subclass's
 * bindItem sets it.
 */
public abstract class AbstractElbedexItemBinding implements ViewBinding {
    public static final int DEFAULT_TAG = 0;
    @NonNull
    private final View root;
    public final ImageView chevron;
    public final ImageView icon;
    public ElbedexModel elbedex;
    public final TextView nameText;

    public AbstractElbedexItemBinding(View view, ImageView imageView, ImageView imageView2, TextView textView) {
        this.root = view;
        this.icon = imageView;
        this.chevron = imageView2;
        this.nameText = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /** Inflates elbedex_item (one box model row: its picture, name and chevron). */
    @NonNull
    public static AbstractElbedexItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.elbedex_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The adapter shows the model's picture in chevron, so it holds the box image view.
        return new ElbedexItemBinding(view, (ImageView) view.findViewById(R.id.ivChevron), (ImageView) view.findViewById(R.id.ivElbedex),
                (TextView) view.findViewById(R.id.tvElbedexName));
    }

    public abstract void bindItem(final ElbedexModel p0);
}
