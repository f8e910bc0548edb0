/*
 * Looks up the views of a ScheduleAddActivity layout by resource id, assigns them to the
 * activity's fields and wires twelve clickable rows to the activity's single onViewClicked
 * handler. The constructor does every lookup in one pass and keeps each clickable row in a private
 * field of its own. A missing id or a wrong view type stops the constructor with an exception, and
 * fields assigned before that point stay set. unbind undoes the work: it nulls every activity
 * field the constructor set and then detaches each stored listener. A binding serves one bind and
 * one unbind, since the first unbind clears target.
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
 * Holds the activity only between construction and unbind; target also acts as the flag showing
 * whether unbind has already run.
 */
public class ScheduleAddActivity_ViewBinding implements Unbinder {
  private ScheduleAddActivity target;

  /**
   * Each of these twelve fields keeps the raw view that got a click listener. unbind can then
   * detach the listener without going through the activity fields it has just nulled.
   */
  private View llScheduleNameView;

  private View rlSetTempWater2View;

  private View rlSetTempWater1View;

  private View rlSetModeWater1View;

  private View rlSetModeAcView;

  private View rlSetTempAcView;

  private View rlSetWindAcView;

  private View rlSetOpentimeView;

  private View rlSetClosetimeView;

  private View rlSetRepeatView;

  private View rlSetModePauView;

  private View rlSetWindPauView;

  /**
   * Searches the activity's window decor view, so the content view must already be set; otherwise
   * the first required lookup fails with an exception.
   */
  public ScheduleAddActivity_ViewBinding(ScheduleAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up, while the activity remains the owner of
   * all fields and the receiver of all clicks.
   */
  public ScheduleAddActivity_ViewBinding(final ScheduleAddActivity target, View source) {
    this.target = target;

    // view is reused for each clickable row: it holds the found view long enough to cast it, store
    // it and attach its listener.
    View view;
    // A required lookup: if the id is not under source, or the view has another type, it throws.
    // The quoted text names the field in that error.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.llHintInfo = Utils.findRequiredViewAsType(source, R.id.ll_hint_info, "field 'llHintInfo'", LinearLayout.class);
    target.tvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'tvHintInfo'", TextView.class);
    target.tvScheduleName = Utils.findRequiredViewAsType(source, R.id.tv_schedule_name, "field 'tvScheduleName'", TextView.class);
    // Clickable rows are found untyped first, because the same View must be kept in a private
    // field for unbind, and are then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.ll_schedule_name, "field 'llScheduleName' and method 'onViewClicked'");
    target.llScheduleName = Utils.castView(view, R.id.ll_schedule_name, "field 'llScheduleName'", LinearLayout.class);
    llScheduleNameView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous debounced
    // click is still being handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row passes itself to the same onViewClicked, so the activity can tell the twelve
        // rows apart only by the view it receives, such as its id.
        target.onViewClicked(p0);
      }
    });
    // The device list is bound like any other view; no adapter or items are set here.
    target.rvDeviceAll = Utils.findRequiredViewAsType(source, R.id.rv_device_all, "field 'rvDeviceAll'", RecyclerView.class);
    target.tvWater2Temperature = Utils.findRequiredViewAsType(source, R.id.tv_water2_temperature, "field 'tvWater2Temperature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_temp_water2, "field 'rlSetTempWater2' and method 'onViewClicked'");
    target.rlSetTempWater2 = Utils.castView(view, R.id.rl_set_temp_water2, "field 'rlSetTempWater2'", RelativeLayout.class);
    rlSetTempWater2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetWater2 = Utils.findRequiredViewAsType(source, R.id.ll_set_water2, "field 'llSetWater2'", LinearLayout.class);
    target.tvWater1Temperature = Utils.findRequiredViewAsType(source, R.id.tv_water1_temperature, "field 'tvWater1Temperature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_temp_water1, "field 'rlSetTempWater1' and method 'onViewClicked'");
    target.rlSetTempWater1 = Utils.castView(view, R.id.rl_set_temp_water1, "field 'rlSetTempWater1'", RelativeLayout.class);
    rlSetTempWater1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWater1Mode = Utils.findRequiredViewAsType(source, R.id.tv_water1_mode, "field 'tvWater1Mode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_mode_water1, "field 'rlSetModeWater1' and method 'onViewClicked'");
    target.rlSetModeWater1 = Utils.castView(view, R.id.rl_set_mode_water1, "field 'rlSetModeWater1'", RelativeLayout.class);
    rlSetModeWater1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetWater1 = Utils.findRequiredViewAsType(source, R.id.ll_set_water1, "field 'llSetWater1'", LinearLayout.class);
    target.tvHintWater = Utils.findRequiredViewAsType(source, R.id.tv_hint_water, "field 'tvHintWater'", TextView.class);
    target.tvAcMode = Utils.findRequiredViewAsType(source, R.id.tv_ac_mode, "field 'tvAcMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_mode_ac, "field 'rlSetModeAc' and method 'onViewClicked'");
    target.rlSetModeAc = Utils.castView(view, R.id.rl_set_mode_ac, "field 'rlSetModeAc'", RelativeLayout.class);
    rlSetModeAcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAcTemperature = Utils.findRequiredViewAsType(source, R.id.tv_ac_temperature, "field 'tvAcTemperature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_temp_ac, "field 'rlSetTempAc' and method 'onViewClicked'");
    target.rlSetTempAc = Utils.castView(view, R.id.rl_set_temp_ac, "field 'rlSetTempAc'", RelativeLayout.class);
    rlSetTempAcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAcWind = Utils.findRequiredViewAsType(source, R.id.tv_ac_wind, "field 'tvAcWind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_wind_ac, "field 'rlSetWindAc' and method 'onViewClicked'");
    target.rlSetWindAc = Utils.castView(view, R.id.rl_set_wind_ac, "field 'rlSetWindAc'", RelativeLayout.class);
    rlSetWindAcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetAc = Utils.findRequiredViewAsType(source, R.id.ll_set_ac, "field 'llSetAc'", LinearLayout.class);
    target.tvTimeOpen = Utils.findRequiredViewAsType(source, R.id.tv_time_open, "field 'tvTimeOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_opentime, "field 'rlSetOpentime' and method 'onViewClicked'");
    target.rlSetOpentime = Utils.castView(view, R.id.rl_set_opentime, "field 'rlSetOpentime'", RelativeLayout.class);
    rlSetOpentimeView = view;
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
    // Both switches are bound without a listener, so their changes never pass through
    // onViewClicked.
    target.switchOpenTime = Utils.findRequiredViewAsType(source, R.id.switch_open_time, "field 'switchOpenTime'", Switch.class);
    target.switchCloseTime = Utils.findRequiredViewAsType(source, R.id.switch_close_time, "field 'switchCloseTime'", Switch.class);
    target.tvPauMode = Utils.findRequiredViewAsType(source, R.id.tv_pau_mode, "field 'tvPauMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_mode_pau, "field 'rlSetModePau' and method 'onViewClicked'");
    target.rlSetModePau = Utils.castView(view, R.id.rl_set_mode_pau, "field 'rlSetModePau'", RelativeLayout.class);
    rlSetModePauView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPauWind = Utils.findRequiredViewAsType(source, R.id.tv_pau_wind, "field 'tvPauWind'", TextView.class);
    // tvSetWindPau is bound as a plain text view, while the click goes to the rlSetWindPau row
    // found next.
    target.tvSetWindPau = Utils.findRequiredViewAsType(source, R.id.tv_set_wind_pau, "field 'tvSetWindPau'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_wind_pau, "field 'rlSetWindPau' and method 'onViewClicked'");
    target.rlSetWindPau = Utils.castView(view, R.id.rl_set_wind_pau, "field 'rlSetWindPau'", RelativeLayout.class);
    rlSetWindPauView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. Once the constructor returns, all 36 activity fields are set, unless an
    // exception was thrown earlier.
    target.llSetPau = Utils.findRequiredViewAsType(source, R.id.ll_set_pau, "field 'llSetPau'", LinearLayout.class);
  }

  /**
   * Copies target to a local and clears the field before anything else, so the views can still be
   * reached below while a second call hits the check.
   */
  @Override
  public void unbind() {
    ScheduleAddActivity target = this.target;
    // A second unbind fails fast with this exception instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 36 view fields on the activity are nulled, so it stops referencing the layout's views;
    // activity code that runs after unbind sees null in them.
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

    // Each anonymous listener captured the activity as target, so removing it drops the view's
    // reference back to the activity; the stored view field is cleared right after.
    llScheduleNameView.setOnClickListener(null);
    llScheduleNameView = null;
    rlSetTempWater2View.setOnClickListener(null);
    rlSetTempWater2View = null;
    rlSetTempWater1View.setOnClickListener(null);
    rlSetTempWater1View = null;
    rlSetModeWater1View.setOnClickListener(null);
    rlSetModeWater1View = null;
    rlSetModeAcView.setOnClickListener(null);
    rlSetModeAcView = null;
    rlSetTempAcView.setOnClickListener(null);
    rlSetTempAcView = null;
    rlSetWindAcView.setOnClickListener(null);
    rlSetWindAcView = null;
    rlSetOpentimeView.setOnClickListener(null);
    rlSetOpentimeView = null;
    rlSetClosetimeView.setOnClickListener(null);
    rlSetClosetimeView = null;
    rlSetRepeatView.setOnClickListener(null);
    rlSetRepeatView = null;
    rlSetModePauView.setOnClickListener(null);
    rlSetModePauView = null;
    rlSetWindPauView.setOnClickListener(null);
    rlSetWindPauView = null;
  }
}
