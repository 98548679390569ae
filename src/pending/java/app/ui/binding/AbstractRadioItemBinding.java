package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.elbedex.install.ElbedexInstallFragment;

/**
 * Base for the radio item binding. It keeps the two radio buttons, their group, a RecyclerView and
 * a layout.
 */
public abstract class AbstractRadioItemBinding extends w4.h_2 {
    public static final int DEFAULT_TAG = 0;
    public final RadioButton firstRadio;
    public final RadioGroup radioGroup;
    public final RecyclerView recyclerView;
    public final LinearLayout layout;
    /**
     * model stays null until bindItem sets it, and the listeners in RadioItemBinding check for
     * null before writing to it.
     */
    public ElbedexInstallFragment model;
    public final RadioButton secondRadio;

    public AbstractRadioItemBinding(w4.d_2 bindingComponent, View view, LinearLayout linearLayout,
                                    RadioButton radioButton, RadioButton radioButton2, RadioGroup radioGroup,
                                    RecyclerView recyclerView) {
        super(view, bindingComponent);
        this.layout = linearLayout;
        this.firstRadio = radioButton;
        this.secondRadio = radioButton2;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
    }

    public abstract void bindItem(final ElbedexInstallFragment p0);
}
