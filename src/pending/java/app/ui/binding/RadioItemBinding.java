package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.home.radio.RadioCheckedListener;
import app.elbedex.install.ElbedexInstallFragment;

import com.orange.mysosh.R;

public final class RadioItemBinding extends AbstractRadioItemBinding {
    /**
     * Maps extra view IDs to slots 4 to 6. The constructor reads slots 0 to 3 and 5 to 6 by index,
     * while slot 4 is mapped but not kept.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Copies the first radio's checked state into model.adslChecked. It does nothing while no
     * model is bound.
     */
    public final w4.f_2 firstCheckedListener = new w4.f_2() {
        @Override
        public final void onChange() {
            final boolean checked = RadioItemBinding.this.firstRadio.isChecked();
            final ElbedexInstallFragment model = RadioItemBinding.this.model;
            if (model != null) {
                model.adslChecked = checked;
            }
        }
    };
    public final w4.f_2 secondCheckedListener = new w4.f_2() {
        @Override
        public final void onChange() {
            final boolean checked = RadioItemBinding.this.secondRadio.isChecked();
            final ElbedexInstallFragment model = RadioItemBinding.this.model;
            if (model != null) {
                model.fibreChecked = checked;
            }
        }
    };
    /**
     * Starts with all bits set. The constructor then replaces this with 2 rather than OR-ing into
     * it.
     */
    public long dirtyFlags = -1L;
    public final RadioCheckedListener groupCheckListener;

    static {
        VIEW_IDS.put(R.id.tvChooseType, 4);
        VIEW_IDS.put(R.id.layoutChooseElbeDex, 5);
        VIEW_IDS.put(R.id.rvElbedexModels, 6);
    }

    public RadioItemBinding(w4.d_2 bindingComponent, View view) {
        this(bindingComponent, view, mapViews(view));
    }

    private RadioItemBinding(w4.d_2 bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, (LinearLayout) views[5], (RadioButton) views[2], (RadioButton) views[3],
                (RadioGroup) views[1], (RecyclerView) views[6]);
        ((NestedScrollView) views[0]).setTag(null);
        this.firstRadio.setTag(null);
        this.secondRadio.setTag(null);
        this.radioGroup.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.groupCheckListener = new RadioCheckedListener(this);
        synchronized (this) {
            // Bit 2 marks the listeners as still to be installed. Bit 1, set by bindItem, marks
            // the model values as still to be pushed.
            this.dirtyFlags = 2L;
        }
        f();
    }

    // Collects the layout's views into their binding slots
    private static Object[] mapViews(View view) {
        // Seven slots, indices 0 to 6, covering every index used by VIEW_IDS and the constructor.
        Object[] views = new Object[7];
        w4.h_2.d(view, views, VIEW_IDS, true);
        return views;
    }

    @Override
    public final void a() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a bind that arrives during this pass is
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ElbedexInstallFragment model = this.model;
        // Mask 3 covers both bits, so the first pass after construction (flags 2) also pushes
        // values. With no model, both radios end up unchecked.
        final long n = dirtyFlags & 0x3L;
        boolean adslChecked;
        boolean fibreChecked;
        if (n != 0L && model != null) {
            adslChecked = model.adslChecked;
            fibreChecked = model.fibreChecked;
        } else {
            adslChecked = false;
            fibreChecked = false;
        }
        if (n != 0L) {
            CompoundButton firstRadio = this.firstRadio;
            // setChecked is skipped when the state already matches, so the checked-change
            // listeners do not fire for an unchanged value.
            if (firstRadio.isChecked() != adslChecked) {
                firstRadio.setChecked(adslChecked);
            }
            CompoundButton secondRadio = this.secondRadio;
            if (secondRadio.isChecked() != fibreChecked) {
                secondRadio.setChecked(fibreChecked);
            }
        }
        // Listeners are installed only when bit 2 is set, which the shown code does only in the
        // constructor.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            CompoundButton firstRadio = this.firstRadio;
            w4.f_2 firstListener = this.firstCheckedListener;
            if (firstListener == null) {
                firstRadio.setOnCheckedChangeListener(null);
            } else {
                firstRadio.setOnCheckedChangeListener(new x4.a_2(firstListener));
            }
            CompoundButton secondRadio = this.secondRadio;
            w4.f_2 secondListener = this.secondCheckedListener;
            if (secondListener == null) {
                secondRadio.setOnCheckedChangeListener(null);
            } else {
                secondRadio.setOnCheckedChangeListener(new x4.a_2(secondListener));
            }
            this.radioGroup.setOnCheckedChangeListener(this.groupCheckListener);
        }
    }

    @Override
    public final boolean b() {
        // Work is pending whenever any dirty bit is set.
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void bindItem(final ElbedexInstallFragment model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        synchronized (this) {}
        f();
    }
}
