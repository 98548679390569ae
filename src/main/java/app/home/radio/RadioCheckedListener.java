package app.home.radio;

import android.widget.RadioGroup;

import app.ui.binding.RadioItemBinding;

/**
 * Any checked change, whatever the group or id, refreshes the Elbedex list.
 */
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	public final RadioItemBinding owner;

	public RadioCheckedListener(RadioItemBinding owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// When no model is bound yet, the change is ignored.
		if (owner.model != null) {
			owner.model.refreshElbedexList();
		}
	}
}
