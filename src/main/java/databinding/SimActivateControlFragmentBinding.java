package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1MessageView;
import com.orange.ob1.ui.Ob1RadioButtonList;

/** View binding of layout sim_activate_control_fragment (the SIM activation's line check). */
public final class SimActivateControlFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final TextView simActivateControlFragmentTvDescription;
  @NonNull
  public final Ob1RadioButtonList simActivateControlFragmentYes;
  @NonNull
  public final Ob1RadioButtonList simActivateControlFragmentNo;
  @NonNull
  public final Ob1MessageView messageView;
  @NonNull
  public final Button btValidate;
  @NonNull
  public final Button btCancel;

  private SimActivateControlFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView description,
      @NonNull Ob1RadioButtonList yes, @NonNull Ob1RadioButtonList no, @NonNull Ob1MessageView messageView,
      @NonNull Button btValidate, @NonNull Button btCancel) {
    this.rootView = rootView;
    this.simActivateControlFragmentTvDescription = description;
    this.simActivateControlFragmentYes = yes;
    this.simActivateControlFragmentNo = no;
    this.messageView = messageView;
    this.btValidate = btValidate;
    this.btCancel = btCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimActivateControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_activate_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimActivateControlFragmentBinding bind(@NonNull View root) {
    int id = R.id.sim_activate_control_fragment_tv_description;
    TextView description = ViewBindings.findChildViewById(root, id);
    if (description != null) {
      id = R.id.sim_activate_control_fragment_yes;
      Ob1RadioButtonList yes = ViewBindings.findChildViewById(root, id);
      if (yes != null) {
        id = R.id.sim_activate_control_fragment_no;
        Ob1RadioButtonList no = ViewBindings.findChildViewById(root, id);
        if (no != null) {
          id = R.id.message_view;
          Ob1MessageView messageView = ViewBindings.findChildViewById(root, id);
          if (messageView != null) {
            id = R.id.bt_validate;
            Button btValidate = ViewBindings.findChildViewById(root, id);
            if (btValidate != null) {
              id = R.id.bt_cancel;
              Button btCancel = ViewBindings.findChildViewById(root, id);
              if (btCancel != null) {
                return new SimActivateControlFragmentBinding((ScrollView) root, description, yes, no,
                    messageView, btValidate, btCancel);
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
