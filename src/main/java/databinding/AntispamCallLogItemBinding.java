package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.orange.mysosh.R;

/**
 * View binding of layout antispam_call_log_item (the class the build's view binding would
 * generate): one row of the anti-spam call log.
 */
public final class AntispamCallLogItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout cliCallLogItemClickZoneId;
    public final ImageView cliIconNumberInfoId;
    public final TextView cliTxtNumberInfoId;
    public final TextView cliCallNumberId;
    public final TextView cliCallReasonId;
    public final ImageView cliDirectionId;
    public final TextView cliCallDateId;
    public final ImageView chevron;

    private AntispamCallLogItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.cliCallLogItemClickZoneId = rootView.findViewById(R.id.cli_call_log_item_click_zone_id);
        this.cliIconNumberInfoId = rootView.findViewById(R.id.cli_icon_number_info_id);
        this.cliTxtNumberInfoId = rootView.findViewById(R.id.cli_txt_number_info_id);
        this.cliCallNumberId = rootView.findViewById(R.id.cli_call_number_id);
        this.cliCallReasonId = rootView.findViewById(R.id.cli_call_reason_id);
        this.cliDirectionId = rootView.findViewById(R.id.cli_direction_id);
        this.cliCallDateId = rootView.findViewById(R.id.cli_call_date_id);
        this.chevron = rootView.findViewById(R.id.chevron);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AntispamCallLogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.antispam_call_log_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new AntispamCallLogItemBinding((LinearLayout) root);
    }
}
