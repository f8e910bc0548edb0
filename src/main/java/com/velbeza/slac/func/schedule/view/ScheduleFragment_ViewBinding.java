/*
 * Binds ScheduleFragment's toolbar, title, text and icon options, schedule list and swipe-refresh
 * views by id into the fragment's fields. unbind() sets the same eight fields back to null and
 * throws if it is called again. Only the two-argument constructor exists, so the caller supplies
 * the fragment's root view.
 */
package com.velbeza.slac.func.schedule.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;

/**
 * ButterKnife binding for ScheduleFragment: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  /**
   * The source must be the fragment's inflated root, because the lookups search only below it.
   */
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, with the quoted field name in the
    // message.
    target.toolbarCommon = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbarCommon'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOpt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'tvOpt'", TextView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.rvScheduleList = Utils.findRequiredViewAsType(source, R.id.rv_schedule_list, "field 'rvScheduleList'", RecyclerView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SwipeToLoadLayout.class);
    // imgOpt is bound last but is cleared in unbind() along with the rest. The order of lookups
    // does not matter for correctness.
    target.imgOpt = Utils.findRequiredViewAsType(source, R.id.img_opt, "field 'imgOpt'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second unbind() fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the fields below are cleared on the local copy.
    this.target = null;
    target.toolbarCommon = null;
    target.tvTitle = null;
    target.tvOpt = null;
    target.swipeRefreshHeader = null;
    target.rvScheduleList = null;
    target.swipeTarget = null;
    target.swipeToloadLayout = null;
    target.imgOpt = null;
  }
}
