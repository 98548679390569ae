/*
 * Base view binding for the radio_item layout, holding a LinearLayout, two radio buttons, their
 * RadioGroup and a RecyclerView. It also holds a model that stays null until bindItem runs.
 * inflate returns a RadioItemBinding, whose constructor finds these views and wires their
 * listeners to the model.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.elbedex.install.ElbedexInstallFragment;

public abstract class AbstractRadioItemBinding implements ViewBinding {
    public static final int DEFAULT_TAG = 0;
    @NonNull
    private final View root;
    public final RadioButton firstRadio;
    public final RadioGroup radioGroup;
    public final RecyclerView recyclerView;
    public final LinearLayout layout;
    public ElbedexInstallFragment model;
    public final RadioButton secondRadio;

    /**
     * Arguments come in the order layout, first radio, second radio, group, list; RadioItemBinding
     * passes rbAdsl as the first radio and rbFibre as the second.
     */
    public AbstractRadioItemBinding(View view, LinearLayout linearLayout,
                                    RadioButton radioButton, RadioButton radioButton2, RadioGroup radioGroup,
                                    RecyclerView recyclerView) {
        this.root = view;
        this.layout = linearLayout;
        this.firstRadio = radioButton;
        this.secondRadio = radioButton2;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /** Inflates radio_item (the connection type choice and the box list). */
    @NonNull
    public static AbstractRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach the returned root view itself.
        return new RadioItemBinding(inflater.inflate(com.orange.mysosh.R.layout.radio_item, null, false));
    }

    public abstract void bindItem(final ElbedexInstallFragment p0);
}
