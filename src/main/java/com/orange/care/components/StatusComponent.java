package com.orange.care.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.orange.mysosh.R;

/**
 * Status block of the TV dashboard: the title shows the label of the current status, the
 * description is hidden until a caller fills it (the HELP state shows the assistance text there).
 */
public class StatusComponent extends LinearLayout {

    /** The states of the TV service, each with the label shown and tracked for it. */
    public enum Status {
        LOADING(R.string.tv_status_loading),
        HELP(R.string.tv_status_help),
        NO_INFO(R.string.tv_status_no_info),
        AVAILABLE(R.string.tv_status_available),
        WEAK(R.string.tv_status_weak),
        DEEP(R.string.tv_status_deep),
        ECO(R.string.tv_status_eco),
        ECO_DEEP(R.string.tv_status_eco_deep),
        IATU(R.string.tv_status_iatu),
        R404(R.string.tv_status_r404),
        NO_RESPONSE(R.string.tv_status_no_response),
        JUNE(R.string.tv_status_june),
        OTHER_C180(R.string.tv_status_other_c180);

        private final int labelRes;

        Status(@StringRes int labelRes) {
            this.labelRes = labelRes;
        }

        @StringRes
        public int labelRes() {
            return labelRes;
        }
    }

    /** The views of the block. */
    public static final class Binding {
        public final TextView title;
        public final TextView description;

        Binding(TextView title, TextView description) {
            this.title = title;
            this.description = description;
        }
    }

    public final Binding binding;
    private Status status = Status.LOADING;

    public StatusComponent(Context context) {
        this(context, null);
    }

    public StatusComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.status_component, this, true);
        binding = new Binding(findViewById(R.id.status_component_title), findViewById(R.id.status_component_description));
        setStatus(status);
    }

    public Status getStatus() {
        return status;
    }

    /** Shows the label of the given status and hides the description. */
    public void setStatus(Status status) {
        this.status = status;
        binding.title.setText(status.labelRes());
        binding.description.setVisibility(View.GONE);
    }
}
