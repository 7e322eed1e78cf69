/*
 * Maps layout resource ids to the generated binding classes for this module's data-binding
 * layouts. A layout id is first turned into a small internal index through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected "layout/..._0"
 * string before the matching binding is built. getLayoutId runs the other way, from tag string to
 * resource id, and convertBrIdToString turns the numeric ids declared in BR back into names.
 * collectDependencies gives the framework the mappers of two libraries so that their layouts can
 * be resolved as well.
 */
package com.quaranix.activesafety;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaranix.activesafety.databinding.ActivityChangeSubstatusBindingImpl;
import com.quaranix.activesafety.databinding.ActivityCheckBindingImpl;
import com.quaranix.activesafety.databinding.ActivityInspectionEventsBindingImpl;
import com.quaranix.activesafety.databinding.ActivityProductModelsBindingImpl;
import com.quaranix.activesafety.databinding.ActivitySearchDepotBindingImpl;
import com.quaranix.activesafety.databinding.ActivitySignatureBindingImpl;
import com.quaranix.activesafety.databinding.ActivityWorkerEventCompletionBindingImpl;
import com.quaranix.activesafety.databinding.LayoutSearchListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indices start at 1 because SparseIntArray.get yields 0 for a missing key, so 0 can
   * mean "not one of these layouts" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCHANGESUBSTATUS = 1;

  private static final int LAYOUT_ACTIVITYCHECK = 2;

  private static final int LAYOUT_ACTIVITYINSPECTIONEVENTS = 3;

  private static final int LAYOUT_ACTIVITYPRODUCTMODELS = 4;

  private static final int LAYOUT_ACTIVITYSEARCHDEPOT = 5;

  private static final int LAYOUT_ACTIVITYSIGNATURE = 6;

  private static final int LAYOUT_ACTIVITYWORKEREVENTCOMPLETION = 7;

  private static final int LAYOUT_LAYOUTSEARCHLIST = 8;

  /**
   * Filled once in the static block below; the capacity of 8 matches the eight layouts registered
   * there.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_substatus, LAYOUT_ACTIVITYCHANGESUBSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check, LAYOUT_ACTIVITYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection_events, LAYOUT_ACTIVITYINSPECTIONEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_models, LAYOUT_ACTIVITYPRODUCTMODELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_depot, LAYOUT_ACTIVITYSEARCHDEPOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signature, LAYOUT_ACTIVITYSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_worker_event_completion, LAYOUT_ACTIVITYWORKEREVENTCOMPLETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_list, LAYOUT_LAYOUTSEARCHLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is absent from the table, so this is 0 and the method falls
    // through to return null, leaving the layout to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag sits on the root view of the inflated layout and is the only thing checked before
      // a binding class is chosen, so a missing tag fails hard instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag for its layout; any other tag on a known layout throws
      // IllegalArgumentException rather than returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGESUBSTATUS: {
          if ("layout/activity_change_substatus_0".equals(tag)) {
            return new ActivityChangeSubstatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_substatus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECK: {
          if ("layout/activity_check_0".equals(tag)) {
            return new ActivityCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPECTIONEVENTS: {
          if ("layout/activity_inspection_events_0".equals(tag)) {
            return new ActivityInspectionEventsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspection_events is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTMODELS: {
          if ("layout/activity_product_models_0".equals(tag)) {
            return new ActivityProductModelsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_models is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHDEPOT: {
          if ("layout/activity_search_depot_0".equals(tag)) {
            return new ActivitySearchDepotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_depot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNATURE: {
          if ("layout/activity_signature_0".equals(tag)) {
            return new ActivitySignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKEREVENTCOMPLETION: {
          if ("layout/activity_worker_event_completion_0".equals(tag)) {
            return new ActivityWorkerEventCompletionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_worker_event_completion is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHLIST: {
          if ("layout/layout_search_list_0".equals(tag)) {
            return new LayoutSearchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts not in the table, for example a library layout, so the framework can try
    // the mappers returned by collectDependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; after that check every path ends in null, so no
      // binding is built from a view array here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the "not found" result, the same value returned for an unknown tag below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for an unknown tag, which is mapped to 0 here instead of being
    // unboxed into a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 2, as SparseArray.get does for absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two library mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys mirror the constants in BR (0 "_all", 1 "needSignature", 2 "workerName"); changing one
     * side without the other breaks name lookups.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "needSignature");
      sKeys.put(2, "workerName");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string and used by getLayoutId; each tag
     * must equal the one getDataBinder tests for the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_change_substatus_0", com.quaranix.activesafety.R.layout.activity_change_substatus);
      sKeys.put("layout/activity_check_0", com.quaranix.activesafety.R.layout.activity_check);
      sKeys.put("layout/activity_inspection_events_0", com.quaranix.activesafety.R.layout.activity_inspection_events);
      sKeys.put("layout/activity_product_models_0", com.quaranix.activesafety.R.layout.activity_product_models);
      sKeys.put("layout/activity_search_depot_0", com.quaranix.activesafety.R.layout.activity_search_depot);
      sKeys.put("layout/activity_signature_0", com.quaranix.activesafety.R.layout.activity_signature);
      sKeys.put("layout/activity_worker_event_completion_0", com.quaranix.activesafety.R.layout.activity_worker_event_completion);
      sKeys.put("layout/layout_search_list_0", com.quaranix.activesafety.R.layout.layout_search_list);
    }
  }
}
