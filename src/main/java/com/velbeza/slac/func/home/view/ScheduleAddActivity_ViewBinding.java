/*
 * Connects the views of ScheduleAddActivity's layout to its fields and sends taps on the six
 * settings rows (open time, close time, repeat, mode, temperature, wind) to its onViewClicked. The
 * constructor looks up each view by id in the source tree and stores it in the activity. The
 * clickable rows are also kept here, so unbind can later detach their listeners. unbind undoes the
 * binding once: it clears the activity's fields and then removes the row listeners.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

/**
 * One instance covers one binding pass. After unbind it cannot be used again.
 */
public class ScheduleAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ScheduleAddActivity target;

  /**
   * The six row views are held apart from the activity's fields, so unbind can still remove their
   * listeners after it has nulled those fields.
   */
  private View rlSetOpentimeView;
  private View rlSetClosetimeView;
  private View rlSetRepeatView;
  private View rlSetModeView;
  private View rlSetTempView;
  private View rlSetWindView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups find nothing and throw.
   */
  public ScheduleAddActivity_ViewBinding(ScheduleAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleAddActivity_ViewBinding(final ScheduleAddActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: it is found as a plain View, cast to RelativeLayout for the
    // field, and then given the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type. A layout change therefore fails here instead of leaving a null
    // field.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvTimeOpen = Utils.findRequiredViewAsType(source, R.id.tv_time_open, "field 'tvTimeOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_opentime, "field 'rlSetOpentime' and method 'onViewClicked'");
    target.rlSetOpentime = Utils.castView(view, R.id.rl_set_opentime, "field 'rlSetOpentime'", RelativeLayout.class);
    rlSetOpentimeView = view;
    // The debouncing listener ignores a repeat tap that comes before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once. All six rows pass the tapped view
    // to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeClose = Utils.findRequiredViewAsType(source, R.id.tv_time_close, "field 'tvTimeClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_closetime, "field 'rlSetClosetime' and method 'onViewClicked'");
    target.rlSetClosetime = Utils.castView(view, R.id.rl_set_closetime, "field 'rlSetClosetime'", RelativeLayout.class);
    rlSetClosetimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_repeat, "field 'rlSetRepeat' and method 'onViewClicked'");
    target.rlSetRepeat = Utils.castView(view, R.id.rl_set_repeat, "field 'rlSetRepeat'", RelativeLayout.class);
    rlSetRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAcMode = Utils.findRequiredViewAsType(source, R.id.tv_ac_mode, "field 'tvAcMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_mode, "field 'rlSetMode' and method 'onViewClicked'");
    target.rlSetMode = Utils.castView(view, R.id.rl_set_mode, "field 'rlSetMode'", RelativeLayout.class);
    rlSetModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAcTemperatureLeft = Utils.findRequiredViewAsType(source, R.id.tv_ac_temperature_left, "field 'tvAcTemperatureLeft'", TextView.class);
    target.tvAcTemperature = Utils.findRequiredViewAsType(source, R.id.tv_ac_temperature, "field 'tvAcTemperature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_temp, "field 'rlSetTemp' and method 'onViewClicked'");
    target.rlSetTemp = Utils.castView(view, R.id.rl_set_temp, "field 'rlSetTemp'", RelativeLayout.class);
    rlSetTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAcWind = Utils.findRequiredViewAsType(source, R.id.tv_ac_wind, "field 'tvAcWind'", TextView.class);
    target.tvSetWind = Utils.findRequiredViewAsType(source, R.id.tv_set_wind, "field 'tvSetWind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_wind, "field 'rlSetWind' and method 'onViewClicked'");
    target.rlSetWind = Utils.castView(view, R.id.rl_set_wind, "field 'rlSetWind'", RelativeLayout.class);
    rlSetWindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dividers are bound as plain View, so any view type is accepted for these ids.
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
    target.switchOpenTime = Utils.findRequiredViewAsType(source, R.id.switch_open_time, "field 'switchOpenTime'", Switch.class);
    target.switchCloseTime = Utils.findRequiredViewAsType(source, R.id.switch_close_time, "field 'switchCloseTime'", Switch.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before anything else, so any later call hits the already-cleared
    // check.
    ScheduleAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
    target.tvTimeOpen = null;
    target.rlSetOpentime = null;
    target.tvTimeClose = null;
    target.rlSetClosetime = null;
    target.tvRepeat = null;
    target.rlSetRepeat = null;
    target.tvAcMode = null;
    target.rlSetMode = null;
    target.tvAcTemperatureLeft = null;
    target.tvAcTemperature = null;
    target.rlSetTemp = null;
    target.tvAcWind = null;
    target.tvSetWind = null;
    target.rlSetWind = null;
    target.divider1 = null;
    target.divider2 = null;
    target.switchOpenTime = null;
    target.switchCloseTime = null;

    // Each anonymous listener captures the activity, so it is removed here to stop these views
    // from holding it.
    rlSetOpentimeView.setOnClickListener(null);
    rlSetOpentimeView = null;
    rlSetClosetimeView.setOnClickListener(null);
    rlSetClosetimeView = null;
    rlSetRepeatView.setOnClickListener(null);
    rlSetRepeatView = null;
    rlSetModeView.setOnClickListener(null);
    rlSetModeView = null;
    rlSetTempView.setOnClickListener(null);
    rlSetTempView = null;
    rlSetWindView.setOnClickListener(null);
    rlSetWindView = null;
  }
}
