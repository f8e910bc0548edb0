/*
 * Binds SharedWifiFragment's list, scroll target, refresh header and swipe layout by id,
 * type-checking each, and nulls all four on unbind.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;

/**
 * ButterKnife binding for SharedWifiFragment: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class SharedWifiFragment_ViewBinding implements Unbinder {
  private SharedWifiFragment target;

  /**
   * The only constructor takes the view to search, since a fragment has no window to fall back on.
   */
  public SharedWifiFragment_ViewBinding(final SharedWifiFragment target, View source) {
    this.target = target;

    target.rvSharedDevice = Utils.findRequiredViewAsType(source, R.id.rv_shared_device, "field 'rvSharedDevice'", RecyclerView.class);
    // Each lookup checks the view's class, so a layout that swaps NestedScrollView or
    // RefreshHeaderView for another type fails here at bind time.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    SharedWifiFragment target = this.target;
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rvSharedDevice = null;
    target.swipeTarget = null;
    target.swipeRefreshHeader = null;
    target.swipeToloadLayout = null;
  }
}
