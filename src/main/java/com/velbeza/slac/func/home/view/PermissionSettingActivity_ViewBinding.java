/*
 * Connects PermissionSettingActivity's root layout and four status texts to the views with
 * matching ids in a source view. The one-argument constructor uses the window's decor view as that
 * source. unbind releases those five references.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
  private PermissionSettingActivity target;

  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with the id is missing or has another type, naming
    // the quoted field in its message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvLoaction = Utils.findRequiredViewAsType(source, R.id.tvLoaction, "field 'tvLoaction'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tvCamera, "field 'tvCamera'", TextView.class);
    target.tvMicrophone = Utils.findRequiredViewAsType(source, R.id.tvMicrophone, "field 'tvMicrophone'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionSettingActivity target = this.target;
    // Clearing target before the fields means a second unbind call throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvLoaction = null;
    target.tvPhoto = null;
    target.tvCamera = null;
    target.tvMicrophone = null;
  }
}
