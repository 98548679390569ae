/*
 * Click listener with two behaviors picked by variant: variant 0 calls onScheduleToggled on a
 * WifiSettingsFragment, and any other variant switches a SelectableTabsFragment to its second
 * option.
 */
package app.standby;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.chat.ui.SelectableTabsFragment;

public final class SwitchableClickListener implements View.OnClickListener {
    public final int variant;
    public final Fragment target;

    public SwitchableClickListener(Fragment fragment, int i) {
        this.variant = i;
        this.target = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ((WifiSettingsFragment) this.target).onScheduleToggled();
                return;
            default:
                SelectableTabsFragment tabsFragment = (SelectableTabsFragment) this.target;
                // Deselects firstOption before selecting secondOption, then calls
                // onSelectionChanged, so it runs after the new selection is set.
                tabsFragment.firstOption.setSelected(false);
                tabsFragment.secondOption.setSelected(true);
                tabsFragment.onSelectionChanged();
                return;
        }
    }
}
