/*
 * Connects SceneCustomPpeActivity's fields and click handler to its layout: labels, arrow images
 * and two dividers are bound by id, and four rows (switch, temperature, wind, mode) get debouncing
 * listeners that call onViewClicked. Lookups start from the given root view, and the one-argument
 * constructor uses the activity's decor view. unbind nulls all fields and listeners, and calling
 * it twice throws IllegalStateException.
 */
package com.velbeza.slac.func.scene.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class SceneCustomPpeActivity_ViewBinding implements Unbinder {
  private SceneCustomPpeActivity target;

  /**
   * Kept views for the switch, temperature, wind and mode rows, in that order, so unbind can
   * detach their listeners.
   */
  private View view7f0902fe;

  private View view7f0902ff;

  private View view7f090304;

  private View view7f0902e8;

  public SceneCustomPpeActivity_ViewBinding(SceneCustomPpeActivity target) {
    // The content view must be set before this call, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SceneCustomPpeActivity_ViewBinding(final SceneCustomPpeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view does not match the field's
    // type, naming the field in the message.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.ivGoSwitch = Utils.findRequiredViewAsType(source, R.id.iv_go_switch, "field 'ivGoSwitch'", ImageView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    // Found as a plain View first so it can be kept in a field, then cast to RelativeLayout for
    // the target.
    view = Utils.findRequiredView(source, R.id.rl_switch_set, "field 'rlSwitchSet' and method 'onViewClicked'");
    target.rlSwitchSet = Utils.castView(view, R.id.rl_switch_set, "field 'rlSwitchSet'", RelativeLayout.class);
    view7f0902fe = view;
    // Clicks pass through the shared debounce gate before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGoTemp = Utils.findRequiredViewAsType(source, R.id.iv_go_temp, "field 'ivGoTemp'", ImageView.class);
    target.tvTempLeft = Utils.findRequiredViewAsType(source, R.id.tv_temp_left, "field 'tvTempLeft'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_temp_set, "field 'rlTempSet' and method 'onViewClicked'");
    target.rlTempSet = Utils.castView(view, R.id.rl_temp_set, "field 'rlTempSet'", RelativeLayout.class);
    view7f0902ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is bound without a cast, so any View type in the layout is accepted.
    target.viewDividerTemp = Utils.findRequiredView(source, R.id.view_divider_temp, "field 'viewDividerTemp'");
    target.ivGoWind = Utils.findRequiredViewAsType(source, R.id.iv_go_wind, "field 'ivGoWind'", ImageView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
    target.tvWindSet = Utils.findRequiredViewAsType(source, R.id.tv_wind_set, "field 'tvWindSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wind_set, "field 'rlWindSet' and method 'onViewClicked'");
    target.rlWindSet = Utils.castView(view, R.id.rl_wind_set, "field 'rlWindSet'", RelativeLayout.class);
    view7f090304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the temperature divider, bound as a plain View with no type check.
    target.viewDividerWind = Utils.findRequiredView(source, R.id.view_divider_wind, "field 'viewDividerWind'");
    target.ivGoMode = Utils.findRequiredViewAsType(source, R.id.iv_go_mode, "field 'ivGoMode'", ImageView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    // The mode row is the last clickable view; its reference goes to the fourth kept field.
    view = Utils.findRequiredView(source, R.id.rl_mode_set, "field 'rlModeSet' and method 'onViewClicked'");
    target.rlModeSet = Utils.castView(view, R.id.rl_mode_set, "field 'rlModeSet'", RelativeLayout.class);
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneCustomPpeActivity target = this.target;
    // Guards against a second unbind after the target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.llLayout = null;
    target.ivGoSwitch = null;
    target.tvSwitch = null;
    target.rlSwitchSet = null;
    target.ivGoTemp = null;
    target.tvTempLeft = null;
    target.tvTemp = null;
    target.rlTempSet = null;
    target.viewDividerTemp = null;
    target.ivGoWind = null;
    target.tvWind = null;
    target.tvWindSet = null;
    target.rlWindSet = null;
    target.viewDividerWind = null;
    target.ivGoMode = null;
    target.tvMode = null;
    target.rlModeSet = null;

    // Removes each row's listener before dropping the reference, so a view that lives longer
    // cannot call onViewClicked.
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
  }
}
