package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1ListItem;
import com.orange.ob1.ui.Ob1MessageView;
import com.orange.ob1.ui.Ob1PushOption;

public final class SimChangeFragmentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootLayout;
  @NonNull
  public final TextView simChangeFragmentSubtitle;
  @NonNull
  public final Ob1MessageView simChangeFragmentReactivateSimItem;
  @NonNull
  public final Ob1ListItem simChangeFragmentIncompatibleGListItem;
  @NonNull
  public final Ob1ListItem simChangeFragmentBrokenGListItem;
  @NonNull
  public final Ob1ListItem simChangeFragmentConvertGListItem;
  @NonNull
  public final Ob1ListItem simChangeFragmentActivateSimGListItem;
  @NonNull
  public final Ob1ListItem simChangeFragmentWatchGListItem;
  @NonNull
  public final Ob1ListItem simChangeFragmentLostGListItem;
  @NonNull
  public final Ob1ListItem simChangeFragmentTransferWatchGListItem;
  @NonNull
  public final Ob1PushOption simChangeFragmentPushItem;

  private SimChangeFragmentBinding(@NonNull ScrollView rootLayout, @NonNull TextView subtitle,
      @NonNull Ob1MessageView reactivateSimItem, @NonNull Ob1ListItem incompatible,
      @NonNull Ob1ListItem broken, @NonNull Ob1ListItem convert, @NonNull Ob1ListItem activateSim,
      @NonNull Ob1ListItem watch, @NonNull Ob1ListItem lost, @NonNull Ob1ListItem transferWatch,
      @NonNull Ob1PushOption pushItem) {
    this.rootLayout = rootLayout;
    this.simChangeFragmentSubtitle = subtitle;
    this.simChangeFragmentReactivateSimItem = reactivateSimItem;
    this.simChangeFragmentIncompatibleGListItem = incompatible;
    this.simChangeFragmentBrokenGListItem = broken;
    this.simChangeFragmentConvertGListItem = convert;
    this.simChangeFragmentActivateSimGListItem = activateSim;
    this.simChangeFragmentWatchGListItem = watch;
    this.simChangeFragmentLostGListItem = lost;
    this.simChangeFragmentTransferWatchGListItem = transferWatch;
    this.simChangeFragmentPushItem = pushItem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SimChangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_change_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimChangeFragmentBinding bind(@NonNull View root) {
    int id = R.id.sim_change_fragment_subtitle;
    TextView subtitle = ViewBindings.findChildViewById(root, id);
    if (subtitle != null) {
      id = R.id.sim_change_fragment_reactivate_sim_item;
      Ob1MessageView reactivateSimItem = ViewBindings.findChildViewById(root, id);
      if (reactivateSimItem != null) {
        id = R.id.sim_change_fragment_incompatible_g_list_item;
        Ob1ListItem incompatible = ViewBindings.findChildViewById(root, id);
        if (incompatible != null) {
          id = R.id.sim_change_fragment_broken_g_list_item;
          Ob1ListItem broken = ViewBindings.findChildViewById(root, id);
          if (broken != null) {
            id = R.id.sim_change_fragment_convert_g_list_item;
            Ob1ListItem convert = ViewBindings.findChildViewById(root, id);
            if (convert != null) {
              id = R.id.sim_change_fragment_activate_sim_g_list_item;
              Ob1ListItem activateSim = ViewBindings.findChildViewById(root, id);
              if (activateSim != null) {
                id = R.id.sim_change_fragment_watch_g_list_item;
                Ob1ListItem watch = ViewBindings.findChildViewById(root, id);
                if (watch != null) {
                  id = R.id.sim_change_fragment_lost_g_list_item;
                  Ob1ListItem lost = ViewBindings.findChildViewById(root, id);
                  if (lost != null) {
                    id = R.id.sim_change_fragment_transfer_watch_g_list_item;
                    Ob1ListItem transferWatch = ViewBindings.findChildViewById(root, id);
                    if (transferWatch != null) {
                      id = R.id.sim_change_fragment_push_item;
                      Ob1PushOption pushItem = ViewBindings.findChildViewById(root, id);
                      if (pushItem != null) {
                        return new SimChangeFragmentBinding((ScrollView) root, subtitle,
                            reactivateSimItem, incompatible, broken, convert, activateSim, watch,
                            lost, transferWatch, pushItem);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
