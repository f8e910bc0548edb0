/*
 * Binds five views of a DistributionGuideNew2ListActivity by looking each up by id under a root
 * view: a RecyclerView, a layout, and the SwipeToLoadLayout with its header and target. unbind()
 * nulls them again. The binding holds the activity in target from construction until unbind(), and
 * the one-argument constructor searches the decor view of the activity's window.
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
 * ButterKnife binding for DistributionGuideNew2ListActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class DistributionGuideNew2ListActivity_ViewBinding implements Unbinder {
  private DistributionGuideNew2ListActivity target;

  public DistributionGuideNew2ListActivity_ViewBinding(DistributionGuideNew2ListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DistributionGuideNew2ListActivity_ViewBinding(final DistributionGuideNew2ListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException mentioning the field when the id is
    // absent or the cast fails, so every field here is non-null once construction returns.
    target.rvWifiList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'rvWifiList'", RecyclerView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    DistributionGuideNew2ListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the null check above rejects any later unbind().
    this.target = null;
    target.rvWifiList = null;
    target.llLayout = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeToloadLayout = null;
  }
}
