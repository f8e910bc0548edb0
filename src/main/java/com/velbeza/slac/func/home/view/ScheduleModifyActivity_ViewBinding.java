/*
 * Connects the views of ScheduleModifyActivity's layout to its fields and sends taps on the six
 * settings rows to its onViewClicked. It uses the same ids as the add screen's binding. The
 * constructor finds each view in the source tree and assigns it to the activity. Every clickable
 * row also gets a debouncing listener and is kept in a field here. unbind must be called once: it
 * clears the activity's fields, then strips and drops the row listeners.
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
 * Each instance binds one activity once. A second unbind throws instead of running twice.
 */
public class ScheduleModifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it first, and a null here is what makes a repeated unbind
   * throw.
   */
  private ScheduleModifyActivity target;

  /**
   * These row references live here, not on the activity, so the listeners can be removed even
   * after the activity's own fields are cleared.
   */
  private View rlSetOpentimeView;
  private View rlSetClosetimeView;
  private View rlSetRepeatView;
  private View rlSetModeView;
  private View rlSetTempView;
  private View rlSetWindView;

  /**
   * Uses the window's decor view as the search root, which requires setContentView to have run
   * already. Before that, the first required lookup throws.
   */
  public ScheduleModifyActivity_ViewBinding(ScheduleModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleModifyActivity_ViewBinding(final ScheduleModifyActivity target, View source) {
    this.target = target;

    // One local serves every clickable row in turn: plain lookup, cast for the field, then
    // listener attachment.
    View view;
    // A missing id or a view of the wrong class raises IllegalStateException with the quoted field
    // name, so a layout mismatch shows up at bind time.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvTimeOpen = Utils.findRequiredViewAsType(source, R.id.tv_time_open, "field 'tvTimeOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_opentime, "field 'rlSetOpentime' and method 'onViewClicked'");
    target.rlSetOpentime = Utils.castView(view, R.id.rl_set_opentime, "field 'rlSetOpentime'", RelativeLayout.class);
    rlSetOpentimeView = view;
    // Debouncing drops a tap that arrives before the previous tap has been handled, so a double
    // tap on a row calls onViewClicked once with that row's view.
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
    // The switches are bound before the dividers here. The order has no effect, since each lookup
    // is independent.
    target.switchOpenTime = Utils.findRequiredViewAsType(source, R.id.switch_open_time, "field 'switchOpenTime'", Switch.class);
    target.switchCloseTime = Utils.findRequiredViewAsType(source, R.id.switch_close_time, "field 'switchCloseTime'", Switch.class);
    // Dividers are typed as plain View, so these ids may point to any kind of view.
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the activity's references are cleared.
    ScheduleModifyActivity target = this.target;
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
    target.switchOpenTime = null;
    target.switchCloseTime = null;
    target.divider1 = null;
    target.divider2 = null;

    // The listeners capture the activity, so they are detached before the view references are
    // dropped, to keep the rows from holding the activity.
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
