/*
 * Looks up five views of a ScheduleListActivity by id under a root view and assigns them to the
 * activity's fields: a layout, a RecyclerView, and the SwipeToLoadLayout with its header and
 * target. unbind() sets them back to null. The one-argument constructor starts the search at the
 * window's decor view.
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
 * ButterKnife binding for ScheduleListActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class ScheduleListActivity_ViewBinding implements Unbinder {
  private ScheduleListActivity target;

  public ScheduleListActivity_ViewBinding(ScheduleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleListActivity_ViewBinding(final ScheduleListActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException with the field name if the id is missing or the view
    // class differs, so construction either fills every field or stops at the first failure.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.rvScheduleList = Utils.findRequiredViewAsType(source, R.id.rv_schedule_list, "field 'rvScheduleList'", RecyclerView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleListActivity target = this.target;
    // The first unbind() nulls target, so any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llLayout = null;
    target.rvScheduleList = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeToloadLayout = null;
  }
}
