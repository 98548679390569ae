/*
 * Resolves data-binding lookups at the application level: layout tags map to layout ids, and
 * binding ids map to property names. Both getDataBinder overloads return null once a tag check
 * passes, so actual binders come from the eight mappers listed by collectDependencies.
 */
package com.orange.coreapps;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import w4.DataBinderMapper;
import w4.DataBindingComponent;
import w4.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the tag checks below run only for layout
   * ids stored with a positive value.
   */
  public static final SparseIntArray emptyTagIndex = new SparseIntArray(0);
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Throws if the layout id is indexed but the view has no tag; when the check passes, the
    // method returns null.
    if (emptyTagIndex.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a lookup.
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, and unboxing null would throw, so an unknown tag maps to 0
    // instead.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for any id outside 0 to 5, because SparseArray.get has no default here.
    return BrIdNameMap.brIdToName.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight mappers added below, and the list keeps this insertion
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.orange.care.account.DataBinderMapperImpl());
    result.add(new com.orange.care.evvalor.DataBinderMapperImpl());
    result.add(new com.orange.care.core.DataBinderMapperImpl());
    result.add(new com.orange.care.dashboard.DataBinderMapperImpl());
    result.add(new com.orange.care.djingo.DataBinderMapperImpl());
    result.add(new com.orange.care.equipment.DataBinderMapperImpl());
    result.add(new com.orange.ob1.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Returning early for a null or empty array keeps views[0] from failing below.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = emptyTagIndex.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static final class BrIdNameMap {
    /**
     * Holds ids 0 to 5; id 0 maps to "_all".
     */
    public static final SparseArray<String> brIdToName = new SparseArray<String>(6);
    static {
      brIdToName.put(0, "_all");
      brIdToName.put(1, "contractInfos");
      brIdToName.put(2, "elbedexModel");
      brIdToName.put(3, "mlbInstallTutoFragment");
      brIdToName.put(4, "offerName");
      brIdToName.put(5, "publicLineNumber");
    }
  }

  public static final class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }
}
