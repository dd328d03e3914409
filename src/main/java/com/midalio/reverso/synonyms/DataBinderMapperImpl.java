/*
 * Turns a layout resource id plus an inflated view into the matching binding object for three
 * activity layouts. LAYOUT_IDS maps each layout resource to a local case number from 1 to 3. The
 * view's tag must equal that layout's expected tag string, and it both selects and checks the
 * binding class. Two inner maps give the reverse lookups: tag to layout id, and variable id to
 * name.
 */
package com.midalio.reverso.synonyms;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midalio.reverso.synonyms.databinding.ActivityAboutBindingImpl;
import com.midalio.reverso.synonyms.databinding.ActivityEndGameBindingImpl;
import com.midalio.reverso.synonyms.databinding.ActivitySingleVoiceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * A layout missing from this map yields 0 from get, which both getDataBinder methods treat as
   * not handled.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);

  static {
    LAYOUT_IDS.put(R.layout.activity_about, 1);
    LAYOUT_IDS.put(R.layout.activity_end_game, 2);
    LAYOUT_IDS.put(R.layout.activity_single_voice, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_end_game maps to 2, so case 2 runs and requires the tag
    // layout/activity_end_game_0.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout variant, so this fails fast instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_end_game_0".equals(tag)) {
            return new ActivityEndGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_end_game is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_single_voice_0".equals(tag)) {
            return new ActivitySingleVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_voice is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in LAYOUT_IDS, since each known case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is nothing to bind, so null is returned before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // None of the three layouts has a multi-view binding, so a known layout still returns null
    // after the tag check.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map and is reported as 0, the same value LAYOUT_IDS uses
    // for an unknown layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, since SparseArray.get yields null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the base adapters mapper as this mapper's only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys must match, character for character, the tag strings checked in getDataBinder.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_end_game_0", R.layout.activity_end_game);
      sKeys.put("layout/activity_single_voice_0", R.layout.activity_single_voice);
    }
  }
}
