/*
 * Data-binding mapper for this module. It maps layout ids and tags to bindings and binding ids to
 * variable names, and lists the mappers of dependent modules so the framework can search those as
 * well. No entries are added to either layout table in this class, so this mapper answers every
 * layout query with null or 0.
 */
package com.orange.care.djingo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local index. SparseIntArray.get returns 0 for a missing key,
     * which the code treats as no match.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public static class InnerBrLookup {
        /**
         * Binding variable id to variable name, filled once by the static block below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        private InnerBrLookup() {
        }

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "elbedexModel");
            sKeys.put(2, "mlbInstallTutoFragment");
            sKeys.put(3, "offerName");
            sKeys.put(4, "publicLineNumber");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Layout tag to layout id, read by getLayoutId.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

        private InnerLayoutIdLookup() {
        }

    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the mappers for the base adapters and the account, core, equipment and ob1
        // modules.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.orange.care.account.DataBinderMapperImpl());
        result.add(new com.orange.care.core.DataBinderMapperImpl());
        result.add(new com.orange.care.equipment.DataBinderMapperImpl());
        result.add(new com.orange.ob1.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The tag check only happens for a mapped layout. For any other id, null is returned
        // without touching the view.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for a null or empty array, an unmapped layout, or a first view that has a
        // tag. Only a mapped layout whose first view has no tag throws.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // Both null and unknown tags give 0, meaning no layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get yields null for an id with no name.
        return InnerBrLookup.sKeys.get(id);
    }
}
