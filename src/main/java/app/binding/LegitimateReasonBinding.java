package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

// View Binding of layout o2_programmed_cancellation_option_legitimate_fragment (the legitimate-reason
// step of an option cancellation); LegitimateReasonFragment looks the views up and builds it.
public final class LegitimateReasonBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final Button btBack;
    @NonNull
    public final RecyclerView rvReasons;
    @NonNull
    public final AppCompatTextView tvAdditionalMessage;
    @NonNull
    public final AppCompatTextView tvAddress;
    @NonNull
    public final AppCompatTextView tvDescription;
    @NonNull
    public final AppCompatTextView tvLabel;
    @NonNull
    public final AppCompatTextView tvOptionName;
    @NonNull
    public final AppCompatTextView tvReasonsTitle;

    public LegitimateReasonBinding(@NonNull LinearLayoutCompat root, @NonNull Button btBack, @NonNull RecyclerView rvReasons,
            @NonNull AppCompatTextView tvAdditionalMessage, @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvDescription,
            @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvOptionName, @NonNull AppCompatTextView tvReasonsTitle) {
        this.root = root;
        this.btBack = btBack;
        this.rvReasons = rvReasons;
        this.tvAdditionalMessage = tvAdditionalMessage;
        this.tvAddress = tvAddress;
        this.tvDescription = tvDescription;
        this.tvLabel = tvLabel;
        this.tvOptionName = tvOptionName;
        this.tvReasonsTitle = tvReasonsTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
