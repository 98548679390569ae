/*
 * Binds speed test results to history rows, each showing the result text, a network type icon,
 * formatted download and upload rates, and a selection background. Rows are recycled through
 * convertView, with a ViewHolder in the tag caching the child views. Each bind rewrites every
 * field, because a recycled row keeps the previous item's values.
 */
package app.speedtest2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.formatting.FormatUtils;

import com.orange.labs.speedtestcore.model.test.TestResult;
import com.orange.mysosh.R;

import java.util.List;

public final class TestResultAdapter extends ArrayAdapter<TestResult> {
    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
        TestResult item = this.getItem(position);
        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.speedtest_fragment_history_item, null);

            // A new row gets a ViewHolder whose four child views are found once and stored as the
            // tag. The else branch reads that tag back for recycled rows.
            viewHolder = new ViewHolder();
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.img_type);
            viewHolder.downloadText = (TextView) convertView.findViewById(R.id.txt_down);
            viewHolder.uploadText = (TextView) convertView.findViewById(R.id.txt_up);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleText.setText(item.toString());
        // The spoken label adds " en " and the type name to the visible title.
        viewHolder.titleText.setContentDescription(item.toString() + " en " + item.getStringType());

        // network type codes as returned by TestResult.getType()
        switch(item.getType()) {
            case 1:
                viewHolder.typeIcon.setImageResource(R.drawable.speedtest_results_2g_icon);
                break;
            case 2:
                viewHolder.typeIcon.setImageResource(R.drawable.speedtest_results_3g_icon);
                break;
            case 3:
            case 7:
                viewHolder.typeIcon.setImageResource(R.drawable.speedtest_results_3gplus);
                break;
            case 8:
            case 9:
                viewHolder.typeIcon.setImageResource(R.drawable.speedtest_results_4g_icon);
                break;
            case 10:
                viewHolder.typeIcon.setImageResource(R.drawable.speedtest_results_5g_icon);
                break;
            // Any code not listed, such as 0, 4 or 6, falls through to here and shows the wifi
            // icon. Code 7 shares the 3G+ icon with 3, and code 9 shares the 4G icon with 8.
            default:
                viewHolder.typeIcon.setImageResource(R.drawable.speedtest_results_wifi_icon);
        }
        viewHolder.downloadText.setText(FormatUtils.formatRateHtml(this.getContext(), item.getDownloadRate()));
        viewHolder.uploadText.setText(FormatUtils.formatRateHtml(this.getContext(), item.getUploadRate()));
        // The accessibility description is built from the rendered text after HTML formatting,
        // with its units passed through localizeUnits.
        viewHolder.downloadText.setContentDescription(FormatUtils.localizeUnits(getContext(),viewHolder.downloadText.getText().toString()));
        viewHolder.uploadText.setContentDescription(FormatUtils.localizeUnits(getContext(), viewHolder.uploadText.getText().toString()));

        // Both branches set a background, so a recycled row never keeps the previous item's
        // selection look.
        if (item.isSelected()){
            convertView.setBackgroundResource(R.drawable.speedtest_history_selected);
        }
        else{
            convertView.setBackgroundResource(R.drawable.speedtest_btn_background_unselected);
        }

        return convertView;
    }

    /**
     * The resource id is passed only to ArrayAdapter, and getView inflates its own row layout.
     */
    public TestResultAdapter(Context context, int textViewResourceId,List<TestResult> objects) {
        super(context, textViewResourceId, objects);

    }

    @Override
    public final long getItemId(int position) {
            // Every position reports id -1, so item ids cannot tell rows apart.
            return -1;
    }
    public static final class ViewHolder {
        public TextView titleText;
        public ImageView typeIcon;
        public TextView downloadText;
        public TextView uploadText;
    }

}
