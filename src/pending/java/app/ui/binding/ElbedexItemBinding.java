package app.ui.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.care.mlb.model.ElbedexModel;
import com.orange.mysosh.R;

public final class ElbedexItemBinding extends AbstractElbedexItemBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Starts at 0, so nothing is pending until bindItem sets bit 1.
     */
    public long dirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ivElbedex, 2);
        VIEW_IDS.put(R.id.ivChevron, 3);
    }

    public ElbedexItemBinding(w4.d_2 bindingComponent, View view, ImageView imageView, ImageView imageView2,
                              TextView textView) {
        super(bindingComponent, view, imageView, imageView2, textView);
    }

    @Override
    public final void a() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ElbedexModel elbedex = this.elbedex;
        // Mask 3 covers bit 1 from bindItem. With no model, name stays null, which clears a
        // non-empty label.
        final long n = dirtyFlags & 0x3L;
        String name = null;
        if (n != 0x0L && elbedex != null) {
            name = elbedex.getName();
        }
        if (n != 0x0L) {
            TextView nameText = this.nameText;
            CharSequence text = nameText.getText();
            // Only update the view when the displayed text actually differs
            if (name != text && (name != null || text.length() != 0)) {
                if ((Object) name instanceof Spanned) {
                    if (name.equals(text)) {
                        return;
                    }
                } else if ((name == null) == (text == null)) {
                    if (name == null) {
                        return;
                    }
                    // Equal length and equal characters return without calling setText. Any
                    // mismatch in length or in a character falls through to the update.
                    int length = name.length();
                    if (length == text.length()) {
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                return;
                            }
                            if (name.charAt(i) != text.charAt(i)) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                nameText.setText(name);
            }
        }
    }

    @Override
    public final boolean b() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void bindItem(final ElbedexModel elbedex) {
        // Repeated binds before the next pass leave one pending bit, so the last model bound is
        // the one shown.
        this.elbedex = elbedex;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        synchronized (this) {}
        f();
    }
}
