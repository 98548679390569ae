package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.home.radio.RadioCheckedListener;
import app.elbedex.install.ElbedexInstallFragment;

import com.orange.mysosh.R;

public final class RadioItemBinding extends AbstractRadioItemBinding {
    public final RadioCheckedListener groupCheckListener;

    public RadioItemBinding(View view) {
        super(view, (LinearLayout) view.findViewById(R.id.layoutChooseElbeDex), (RadioButton) view.findViewById(R.id.rbAdsl),
                (RadioButton) view.findViewById(R.id.rbFibre), (RadioGroup) view.findViewById(R.id.rgChooseType),
                (RecyclerView) view.findViewById(R.id.rvElbedexModels));
        this.groupCheckListener = new RadioCheckedListener(this);
        // Each radio copies its checked state into the bound model (adslChecked, fibreChecked);
        // nothing is written while no model is bound.
        this.firstRadio.setOnCheckedChangeListener((button, checked) -> {
            final ElbedexInstallFragment model = RadioItemBinding.this.model;
            if (model != null) {
                model.adslChecked = checked;
            }
        });
        this.secondRadio.setOnCheckedChangeListener((button, checked) -> {
            final ElbedexInstallFragment model = RadioItemBinding.this.model;
            if (model != null) {
                model.fibreChecked = checked;
            }
        });
        this.radioGroup.setOnCheckedChangeListener(this.groupCheckListener);
    }

    @Override
    public final void bindItem(final ElbedexInstallFragment model) {
        this.model = model;
        // As a data binding does, the values are pushed on the next frame, once the caller has
        // finished its setup (the group listener refreshes the model's list).
        getRoot().post(this::pushValues);
    }

    /**
     * Pushes the model's values to the radios; with no model, both end up unchecked. setChecked is
     * skipped when the state already matches, so the listeners do not fire for an unchanged value.
     */
    private void pushValues() {
        final ElbedexInstallFragment model = this.model;
        final boolean adslChecked = model != null && model.adslChecked;
        final boolean fibreChecked = model != null && model.fibreChecked;
        if (this.firstRadio.isChecked() != adslChecked) {
            this.firstRadio.setChecked(adslChecked);
        }
        if (this.secondRadio.isChecked() != fibreChecked) {
            this.secondRadio.setChecked(fibreChecked);
        }
    }
}
