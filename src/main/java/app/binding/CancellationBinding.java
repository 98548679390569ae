package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.mysosh.R;

// View Binding of layout o2_cancellation_option_fragment (the option cancellation screen of CancellationOptionFragment).
public final class CancellationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView optionName;
    @NonNull
    public final ImageView cancellationDateIcon;
    @NonNull
    public final TextView cancellationDateMessage;
    @NonNull
    public final TextView commitmentMessage;
    @NonNull
    public final TextView refundMessage;
    @NonNull
    public final TextView specificMessage;
    @NonNull
    public final TextView holderEmailMessage;
    @NonNull
    public final TextView antiChurnMessage;
    @NonNull
    public final LinearLayout equipmentsReturnMainLayout;
    @NonNull
    public final LinearLayout equipmentsReturnLayout;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;

    private CancellationBinding(@NonNull LinearLayout root, @NonNull TextView optionName, @NonNull ImageView cancellationDateIcon, @NonNull TextView cancellationDateMessage, @NonNull TextView commitmentMessage, @NonNull TextView refundMessage, @NonNull TextView specificMessage, @NonNull TextView holderEmailMessage, @NonNull TextView antiChurnMessage, @NonNull LinearLayout equipmentsReturnMainLayout, @NonNull LinearLayout equipmentsReturnLayout, @NonNull Button cancelButton, @NonNull Button confirmButton) {
        this.root = root;
        this.optionName = optionName;
        this.cancellationDateIcon = cancellationDateIcon;
        this.cancellationDateMessage = cancellationDateMessage;
        this.commitmentMessage = commitmentMessage;
        this.refundMessage = refundMessage;
        this.specificMessage = specificMessage;
        this.holderEmailMessage = holderEmailMessage;
        this.antiChurnMessage = antiChurnMessage;
        this.equipmentsReturnMainLayout = equipmentsReturnMainLayout;
        this.equipmentsReturnLayout = equipmentsReturnLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** Binds an inflated o2_cancellation_option_fragment; a missing view throws with its resource name. */
    @NonNull
    public static CancellationBinding bind(@NonNull View rootView) {
        int id = 0;
        try {
            id = R.id.option_name;
            TextView optionName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (optionName == null) throw new NullPointerException();
            id = R.id.cancellation_date_icon;
            ImageView cancellationDateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancellationDateIcon == null) throw new NullPointerException();
            id = R.id.cancellation_date_message;
            TextView cancellationDateMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancellationDateMessage == null) throw new NullPointerException();
            id = R.id.commitment_message;
            TextView commitmentMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (commitmentMessage == null) throw new NullPointerException();
            id = R.id.refund_message;
            TextView refundMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (refundMessage == null) throw new NullPointerException();
            id = R.id.specific_message;
            TextView specificMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (specificMessage == null) throw new NullPointerException();
            id = R.id.holder_email_message;
            TextView holderEmailMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (holderEmailMessage == null) throw new NullPointerException();
            id = R.id.anti_churn_message;
            TextView antiChurnMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (antiChurnMessage == null) throw new NullPointerException();
            id = R.id.equipments_return_main_layout;
            LinearLayout equipmentsReturnMainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (equipmentsReturnMainLayout == null) throw new NullPointerException();
            id = R.id.equipments_return_layout;
            LinearLayout equipmentsReturnLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (equipmentsReturnLayout == null) throw new NullPointerException();
            id = R.id.cancel_button;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) throw new NullPointerException();
            id = R.id.confirm_button;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) throw new NullPointerException();
            return new CancellationBinding((LinearLayout) rootView, optionName, cancellationDateIcon, cancellationDateMessage, commitmentMessage, refundMessage, specificMessage, holderEmailMessage, antiChurnMessage, equipmentsReturnMainLayout, equipmentsReturnLayout, cancelButton, confirmButton);
        } catch (NullPointerException e) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
    }
}
