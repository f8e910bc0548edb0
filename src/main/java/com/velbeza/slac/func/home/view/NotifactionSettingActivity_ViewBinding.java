/*
 * Connects NotifactionSettingActivity's root layout, three switch images and two description texts
 * to the views with the matching ids in a source view. The one-argument constructor uses the
 * window's decor view as that source. unbind nulls all six fields.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class NotifactionSettingActivity_ViewBinding implements Unbinder {
  private NotifactionSettingActivity target;

  public NotifactionSettingActivity_ViewBinding(NotifactionSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifactionSettingActivity_ViewBinding(NotifactionSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not the stated type.
    // The quoted field name appears in that error message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ivException = Utils.findRequiredViewAsType(source, R.id.sc_exception, "field 'ivException'", ImageView.class);
    target.ivOn = Utils.findRequiredViewAsType(source, R.id.sc_on, "field 'ivOn'", ImageView.class);
    target.ivOff = Utils.findRequiredViewAsType(source, R.id.sc_off, "field 'ivOff'", ImageView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvGoHome = Utils.findRequiredViewAsType(source, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifactionSettingActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here rather than touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.ivException = null;
    target.ivOn = null;
    target.ivOff = null;
    target.tvDescribe = null;
    target.tvGoHome = null;
  }
}
