/*
 * Maps the app's three dialog layouts to their binding classes for Android data binding. A layout
 * resource id is first turned into a small local id through layoutIdMap. The view's tag is then
 * checked against the expected layout tag before the matching binding is built. getLayoutId goes
 * the other way, from a tag string to a layout resource, and convertBrIdToString turns binding
 * property ids into names. collectDependencies also returns the base adapters mapper.
 */
package com.evvitix.nianfo;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.evvitix.nianfo.databinding.DialogAlreadyConnectBindingImpl;
import com.evvitix.nianfo.databinding.DialogNotConnectBindingImpl;
import com.evvitix.nianfo.databinding.DialogTeachCountBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ID_ALREADY_CONNECT = 1;

  private static final int LAYOUT_ID_NOT_CONNECT = 2;

  private static final int LAYOUT_ID_TEACH_COUNT = 3;

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these three.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(3);

  static {
    layoutIdMap.put(R.layout.dialog_already_connect, LAYOUT_ID_ALREADY_CONNECT);
    layoutIdMap.put(R.layout.dialog_not_connect, LAYOUT_ID_NOT_CONNECT);
    layoutIdMap.put(R.layout.dialog_teach_count, LAYOUT_ID_TEACH_COUNT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // A layout that is not in the map gives 0 and falls through to return null instead of
    // throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag throws instead of returning null, because the tag
      // decides which binding fits.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_ALREADY_CONNECT: {
          // The tag must be exactly the layout path with the _0 suffix. A view tagged for
          // dialog_not_connect but passed with the dialog_already_connect layout id fails here,
          // and its tag appears in the message.
          if("layout/dialog_already_connect_0".equals(tag)) {
            return new DialogAlreadyConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_already_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_NOT_CONNECT: {
          if("layout/dialog_not_connect_0".equals(tag)) {
            return new DialogNotConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_not_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_TEACH_COUNT: {
          if("layout/dialog_teach_count_0".equals(tag)) {
            return new DialogTeachCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_teach_count is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null or empty view array gives null before any tag is read.
      if(view == null || view.length == 0) {
        return null;
      }
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known layout with a tagged first view still reaches this null, so no multi-view binding is
    // built for these layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0. getLayoutId("layout/dialog_teach_count_0") returns
    // R.layout.dialog_teach_count, and any other string returns 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id that is not in the table, so only 0 yields a name,
    // _all.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so the tag table is built on the first use of getLayoutId, not when
   * the mapper class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/dialog_already_connect_0", R.layout.dialog_already_connect);
      sKeys.put("layout/dialog_not_connect_0", R.layout.dialog_not_connect);
      sKeys.put("layout/dialog_teach_count_0", R.layout.dialog_teach_count);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
