/*
 * Looks up five views of a DistributionGuideActivity by resource id and stores them in the
 * activity's fields, then sets those fields back to null in unbind(). The one-argument constructor
 * searches the window's decor view, so it must run after the activity's layout is set. The binding
 * keeps the target only so that unbind() can reach it.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;

/**
 * ButterKnife binding for DistributionGuideActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class DistributionGuideActivity_ViewBinding implements Unbinder {
  private DistributionGuideActivity target;

  public DistributionGuideActivity_ViewBinding(DistributionGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DistributionGuideActivity_ViewBinding(final DistributionGuideActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // tree or the view has another type, so a mismatched layout fails at bind time.
    target.rvWifiList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'rvWifiList'", RecyclerView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SwipeToLoadLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DistributionGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any second unbind() hits the guard above and throws.
    this.target = null;
    target.rvWifiList = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeToloadLayout = null;
    target.llLayout = null;
  }
}
