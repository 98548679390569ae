package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.care.mlb.model.ElbedexModel;

public final class ElbedexItemBinding extends AbstractElbedexItemBinding {

    public ElbedexItemBinding(View view, ImageView imageView, ImageView imageView2, TextView textView) {
        super(view, imageView, imageView2, textView);
    }

    @Override
    public final void bindItem(final ElbedexModel elbedex) {
        this.elbedex = elbedex;
        // With no model the name is cleared; the view is only updated when the text differs.
        final String name = elbedex != null ? elbedex.getName() : null;
        final CharSequence text = this.nameText.getText();
        if (name == null ? text.length() != 0 : !name.contentEquals(text)) {
            this.nameText.setText(name);
        }
    }
}
