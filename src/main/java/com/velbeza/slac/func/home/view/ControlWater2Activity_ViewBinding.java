/*
 * Binds the ControlWater2Activity's view fields to views found by id under a root view and clears
 * them in unbind, following the same lookup-then-release cycle as the other bindings in this
 * package. Compared with the ControlWater1Activity binding, it uses the same ids for the views it
 * shares but binds a single water-temperature seek bar. It has no work-mode row, no hot and cold
 * limit labels and no mode field in the schedule. Every lookup is required, so the layout must
 * hold all these ids with matching view classes, and unbind nulls each field and can run only
 * once.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.TempSetSeekBar;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;

public class ControlWater2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind and is null afterwards, which is what the
   * unbind check tests.
   */
  private ControlWater2Activity target;

  public ControlWater2Activity_ViewBinding(ControlWater2Activity target) {
    // Lookups are rooted at the window's decor view, so construct this only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ControlWater2Activity_ViewBinding(ControlWater2Activity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException with the quoted field name if the id is
    // missing under source or the view is of another class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgOpt = Utils.findRequiredViewAsType(source, R.id.img_opt, "field 'imgOpt'", ImageView.class);
    target.tvOpt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'tvOpt'", TextView.class);
    target.toolbarCommon = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbarCommon'", Toolbar.class);
    target.tvErrorCode = Utils.findRequiredViewAsType(source, R.id.tv_error_code, "field 'tvErrorCode'", TextView.class);
    target.ivDeviceOffline = Utils.findRequiredViewAsType(source, R.id.iv_device_offline, "field 'ivDeviceOffline'", ImageView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.ivIconWaterpump = Utils.findRequiredViewAsType(source, R.id.iv_icon_waterpump, "field 'ivIconWaterpump'", ImageView.class);
    target.tvWaterpumpState = Utils.findRequiredViewAsType(source, R.id.tv_waterpump_state, "field 'tvWaterpumpState'", TextView.class);
    target.rlPump = Utils.findRequiredViewAsType(source, R.id.rl_pump, "field 'rlPump'", RelativeLayout.class);
    target.tvTempWater = Utils.findRequiredViewAsType(source, R.id.tv_temp_water, "field 'tvTempWater'", TextView.class);
    target.rlTempWater = Utils.findRequiredViewAsType(source, R.id.rl_temp_water, "field 'rlTempWater'", RelativeLayout.class);
    // btnCtrlmode is bound as a TextView and btnSwitch below as a LinearLayout; the layout's views
    // must be those classes for the cast to succeed.
    target.btnCtrlmode = Utils.findRequiredViewAsType(source, R.id.btn_ctrlmode, "field 'btnCtrlmode'", TextView.class);
    target.ivSwitchWater = Utils.findRequiredViewAsType(source, R.id.iv_switch_water, "field 'ivSwitchWater'", ImageView.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", LinearLayout.class);
    target.ivTempReduce = Utils.findRequiredViewAsType(source, R.id.iv_temp_reduce, "field 'ivTempReduce'", ImageView.class);
    target.ivTempAdd = Utils.findRequiredViewAsType(source, R.id.iv_temp_add, "field 'ivTempAdd'", ImageView.class);
    // Only one TempSetSeekBar here, bound from seekbar_temp_water, where the other water binding
    // uses separate hot and cold ids.
    target.seekbarTempWater = Utils.findRequiredViewAsType(source, R.id.seekbar_temp_water, "field 'seekbarTempWater'", TempSetSeekBar.class);
    target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    target.llScheduleInfo = Utils.findRequiredViewAsType(source, R.id.ll_schedule_info, "field 'llScheduleInfo'", LinearLayout.class);
    // The schedule summary has no mode view in this binding, only time, switch and temperature,
    // followed by the eight day labels.
    target.tvTimeTimer = Utils.findRequiredViewAsType(source, R.id.tv_time_timer, "field 'tvTimeTimer'", TextView.class);
    target.tvSwitchTimer = Utils.findRequiredViewAsType(source, R.id.tv_switch_timer, "field 'tvSwitchTimer'", TextView.class);
    target.tvTempTimer = Utils.findRequiredViewAsType(source, R.id.tv_temp_timer, "field 'tvTempTimer'", TextView.class);
    target.tvEverydayTimer = Utils.findRequiredViewAsType(source, R.id.tv_everyday_timer, "field 'tvEverydayTimer'", TextView.class);
    target.tvSundayTimer = Utils.findRequiredViewAsType(source, R.id.tv_sunday_timer, "field 'tvSundayTimer'", TextView.class);
    target.tvMondayTimer = Utils.findRequiredViewAsType(source, R.id.tv_monday_timer, "field 'tvMondayTimer'", TextView.class);
    target.tvTuesdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_tuesday_timer, "field 'tvTuesdayTimer'", TextView.class);
    target.tvWednesdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_wednesday_timer, "field 'tvWednesdayTimer'", TextView.class);
    target.tvThursdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_thursday_timer, "field 'tvThursdayTimer'", TextView.class);
    target.tvFridayTimer = Utils.findRequiredViewAsType(source, R.id.tv_friday_timer, "field 'tvFridayTimer'", TextView.class);
    target.tvSaturdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_saturday_timer, "field 'tvSaturdayTimer'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    // SwipeToLoadLayout with its header and scrolled NestedScrollView, as in the other water
    // binding; the room binding uses SmartRefreshLayout instead.
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SwipeToLoadLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ControlWater2Activity target = this.target;
    // A second unbind throws here, since this.target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field set in the constructor, in the same order; a field added there must be
    // cleared here too, or it keeps referencing its view after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.imgOpt = null;
    target.tvOpt = null;
    target.toolbarCommon = null;
    target.tvErrorCode = null;
    target.ivDeviceOffline = null;
    target.llError = null;
    target.ivIconWaterpump = null;
    target.tvWaterpumpState = null;
    target.rlPump = null;
    target.tvTempWater = null;
    target.rlTempWater = null;
    target.btnCtrlmode = null;
    target.ivSwitchWater = null;
    target.btnSwitch = null;
    target.ivTempReduce = null;
    target.ivTempAdd = null;
    target.seekbarTempWater = null;
    target.llSchedule = null;
    target.llScheduleInfo = null;
    target.tvTimeTimer = null;
    target.tvSwitchTimer = null;
    target.tvTempTimer = null;
    target.tvEverydayTimer = null;
    target.tvSundayTimer = null;
    target.tvMondayTimer = null;
    target.tvTuesdayTimer = null;
    target.tvWednesdayTimer = null;
    target.tvThursdayTimer = null;
    target.tvFridayTimer = null;
    target.tvSaturdayTimer = null;
    target.llItem = null;
    target.swipeToloadLayout = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
  }
}
