/*
 * Connects an activity's view fields to the views in its layout and later disconnects them. One of
 * the two constructors looks up each view by resource id, checks its class and stores it in a
 * field on the activity, so the activity can use its widgets directly. The binding keeps a
 * reference to the activity until unbind() runs. unbind() then sets every field the constructor
 * filled back to null and clears that reference. Calls must go constructor first, then unbind() at
 * most once.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.TempSetSeekBar;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;

/**
 * Implements the library's Unbinder interface, so a caller that holds only an Unbinder can release
 * these bindings without knowing the activity type.
 */
public class ControlPauActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the end of construction until unbind(). A null value means the bindings were
   * already cleared, and unbind() checks for that.
   */
  private ControlPauActivity target;

  /**
   * Lets an activity bind itself after its content view is set, with no root view to pass in.
   */
  public ControlPauActivity_ViewBinding(ControlPauActivity target) {
    // Searches from the window's decor view, the top of the activity's view tree, so any id in the
    // content layout, toolbar included, can be found. If the content view is not set yet, the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Also accepts an explicit root view, for when the views sit under a known parent. Every id
   * below must then be under that root.
   */
  public ControlPauActivity_ViewBinding(ControlPauActivity target, View source) {
    // Stored before any lookup. If a later lookup throws, the constructor never returns, so no
    // Unbinder exists and the fields set so far stay on the activity.
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class. If the id is
    // missing or the view is the wrong class, it throws, and the quoted text names the field in
    // the error message. The lookups do not depend on each other, so their order only decides
    // which missing view is reported first.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.imgOpt = Utils.findRequiredViewAsType(source, R.id.img_opt, "field 'imgOpt'", ImageView.class);
    target.tvOpt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'tvOpt'", TextView.class);
    target.toolbarCommon = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbarCommon'", Toolbar.class);
    target.ivDeviceOffline = Utils.findRequiredViewAsType(source, R.id.iv_device_offline, "field 'ivDeviceOffline'", ImageView.class);
    target.tvErrorCode = Utils.findRequiredViewAsType(source, R.id.tv_error_code, "field 'tvErrorCode'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvPm25Hint = Utils.findRequiredViewAsType(source, R.id.tv_pm25_hint, "field 'tvPm25Hint'", TextView.class);
    target.tvPm25Pau = Utils.findRequiredViewAsType(source, R.id.tv_pm25_pau, "field 'tvPm25Pau'", TextView.class);
    target.ivLevelPm25Pau = Utils.findRequiredViewAsType(source, R.id.iv_level_pm25_pau, "field 'ivLevelPm25Pau'", ImageView.class);
    target.tvCo2Hint = Utils.findRequiredViewAsType(source, R.id.tv_co2_hint, "field 'tvCo2Hint'", TextView.class);
    target.tvCo2Pau = Utils.findRequiredViewAsType(source, R.id.tv_co2_pau, "field 'tvCo2Pau'", TextView.class);
    target.ivLevelCo2Pau = Utils.findRequiredViewAsType(source, R.id.iv_level_co2_pau, "field 'ivLevelCo2Pau'", ImageView.class);
    target.llPm25Co2Pau = Utils.findRequiredViewAsType(source, R.id.ll_pm25_co2_pau, "field 'llPm25Co2Pau'", LinearLayout.class);
    target.tvHumidityHint = Utils.findRequiredViewAsType(source, R.id.tv_humidity_hint, "field 'tvHumidityHint'", TextView.class);
    target.tvHumidityPau = Utils.findRequiredViewAsType(source, R.id.tv_humidity_pau, "field 'tvHumidityPau'", TextView.class);
    target.tvTemperatureHint = Utils.findRequiredViewAsType(source, R.id.tv_temperature_hint, "field 'tvTemperatureHint'", TextView.class);
    target.tvTemperaturePau = Utils.findRequiredViewAsType(source, R.id.tv_temperature_pau, "field 'tvTemperaturePau'", TextView.class);
    target.tvStrainermeshSurplusHint = Utils.findRequiredViewAsType(source, R.id.tv_strainermesh_surplus_hint, "field 'tvStrainermeshSurplusHint'", TextView.class);
    target.tvStrainermeshSurplusPau = Utils.findRequiredViewAsType(source, R.id.tv_strainermesh_surplus_pau, "field 'tvStrainermeshSurplusPau'", TextView.class);
    // The class passed here, not the field name, decides the check: this field is declared and
    // checked as a TextView, so any TextView subclass in the layout passes.
    target.btnStrainermeshReset = Utils.findRequiredViewAsType(source, R.id.btn_strainermesh_reset, "field 'btnStrainermeshReset'", TextView.class);
    target.btnCtrlmode = Utils.findRequiredViewAsType(source, R.id.btn_ctrlmode, "field 'btnCtrlmode'", TextView.class);
    target.ivSwitchPau = Utils.findRequiredViewAsType(source, R.id.iv_switch_pau, "field 'ivSwitchPau'", ImageView.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", LinearLayout.class);
    target.ivModeSet = Utils.findRequiredViewAsType(source, R.id.iv_mode_set, "field 'ivModeSet'", ImageView.class);
    target.llModeSet = Utils.findRequiredViewAsType(source, R.id.ll_mode_set, "field 'llModeSet'", LinearLayout.class);
    target.ivWindSet = Utils.findRequiredViewAsType(source, R.id.iv_wind_set, "field 'ivWindSet'", ImageView.class);
    target.tvWindSet = Utils.findRequiredViewAsType(source, R.id.tv_wind_set, "field 'tvWindSet'", TextView.class);
    target.llWindSet = Utils.findRequiredViewAsType(source, R.id.ll_wind_set, "field 'llWindSet'", LinearLayout.class);
    target.llTriMode = Utils.findRequiredViewAsType(source, R.id.ll_tri_mode, "field 'llTriMode'", LinearLayout.class);
    target.llTriWind = Utils.findRequiredViewAsType(source, R.id.ll_tri_wind, "field 'llTriWind'", LinearLayout.class);
    target.llTriangle = Utils.findRequiredViewAsType(source, R.id.ll_triangle, "field 'llTriangle'", LinearLayout.class);
    // Only the view reference is stored. Giving this list a layout manager and adapter is left to
    // the activity.
    target.rvParams = Utils.findRequiredViewAsType(source, R.id.rv_params, "field 'rvParams'", RecyclerView.class);
    target.rlParamsSet = Utils.findRequiredViewAsType(source, R.id.rl_params_set, "field 'rlParamsSet'", RelativeLayout.class);
    target.tvTimeTimer = Utils.findRequiredViewAsType(source, R.id.tv_time_timer, "field 'tvTimeTimer'", TextView.class);
    target.tvSwitchTimer = Utils.findRequiredViewAsType(source, R.id.tv_switch_timer, "field 'tvSwitchTimer'", TextView.class);
    target.tvWindTimer = Utils.findRequiredViewAsType(source, R.id.tv_wind_timer, "field 'tvWindTimer'", TextView.class);
    target.tvModeTimer = Utils.findRequiredViewAsType(source, R.id.tv_mode_timer, "field 'tvModeTimer'", TextView.class);
    target.tvEverydayTimer = Utils.findRequiredViewAsType(source, R.id.tv_everyday_timer, "field 'tvEverydayTimer'", TextView.class);
    target.tvSundayTimer = Utils.findRequiredViewAsType(source, R.id.tv_sunday_timer, "field 'tvSundayTimer'", TextView.class);
    target.tvMondayTimer = Utils.findRequiredViewAsType(source, R.id.tv_monday_timer, "field 'tvMondayTimer'", TextView.class);
    target.tvTuesdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_tuesday_timer, "field 'tvTuesdayTimer'", TextView.class);
    target.tvWednesdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_wednesday_timer, "field 'tvWednesdayTimer'", TextView.class);
    target.tvThursdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_thursday_timer, "field 'tvThursdayTimer'", TextView.class);
    target.tvFridayTimer = Utils.findRequiredViewAsType(source, R.id.tv_friday_timer, "field 'tvFridayTimer'", TextView.class);
    target.tvSaturdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_saturday_timer, "field 'tvSaturdayTimer'", TextView.class);
    target.llScheduleInfo = Utils.findRequiredViewAsType(source, R.id.ll_schedule_info, "field 'llScheduleInfo'", LinearLayout.class);
    target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    // SwipeToLoadLayout comes from an external library, so the layout must use that exact widget
    // class (or a subclass) for this cast to pass.
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SwipeToLoadLayout.class);
    // RefreshHeaderView is an app class. Swapping the header in the layout for a different view
    // class makes this lookup throw at bind time, not when it is first used.
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    target.llTargetTempAc = Utils.findRequiredViewAsType(source, R.id.ll_target_temp_ac, "field 'llTargetTempAc'", RelativeLayout.class);
    target.ivTempReduce = Utils.findRequiredViewAsType(source, R.id.iv_temp_reduce, "field 'ivTempReduce'", ImageView.class);
    target.ivTempAdd = Utils.findRequiredViewAsType(source, R.id.iv_temp_add, "field 'ivTempAdd'", ImageView.class);
    // TempSetSeekBar is an app class, checked the same way as the platform widgets.
    target.seekbarTempAc = Utils.findRequiredViewAsType(source, R.id.seekbar_temp_ac, "field 'seekbarTempAc'", TempSetSeekBar.class);
    target.tvSeekbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_seekbar_left, "field 'tvSeekbarLeft'", TextView.class);
    target.tvSeekbarRight = Utils.findRequiredViewAsType(source, R.id.tv_seekbar_right, "field 'tvSeekbarRight'", TextView.class);
    target.llJiashu = Utils.findRequiredViewAsType(source, R.id.ll_jiashu, "field 'llJiashu'", LinearLayout.class);
    // This ImageView is the last required view. Only once it is found is the activity fully bound
    // and the constructor returns normally.
    target.btnJiashu = Utils.findRequiredViewAsType(source, R.id.btn_jiashu, "field 'btnJiashu'", ImageView.class);
  }

  /**
   * Call this once, when the activity's views are being destroyed, so the activity stops holding
   * views it no longer shows.
   */
  @Override
  public void unbind() {
    // Copied to a local first, because the field is cleared before the activity's fields are
    // nulled below.
    ControlPauActivity target = this.target;
    // A second call finds the field already null and throws IllegalStateException instead of
    // passing silently. Callers must track whether they have already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its reference to the activity
    // even though the rest of the work goes through the local copy.
    this.target = null;

    // From here on, every field the constructor assigned is set back to null, in the same order.
    // Activity code that reads a view after this sees null and fails with a NullPointerException.
    target.ivBack = null;
    target.imgOpt = null;
    target.tvOpt = null;
    target.toolbarCommon = null;
    target.ivDeviceOffline = null;
    target.tvErrorCode = null;
    target.llError = null;
    target.tvPm25Hint = null;
    target.tvPm25Pau = null;
    target.ivLevelPm25Pau = null;
    target.tvCo2Hint = null;
    target.tvCo2Pau = null;
    target.ivLevelCo2Pau = null;
    target.llPm25Co2Pau = null;
    target.tvHumidityHint = null;
    target.tvHumidityPau = null;
    target.tvTemperatureHint = null;
    target.tvTemperaturePau = null;
    target.tvStrainermeshSurplusHint = null;
    target.tvStrainermeshSurplusPau = null;
    target.btnStrainermeshReset = null;
    target.btnCtrlmode = null;
    target.ivSwitchPau = null;
    target.btnSwitch = null;
    target.ivModeSet = null;
    target.llModeSet = null;
    target.ivWindSet = null;
    target.tvWindSet = null;
    target.llWindSet = null;
    target.llTriMode = null;
    target.llTriWind = null;
    target.llTriangle = null;
    target.rvParams = null;
    target.rlParamsSet = null;
    target.tvTimeTimer = null;
    target.tvSwitchTimer = null;
    target.tvWindTimer = null;
    target.tvModeTimer = null;
    target.tvEverydayTimer = null;
    target.tvSundayTimer = null;
    target.tvMondayTimer = null;
    target.tvTuesdayTimer = null;
    target.tvWednesdayTimer = null;
    target.tvThursdayTimer = null;
    target.tvFridayTimer = null;
    target.tvSaturdayTimer = null;
    target.llScheduleInfo = null;
    target.llSchedule = null;
    target.llItem = null;
    target.swipeToloadLayout = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.llTargetTempAc = null;
    target.ivTempReduce = null;
    target.ivTempAdd = null;
    target.seekbarTempAc = null;
    target.tvSeekbarLeft = null;
    target.tvSeekbarRight = null;
    target.llJiashu = null;
    // Last field cleared. If a view field is added to the constructor, it needs a matching null
    // here, or the activity keeps a reference to that view after unbinding.
    target.btnJiashu = null;
  }
}
