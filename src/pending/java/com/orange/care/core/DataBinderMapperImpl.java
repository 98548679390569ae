/*
 * Creates data binding objects for two layouts. getDataBinder maps a layout resource id through
 * layoutIds to a local code and requires the root's tag to equal that layout's expected tag
 * string. It then builds the binding from the collected views, clears their tags, attaches the
 * binding to the root and requests a rebind. getLayoutId and InnerLayoutIdLookup map the tag
 * string back to the layout id, and BrIdLookup gives names for binding variable ids.
 */
package com.orange.care.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.MessageBindingImpl;
import app.binding2.StatusRowBindingImpl;

import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1MessageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means an
     * unknown layout.
     */
    private static final int LAYOUT_BILLHOMEINFOS = 1;

    private static final int LAYOUT_COMPONENTSTATUS = 2;

    /**
     * Keys are layout resource ids and values are the local codes used by the switches.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.bill_home_infos, LAYOUT_BILLHOMEINFOS);
        layoutIds.put(R.layout.component_status, LAYOUT_COMPONENTSTATUS);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // An unknown layout id yields 0, skips the switch and falls through to return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_BILLHOMEINFOS: {
                    // Any other tag for this layout throws below instead of returning null.
                    if ("layout/bill_home_infos_0".equals(tag)) {
                        SparseIntArray viewsWithIds = MessageBindingImpl.sViewsWithIds;
                        // Five slots, read by the casts below: 0 is the root LinearLayout, 1 and 2
                        // are the offer name and line number text views, 3 is the container and 4
                        // is the message view.
                        Object[] bindings = new Object[5];
                        ViewDataBinding.d(view, bindings, viewsWithIds, true);
                        LinearLayout container = (LinearLayout) bindings[3];
                        Ob1MessageView messageView = (Ob1MessageView) bindings[4];
                        TextView offerNameView = (TextView) bindings[1];
                        TextView lineNumberView = (TextView) bindings[2];
                        MessageBindingImpl binding = new MessageBindingImpl(bindingComponent, view, container,
                                messageView, offerNameView, lineNumberView);
                        // All flag bits stay set while tags are cleared and the binding is
                        // attached, then they become 4L under the binding's lock.
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.offerNameText.setTag(null);
                        binding.lineNumberText.setTag(null);
                        // Storing the binding under R.id.dataBinding attaches it to the root view.
                        view.setTag(R.id.dataBinding, binding);
                        synchronized (binding) {
                            binding.mDirtyFlags = 4L;
                        }
                        // The rebind is requested after the lock on the binding is released.
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for bill_home_infos is invalid. Received: " + tag);
                }
                case LAYOUT_COMPONENTSTATUS: {
                    if ("layout/component_status_0".equals(tag)) {
                        SparseIntArray viewsWithIds = StatusRowBindingImpl.sViewsWithIds;
                        // Six slots: 0 is the root ConstraintLayout, 1 is the progress bar, 2 is
                        // the status icon, 3 and 4 are the title and subtitle, and 5 is the end
                        // icon.
                        Object[] bindings = new Object[6];
                        ViewDataBinding.d(view, bindings, viewsWithIds, true);
                        ImageView endIcon = (ImageView) bindings[5];
                        ImageView statusIcon = (ImageView) bindings[2];
                        ProgressBar progressBar = (ProgressBar) bindings[1];
                        TextView subtitleView = (TextView) bindings[4];
                        TextView titleView = (TextView) bindings[3];
                        StatusRowBindingImpl binding = new StatusRowBindingImpl(bindingComponent, view, endIcon,
                                statusIcon, progressBar, subtitleView, titleView);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        synchronized (binding) {
                            // This layout starts from flag 1L, whereas bill_home_infos starts from
                            // 4L.
                            binding.mDirtyFlags = 1L;
                        }
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for component_status is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For a known layout, a missing tag on the first view throws; every other path through
        // this method returns null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no name.
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper comes first, then the ob1 mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.orange.ob1.DataBinderMapperImpl());
        return result;
    }

    public static final class BrIdLookup {

        /**
         * Id 0 is "_all", and ids 1 and 2 name the two variables of the bill infos binding.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<String>(3);

        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "offerName");
            brIdNames.put(2, "publicLineNumber");
        }
    }

    public static final class InnerLayoutIdLookup {

        /**
         * Keys are the same tag strings that getDataBinder checks, each mapped to its layout
         * resource id.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/bill_home_infos_0", R.layout.bill_home_infos);
            sKeys.put("layout/component_status_0", R.layout.component_status);
        }
    }
}
