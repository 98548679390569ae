package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.mysosh.R;

// View Binding of layout option_confirm (the confirmation step of an option cancellation, CancellationOptionConfirmFragment).
public final class OptionConfirmBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvOptionName;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvRefundMessage;
    @NonNull
    public final TextView tvAntiChurn;
    @NonNull
    public final TextView tvAdditionalMessage;
    @NonNull
    public final TextView tvEffectiveMessage;
    @NonNull
    public final TextView tvEmailMessage;
    @NonNull
    public final Button btBack;
    @NonNull
    public final Button btConfirmCancellation;

    private OptionConfirmBinding(@NonNull LinearLayout root, @NonNull TextView tvOptionName, @NonNull TextView tvLabel, @NonNull TextView tvDescription, @NonNull TextView tvRefundMessage, @NonNull TextView tvAntiChurn, @NonNull TextView tvAdditionalMessage, @NonNull TextView tvEffectiveMessage, @NonNull TextView tvEmailMessage, @NonNull Button btBack, @NonNull Button btConfirmCancellation) {
        this.root = root;
        this.tvOptionName = tvOptionName;
        this.tvLabel = tvLabel;
        this.tvDescription = tvDescription;
        this.tvRefundMessage = tvRefundMessage;
        this.tvAntiChurn = tvAntiChurn;
        this.tvAdditionalMessage = tvAdditionalMessage;
        this.tvEffectiveMessage = tvEffectiveMessage;
        this.tvEmailMessage = tvEmailMessage;
        this.btBack = btBack;
        this.btConfirmCancellation = btConfirmCancellation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static OptionConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.option_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated option_confirm; a missing view throws with its resource name. */
    @NonNull
    public static OptionConfirmBinding bind(@NonNull View rootView) {
        int id = 0;
        try {
            id = R.id.tv_option_name;
            TextView tvOptionName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOptionName == null) throw new NullPointerException();
            id = R.id.tv_label;
            TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) throw new NullPointerException();
            id = R.id.tv_description;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) throw new NullPointerException();
            id = R.id.tv_refund_message;
            TextView tvRefundMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRefundMessage == null) throw new NullPointerException();
            id = R.id.tv_anti_churn;
            TextView tvAntiChurn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAntiChurn == null) throw new NullPointerException();
            id = R.id.tv_additional_message;
            TextView tvAdditionalMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAdditionalMessage == null) throw new NullPointerException();
            id = R.id.tv_effective_message;
            TextView tvEffectiveMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEffectiveMessage == null) throw new NullPointerException();
            id = R.id.tv_email_message;
            TextView tvEmailMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmailMessage == null) throw new NullPointerException();
            id = R.id.bt_back;
            Button btBack = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) throw new NullPointerException();
            id = R.id.bt_confirm_cancellation;
            Button btConfirmCancellation = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btConfirmCancellation == null) throw new NullPointerException();
            return new OptionConfirmBinding((LinearLayout) rootView, tvOptionName, tvLabel, tvDescription, tvRefundMessage, tvAntiChurn, tvAdditionalMessage, tvEffectiveMessage, tvEmailMessage, btBack, btConfirmCancellation);
        } catch (NullPointerException e) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
    }
}
