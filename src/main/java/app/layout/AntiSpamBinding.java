package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.orange.ob1.ui.Ob1ListItem;
import com.orange.ob1.ui.Ob1SwitchList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.mysosh.R;

/** View binding of anti_spam.xml, the anti-spam home screen (AntispamHomeFragment). */
public final class AntiSpamBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;
    @NonNull
    public final LinearLayout llStatusActivatedHeader;
    @NonNull
    public final LinearLayout llStatusUnactivatedHeader;
    @NonNull
    public final TextView tvIntroTitle;
    @NonNull
    public final TextView tvIntroDesc;
    @NonNull
    public final LinearLayout llActivated;
    @NonNull
    public final TextView tvAlertTitle;
    @NonNull
    public final Ob1ListItem itemAntispamDesc;
    @NonNull
    public final Ob1ListItem oliHistory;
    @NonNull
    public final TextView spamCount;
    @NonNull
    public final TextView spamCountDescription;
    @NonNull
    public final LinearLayout llSubscribed;
    @NonNull
    public final LinearLayout tvBlockingTitleLayout;
    @NonNull
    public final TextView tvBlockingTitle;
    @NonNull
    public final TextView tvBlockingSubtitle;
    @NonNull
    public final Ob1SwitchList swMalicious;
    @NonNull
    public final Ob1SwitchList swAnonymous;
    @NonNull
    public final Ob1SwitchList swSolicitations;
    @NonNull
    public final Ob1ListItem oliBlockingOptionRemind;
    @NonNull
    public final Button btSubscribedUnactivate;
    @NonNull
    public final LinearLayout llNotSubscribed;
    @NonNull
    public final Button btNotSubscribedUnactivate;
    @NonNull
    public final Button btCybersecureInfo;
    @NonNull
    public final LinearLayout llSurvey;
    @NonNull
    public final Ob1ListItem oliSurvey;
    @NonNull
    public final View surveySeparator;
    @NonNull
    public final FrameLayout cardShareCybersecure;
    @NonNull
    public final LinearLayout llSharedCybersecure;
    @NonNull
    public final LinearLayout llSharedCybersecureHeader;
    @NonNull
    public final TextView tvSharedDesc;
    @NonNull
    public final Button btSharedQuit;
    @NonNull
    public final LinearLayout llDeactivated;
    @NonNull
    public final Button btActivate;
    @NonNull
    public final Button shareButton;
    @NonNull
    public final TextView title;

    private AntiSpamBinding(ScrollView root, LinearLayout llStatusActivatedHeader, LinearLayout llStatusUnactivatedHeader, TextView tvIntroTitle, TextView tvIntroDesc, LinearLayout llActivated, TextView tvAlertTitle, Ob1ListItem itemAntispamDesc, Ob1ListItem oliHistory, TextView spamCount, TextView spamCountDescription, LinearLayout llSubscribed, LinearLayout tvBlockingTitleLayout, TextView tvBlockingTitle, TextView tvBlockingSubtitle, Ob1SwitchList swMalicious, Ob1SwitchList swAnonymous, Ob1SwitchList swSolicitations, Ob1ListItem oliBlockingOptionRemind, Button btSubscribedUnactivate, LinearLayout llNotSubscribed, Button btNotSubscribedUnactivate, Button btCybersecureInfo, LinearLayout llSurvey, Ob1ListItem oliSurvey, View surveySeparator, FrameLayout cardShareCybersecure, LinearLayout llSharedCybersecure, LinearLayout llSharedCybersecureHeader, TextView tvSharedDesc, Button btSharedQuit, LinearLayout llDeactivated, Button btActivate, Button shareButton, TextView title) {
        this.root = root;
        this.llStatusActivatedHeader = llStatusActivatedHeader;
        this.llStatusUnactivatedHeader = llStatusUnactivatedHeader;
        this.tvIntroTitle = tvIntroTitle;
        this.tvIntroDesc = tvIntroDesc;
        this.llActivated = llActivated;
        this.tvAlertTitle = tvAlertTitle;
        this.itemAntispamDesc = itemAntispamDesc;
        this.oliHistory = oliHistory;
        this.spamCount = spamCount;
        this.spamCountDescription = spamCountDescription;
        this.llSubscribed = llSubscribed;
        this.tvBlockingTitleLayout = tvBlockingTitleLayout;
        this.tvBlockingTitle = tvBlockingTitle;
        this.tvBlockingSubtitle = tvBlockingSubtitle;
        this.swMalicious = swMalicious;
        this.swAnonymous = swAnonymous;
        this.swSolicitations = swSolicitations;
        this.oliBlockingOptionRemind = oliBlockingOptionRemind;
        this.btSubscribedUnactivate = btSubscribedUnactivate;
        this.llNotSubscribed = llNotSubscribed;
        this.btNotSubscribedUnactivate = btNotSubscribedUnactivate;
        this.btCybersecureInfo = btCybersecureInfo;
        this.llSurvey = llSurvey;
        this.oliSurvey = oliSurvey;
        this.surveySeparator = surveySeparator;
        this.cardShareCybersecure = cardShareCybersecure;
        this.llSharedCybersecure = llSharedCybersecure;
        this.llSharedCybersecureHeader = llSharedCybersecureHeader;
        this.tvSharedDesc = tvSharedDesc;
        this.btSharedQuit = btSharedQuit;
        this.llDeactivated = llDeactivated;
        this.btActivate = btActivate;
        this.shareButton = shareButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static AntiSpamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.anti_spam, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AntiSpamBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.ll_status_activated_header, R.id.ll_status_unactivated_header, R.id.tv_intro_title, R.id.tv_intro_desc, R.id.ll_activated, R.id.tv_alert_title, R.id.item_antispam_desc, R.id.oli_history, R.id.ll_subscribed, R.id.tv_blocking_title_layout, R.id.tv_blocking_title, R.id.tv_blocking_subtitle, R.id.sw_malicious, R.id.sw_anonymous, R.id.sw_solicitations, R.id.oli_blocking_option_remind, R.id.bt_subscribed_unactivate, R.id.ll_not_subscribed, R.id.bt_not_subscribed_unactivate, R.id.bt_cybersecure_info, R.id.ll_survey, R.id.oli_survey, R.id.survey_separator, R.id.card_share_cybersecure, R.id.ll_shared_cybersecure, R.id.ll_shared_cybersecure_header, R.id.tv_shared_desc, R.id.bt_shared_quit, R.id.ll_deactivated, R.id.bt_activate, R.id.spam_count, R.id.spam_count_description, R.id.share_button, R.id.title};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new AntiSpamBinding((ScrollView) rootView,
                (LinearLayout) views[0],
                (LinearLayout) views[1],
                (TextView) views[2],
                (TextView) views[3],
                (LinearLayout) views[4],
                (TextView) views[5],
                (Ob1ListItem) views[6],
                (Ob1ListItem) views[7],
                (TextView) views[30],
                (TextView) views[31],
                (LinearLayout) views[8],
                (LinearLayout) views[9],
                (TextView) views[10],
                (TextView) views[11],
                (Ob1SwitchList) views[12],
                (Ob1SwitchList) views[13],
                (Ob1SwitchList) views[14],
                (Ob1ListItem) views[15],
                (Button) views[16],
                (LinearLayout) views[17],
                (Button) views[18],
                (Button) views[19],
                (LinearLayout) views[20],
                (Ob1ListItem) views[21],
                views[22],
                (FrameLayout) views[23],
                (LinearLayout) views[24],
                (LinearLayout) views[25],
                (TextView) views[26],
                (Button) views[27],
                (LinearLayout) views[28],
                (Button) views[29],
                (Button) views[32],
                (TextView) views[33]);
    }
}
