/*
 * Binds the views of one schedule row holder. The constructor finds each view by id under the
 * row's root and assigns it straight to the matching holder field. unbind clears both the holder
 * reference and every field. Utils.findRequiredViewAsType throws, naming the field, when a view is
 * missing or has the wrong type. unbind works once; a second call throws IllegalStateException.
 */
package com.velbeza.slac.func.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for ScheduleListAdapter.MyViewHolder: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class ScheduleListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ScheduleListAdapter.MyViewHolder target;

  public ScheduleListAdapter$MyViewHolder_ViewBinding(final ScheduleListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Direct assignment from this class requires the holder fields to be non-private, and this
    // class must be in the same package.
    target.tvSwitchTimer = Utils.findRequiredViewAsType(source, R.id.tv_switch_timer, "field 'tvSwitchTimer'", TextView.class);
    target.tvTimeTimer = Utils.findRequiredViewAsType(source, R.id.tv_time_timer, "field 'tvTimeTimer'", TextView.class);
    target.switchTimer = Utils.findRequiredViewAsType(source, R.id.switch_timer, "field 'switchTimer'", Switch.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvEverydayTimer = Utils.findRequiredViewAsType(source, R.id.tv_everyday_timer, "field 'tvEverydayTimer'", TextView.class);
    target.tvSundayTimer = Utils.findRequiredViewAsType(source, R.id.tv_sunday_timer, "field 'tvSundayTimer'", TextView.class);
    target.tvMondayTimer = Utils.findRequiredViewAsType(source, R.id.tv_monday_timer, "field 'tvMondayTimer'", TextView.class);
    target.tvTuesdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_tuesday_timer, "field 'tvTuesdayTimer'", TextView.class);
    target.tvWednesdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_wednesday_timer, "field 'tvWednesdayTimer'", TextView.class);
    target.tvThursdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_thursday_timer, "field 'tvThursdayTimer'", TextView.class);
    target.tvFridayTimer = Utils.findRequiredViewAsType(source, R.id.tv_friday_timer, "field 'tvFridayTimer'", TextView.class);
    target.tvSaturdayTimer = Utils.findRequiredViewAsType(source, R.id.tv_saturday_timer, "field 'tvSaturdayTimer'", TextView.class);
    target.tvTempTimer = Utils.findRequiredViewAsType(source, R.id.tv_temp_timer, "field 'tvTempTimer'", TextView.class);
    target.tvWindTimer = Utils.findRequiredViewAsType(source, R.id.tv_wind_timer, "field 'tvWindTimer'", TextView.class);
    target.tvModeTimer = Utils.findRequiredViewAsType(source, R.id.tv_mode_timer, "field 'tvModeTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleListAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind. Without it, the field clearing below would throw a
    // NullPointerException on the null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Clearing the fields drops the holder's references to the row's views once the binding ends.
    target.tvSwitchTimer = null;
    target.tvTimeTimer = null;
    target.switchTimer = null;
    target.llItem = null;
    target.tvEverydayTimer = null;
    target.tvSundayTimer = null;
    target.tvMondayTimer = null;
    target.tvTuesdayTimer = null;
    target.tvWednesdayTimer = null;
    target.tvThursdayTimer = null;
    target.tvFridayTimer = null;
    target.tvSaturdayTimer = null;
    target.tvTempTimer = null;
    target.tvWindTimer = null;
    target.tvModeTimer = null;
  }
}
