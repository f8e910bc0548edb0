/*
 * Binds six views of a LinkNetStep2Activity by id and sends clicks on the complete button to the
 * activity's onViewClicked through a debouncing listener. The button is stored in the typed
 * activity field and also in viewBtnComplete. unbind() uses viewBtnComplete to remove the listener
 * after nulling the activity's fields.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;

/**
 * ButterKnife binding for LinkNetStep2Activity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class LinkNetStep2Activity_ViewBinding implements Unbinder {
  private LinkNetStep2Activity target;

  /**
   * Kept apart from target.btnComplete so unbind() can still detach the listener after that field
   * is nulled.
   */
  private View viewBtnComplete;

  public LinkNetStep2Activity_ViewBinding(LinkNetStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinkNetStep2Activity_ViewBinding(final LinkNetStep2Activity target, View source) {
    this.target = target;

    View view;
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SwipeToLoadLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    target.rvSubdeviceList = Utils.findRequiredViewAsType(source, R.id.rv_subdevice_list, "field 'rvSubdeviceList'", RecyclerView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    // Same id as the btnComplete lookup above, looked up again untyped because the click binding
    // only needs a View.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    viewBtnComplete = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been posted
    // back, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LinkNetStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rlLayout = null;
    target.swipeToloadLayout = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.rvSubdeviceList = null;
    target.btnComplete = null;
    // The anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable.
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
