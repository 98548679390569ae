package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.care.components.StatusComponent;
import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1Carrousel;
import com.orange.ob1.ui.Ob1FeedbackView;
import com.orange.ob1.ui.Ob1InformationBox;

/**
 * View binding of tv_dashboard_fragment (the TV dashboard, app.dashboard3.TvDashboardFragment).
 */
public final class TvBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final View contentView;
    public final StatusComponent blockStatus;
    public final LinearLayout devicesBlock;
    public final LinearLayout gridYourTv;
    public final LinearLayout additionalDevicesInfo;
    public final Button showNewDecode;
    public final LinearLayout programsBlock;
    public final LinearLayout gridTvExperience;
    public final LinearLayout additionalTvPrograms;
    public final Ob1InformationBox shareTvInfoBox;
    public final LinearLayout moreContentBlock;
    public final TextView moreContentTitle;
    public final Ob1Carrousel carrousel;
    public final Button showMoreContent;
    public final LinearLayout service24Block;
    public final TextView service24Title;
    public final TextView service24Description;
    public final Button actionButton;
    public final LinearLayout emptyState;
    public final Ob1FeedbackView feedbackView;

    private TvBinding(LinearLayout root) {
        this.root = root;
        this.contentView = require(root, R.id.tv_dashboard_content);
        this.blockStatus = require(root, R.id.tv_dashboard_block_status);
        this.devicesBlock = require(root, R.id.tv_dashboard_devices_block);
        this.gridYourTv = require(root, R.id.tv_dashboard_grid_your_tv);
        this.additionalDevicesInfo = require(root, R.id.tv_dashboard_additional_devices_info);
        this.showNewDecode = require(root, R.id.tv_dashboard_show_new_decode);
        this.programsBlock = require(root, R.id.tv_dashboard_programs_block);
        this.gridTvExperience = require(root, R.id.tv_dashboard_grid_tv_experience);
        this.additionalTvPrograms = require(root, R.id.tv_dashboard_additional_tv_programs);
        this.shareTvInfoBox = require(root, R.id.tv_dashboard_share_tv_info_box);
        this.moreContentBlock = require(root, R.id.tv_dashboard_more_content_block);
        this.moreContentTitle = require(root, R.id.tv_dashboard_more_content_title);
        this.carrousel = require(root, R.id.tv_dashboard_carrousel);
        this.showMoreContent = require(root, R.id.tv_dashboard_show_more_content);
        this.service24Block = require(root, R.id.tv_dashboard_service24_block);
        this.service24Title = require(root, R.id.tv_dashboard_service24_title);
        this.service24Description = require(root, R.id.tv_dashboard_service24_description);
        this.actionButton = require(root, R.id.tv_dashboard_action_button);
        this.emptyState = require(root, R.id.tv_dashboard_empty_state);
        this.feedbackView = require(root, R.id.tv_dashboard_feedback_view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.tv_dashboard_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new TvBinding((LinearLayout) view);
    }

    /** A view the layout must hold; its absence names the missing id. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
