/*
 * Pairs a LinearLayoutCompat root with its Ob1StepBar, both kept as passed; getRoot returns the
 * root.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.orange.ob1.ui.Ob1StepBar;

public final class StepBarBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayoutCompat root;
    public final Ob1StepBar stepBar;

    public StepBarBinding(LinearLayoutCompat root, Ob1StepBar stepBar) {
        this.root = root;
        this.stepBar = stepBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
