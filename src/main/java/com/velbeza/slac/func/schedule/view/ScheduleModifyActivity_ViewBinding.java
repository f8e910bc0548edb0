/*
 * Connects a ScheduleModifyActivity to the views of its layout. The constructor looks up each view
 * by id, checks its type and stores it in the matching activity field. Twelve clickable rows get
 * listeners that forward to target.onViewClicked. Those twelve views are also kept in this
 * object's own fields, because unbind still needs them after the activity fields are cleared.
 * unbind may run once: it nulls every activity field, then removes the click listeners.
 */
package com.velbeza.slac.func.schedule.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

/**
 * Implements Unbinder, so the owner can release every binding through a single unbind call.
 */
public class ScheduleModifyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private ScheduleModifyActivity target;

  /**
   * These are kept apart from the activity's fields so their listeners can still be removed after
   * unbind has nulled those fields.
   */
  private View llScheduleNameClickView;
  private View rlSetTempWater2ClickView;
  private View rlSetTempWater1ClickView;
  private View rlSetModeWater1ClickView;
  private View rlSetModeAcClickView;
  private View rlSetTempAcClickView;
  private View rlSetWindAcClickView;
  private View rlSetOpentimeClickView;
  private View rlSetClosetimeClickView;
  private View rlSetRepeatClickView;
  private View rlSetModePauClickView;
  private View rlSetWindPauClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  public ScheduleModifyActivity_ViewBinding(ScheduleModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id or a view of the wrong type stops binding with an
   * exception whose message includes the description passed as the third argument.
   */
  public ScheduleModifyActivity_ViewBinding(final ScheduleModifyActivity target, View source) {
    this.target = target;

    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.llHintInfo = Utils.findRequiredViewAsType(source, R.id.ll_hint_info, "field 'llHintInfo'", LinearLayout.class);
    target.tvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'tvHintInfo'", TextView.class);
    target.tvScheduleName = Utils.findRequiredViewAsType(source, R.id.tv_schedule_name, "field 'tvScheduleName'", TextView.class);
    // Lookup and cast are split because this view serves both a field and the click method. The
    // raw View is the one that gets the listener and is kept for unbind.
    View llScheduleNameView = Utils.findRequiredView(source, R.id.ll_schedule_name, "field 'llScheduleName' and method 'onViewClicked'");
    target.llScheduleName = Utils.castView(llScheduleNameView, R.id.ll_schedule_name, "field 'llScheduleName'", LinearLayout.class);
    llScheduleNameClickView = llScheduleNameView;
    // DebouncingOnClickListener ignores a click that comes right after an earlier one, then hands
    // the view to doClick.
    llScheduleNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable row calls the same onViewClicked with the clicked view, so the activity
        // has to tell the rows apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The device list is bound only as a field and gets no click handler here.
    target.rvDeviceAll = Utils.findRequiredViewAsType(source, R.id.rv_device_all, "field 'rvDeviceAll'", RecyclerView.class);
    target.tvWater2Temperature = Utils.findRequiredViewAsType(source, R.id.tv_water2_temperature, "field 'tvWater2Temperature'", TextView.class);
    // Follows the same pattern as the schedule-name row: find the view, cast it to RelativeLayout,
    // remember it for unbind, then attach a debounced listener.
    View rlSetTempWater2View = Utils.findRequiredView(source, R.id.rl_set_temp_water2, "field 'rlSetTempWater2' and method 'onViewClicked'");
    target.rlSetTempWater2 = Utils.castView(rlSetTempWater2View, R.id.rl_set_temp_water2, "field 'rlSetTempWater2'", RelativeLayout.class);
    rlSetTempWater2ClickView = rlSetTempWater2View;
    rlSetTempWater2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container views such as this one are bound as plain fields with no listener.
    target.llSetWater2 = Utils.findRequiredViewAsType(source, R.id.ll_set_water2, "field 'llSetWater2'", LinearLayout.class);
    target.tvWater1Temperature = Utils.findRequiredViewAsType(source, R.id.tv_water1_temperature, "field 'tvWater1Temperature'", TextView.class);
    View rlSetTempWater1View = Utils.findRequiredView(source, R.id.rl_set_temp_water1, "field 'rlSetTempWater1' and method 'onViewClicked'");
    target.rlSetTempWater1 = Utils.castView(rlSetTempWater1View, R.id.rl_set_temp_water1, "field 'rlSetTempWater1'", RelativeLayout.class);
    rlSetTempWater1ClickView = rlSetTempWater1View;
    rlSetTempWater1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWater1Mode = Utils.findRequiredViewAsType(source, R.id.tv_water1_mode, "field 'tvWater1Mode'", TextView.class);
    View rlSetModeWater1View = Utils.findRequiredView(source, R.id.rl_set_mode_water1, "field 'rlSetModeWater1' and method 'onViewClicked'");
    target.rlSetModeWater1 = Utils.castView(rlSetModeWater1View, R.id.rl_set_mode_water1, "field 'rlSetModeWater1'", RelativeLayout.class);
    rlSetModeWater1ClickView = rlSetModeWater1View;
    rlSetModeWater1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetWater1 = Utils.findRequiredViewAsType(source, R.id.ll_set_water1, "field 'llSetWater1'", LinearLayout.class);
    target.tvHintWater = Utils.findRequiredViewAsType(source, R.id.tv_hint_water, "field 'tvHintWater'", TextView.class);
    target.tvAcMode = Utils.findRequiredViewAsType(source, R.id.tv_ac_mode, "field 'tvAcMode'", TextView.class);
    // The AC mode, temperature and wind rows each get their own click-view field, so unbind can
    // detach each listener separately.
    View rlSetModeAcView = Utils.findRequiredView(source, R.id.rl_set_mode_ac, "field 'rlSetModeAc' and method 'onViewClicked'");
    target.rlSetModeAc = Utils.castView(rlSetModeAcView, R.id.rl_set_mode_ac, "field 'rlSetModeAc'", RelativeLayout.class);
    rlSetModeAcClickView = rlSetModeAcView;
    rlSetModeAcView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAcTemperature = Utils.findRequiredViewAsType(source, R.id.tv_ac_temperature, "field 'tvAcTemperature'", TextView.class);
    View rlSetTempAcView = Utils.findRequiredView(source, R.id.rl_set_temp_ac, "field 'rlSetTempAc' and method 'onViewClicked'");
    target.rlSetTempAc = Utils.castView(rlSetTempAcView, R.id.rl_set_temp_ac, "field 'rlSetTempAc'", RelativeLayout.class);
    rlSetTempAcClickView = rlSetTempAcView;
    rlSetTempAcView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAcWind = Utils.findRequiredViewAsType(source, R.id.tv_ac_wind, "field 'tvAcWind'", TextView.class);
    View rlSetWindAcView = Utils.findRequiredView(source, R.id.rl_set_wind_ac, "field 'rlSetWindAc' and method 'onViewClicked'");
    target.rlSetWindAc = Utils.castView(rlSetWindAcView, R.id.rl_set_wind_ac, "field 'rlSetWindAc'", RelativeLayout.class);
    rlSetWindAcClickView = rlSetWindAcView;
    rlSetWindAcView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetAc = Utils.findRequiredViewAsType(source, R.id.ll_set_ac, "field 'llSetAc'", LinearLayout.class);
    target.tvTimeOpen = Utils.findRequiredViewAsType(source, R.id.tv_time_open, "field 'tvTimeOpen'", TextView.class);
    // The open-time, close-time and repeat rows are clickable. The text views next to them, such
    // as tvTimeOpen, are bound without listeners.
    View rlSetOpentimeView = Utils.findRequiredView(source, R.id.rl_set_opentime, "field 'rlSetOpentime' and method 'onViewClicked'");
    target.rlSetOpentime = Utils.castView(rlSetOpentimeView, R.id.rl_set_opentime, "field 'rlSetOpentime'", RelativeLayout.class);
    rlSetOpentimeClickView = rlSetOpentimeView;
    rlSetOpentimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeClose = Utils.findRequiredViewAsType(source, R.id.tv_time_close, "field 'tvTimeClose'", TextView.class);
    View rlSetClosetimeView = Utils.findRequiredView(source, R.id.rl_set_closetime, "field 'rlSetClosetime' and method 'onViewClicked'");
    target.rlSetClosetime = Utils.castView(rlSetClosetimeView, R.id.rl_set_closetime, "field 'rlSetClosetime'", RelativeLayout.class);
    rlSetClosetimeClickView = rlSetClosetimeView;
    rlSetClosetimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    View rlSetRepeatView = Utils.findRequiredView(source, R.id.rl_set_repeat, "field 'rlSetRepeat' and method 'onViewClicked'");
    target.rlSetRepeat = Utils.castView(rlSetRepeatView, R.id.rl_set_repeat, "field 'rlSetRepeat'", RelativeLayout.class);
    rlSetRepeatClickView = rlSetRepeatView;
    rlSetRepeatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Neither switch gets a listener here, so any toggle handling has to be attached by the
    // activity itself.
    target.switchOpenTime = Utils.findRequiredViewAsType(source, R.id.switch_open_time, "field 'switchOpenTime'", Switch.class);
    target.switchCloseTime = Utils.findRequiredViewAsType(source, R.id.switch_close_time, "field 'switchCloseTime'", Switch.class);
    target.tvPauMode = Utils.findRequiredViewAsType(source, R.id.tv_pau_mode, "field 'tvPauMode'", TextView.class);
    // The two pau rows are the last of the twelve clickable views.
    View rlSetModePauView = Utils.findRequiredView(source, R.id.rl_set_mode_pau, "field 'rlSetModePau' and method 'onViewClicked'");
    target.rlSetModePau = Utils.castView(rlSetModePauView, R.id.rl_set_mode_pau, "field 'rlSetModePau'", RelativeLayout.class);
    rlSetModePauClickView = rlSetModePauView;
    rlSetModePauView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPauWind = Utils.findRequiredViewAsType(source, R.id.tv_pau_wind, "field 'tvPauWind'", TextView.class);
    // This text view is bound only as a field. Clicks for the row go to the rl_set_wind_pau view
    // bound next.
    target.tvSetWindPau = Utils.findRequiredViewAsType(source, R.id.tv_set_wind_pau, "field 'tvSetWindPau'", TextView.class);
    View rlSetWindPauView = Utils.findRequiredView(source, R.id.rl_set_wind_pau, "field 'rlSetWindPau' and method 'onViewClicked'");
    target.rlSetWindPau = Utils.castView(rlSetWindPauView, R.id.rl_set_wind_pau, "field 'rlSetWindPau'", RelativeLayout.class);
    rlSetWindPauClickView = rlSetWindPauView;
    rlSetWindPauView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetPau = Utils.findRequiredViewAsType(source, R.id.ll_set_pau, "field 'llSetPau'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local so the field can be cleared before the view fields are reset.
    ScheduleModifyActivity target = this.target;
    // A second unbind finds target null and throws, so a binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field means the activity no longer holds its layout's views through these
    // fields.
    target.llLayout = null;
    target.llHintInfo = null;
    target.tvHintInfo = null;
    target.tvScheduleName = null;
    target.llScheduleName = null;
    target.rvDeviceAll = null;
    target.tvWater2Temperature = null;
    target.rlSetTempWater2 = null;
    target.llSetWater2 = null;
    target.tvWater1Temperature = null;
    target.rlSetTempWater1 = null;
    target.tvWater1Mode = null;
    target.rlSetModeWater1 = null;
    target.llSetWater1 = null;
    target.tvHintWater = null;
    target.tvAcMode = null;
    target.rlSetModeAc = null;
    target.tvAcTemperature = null;
    target.rlSetTempAc = null;
    target.tvAcWind = null;
    target.rlSetWindAc = null;
    target.llSetAc = null;
    target.tvTimeOpen = null;
    target.rlSetOpentime = null;
    target.tvTimeClose = null;
    target.rlSetClosetime = null;
    target.tvRepeat = null;
    target.rlSetRepeat = null;
    target.switchOpenTime = null;
    target.switchCloseTime = null;
    target.tvPauMode = null;
    target.rlSetModePau = null;
    target.tvPauWind = null;
    target.tvSetWindPau = null;
    target.rlSetWindPau = null;
    target.llSetPau = null;

    // Each listener captured target, so removing it breaks the link from the view back to the
    // activity. The click-view field is then nulled as well.
    llScheduleNameClickView.setOnClickListener(null);
    llScheduleNameClickView = null;
    rlSetTempWater2ClickView.setOnClickListener(null);
    rlSetTempWater2ClickView = null;
    rlSetTempWater1ClickView.setOnClickListener(null);
    rlSetTempWater1ClickView = null;
    rlSetModeWater1ClickView.setOnClickListener(null);
    rlSetModeWater1ClickView = null;
    rlSetModeAcClickView.setOnClickListener(null);
    rlSetModeAcClickView = null;
    rlSetTempAcClickView.setOnClickListener(null);
    rlSetTempAcClickView = null;
    rlSetWindAcClickView.setOnClickListener(null);
    rlSetWindAcClickView = null;
    rlSetOpentimeClickView.setOnClickListener(null);
    rlSetOpentimeClickView = null;
    rlSetClosetimeClickView.setOnClickListener(null);
    rlSetClosetimeClickView = null;
    rlSetRepeatClickView.setOnClickListener(null);
    rlSetRepeatClickView = null;
    rlSetModePauClickView.setOnClickListener(null);
    rlSetModePauClickView = null;
    rlSetWindPauClickView.setOnClickListener(null);
    rlSetWindPauClickView = null;
  }
}
