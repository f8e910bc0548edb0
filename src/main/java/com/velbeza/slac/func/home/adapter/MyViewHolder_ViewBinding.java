/*
 * Binds each view field of a MyViewHolder from its row view and clears those fields again. The
 * constructor looks up every id in source and assigns the cast view to the target. unbind nulls
 * the same fields and drops the target, so it can be called only once per binding.
 */
package com.velbeza.slac.func.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MyViewHolder target;

  @UiThread
  public MyViewHolder_ViewBinding(MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name goes into that error message.
    target.tvTimeTimer = Utils.findRequiredViewAsType(source, R.id.tv_time_timer, "field 'tvTimeTimer'", TextView.class);
    target.tvSwitchTimer = Utils.findRequiredViewAsType(source, R.id.tv_switch_timer, "field 'tvSwitchTimer'", TextView.class);
    target.tvTempTimer = Utils.findRequiredViewAsType(source, R.id.tv_temp_timer, "field 'tvTempTimer'", TextView.class);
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
    // The view with this id must be a Switch in the layout, unlike the TextView fields above.
    target.switchTimer = Utils.findRequiredViewAsType(source, R.id.switch_timer, "field 'switchTimer'", Switch.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyViewHolder target = this.target;
    // A second call to unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // After this, the holder no longer refers to any of the row's views.
    target.tvTimeTimer = null;
    target.tvSwitchTimer = null;
    target.tvTempTimer = null;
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
    target.switchTimer = null;
    target.llItem = null;
  }
}
