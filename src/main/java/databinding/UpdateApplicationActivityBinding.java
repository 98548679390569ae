package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.orange.mysosh.R;

/**
 * View binding of layout update_application_activity (the class the build's view binding would
 * generate): title, details, update and later buttons.
 */
public final class UpdateApplicationActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvDetails;
    public final Button btnUpdate;
    public final Button btnLater;

    private UpdateApplicationActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvDetails = rootView.findViewById(R.id.tvDetails);
        this.btnUpdate = rootView.findViewById(R.id.btnUpdate);
        this.btnLater = rootView.findViewById(R.id.btnLater);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UpdateApplicationActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpdateApplicationActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.update_application_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static UpdateApplicationActivityBinding bind(View root) {
        return new UpdateApplicationActivityBinding((LinearLayout) root);
    }
}
