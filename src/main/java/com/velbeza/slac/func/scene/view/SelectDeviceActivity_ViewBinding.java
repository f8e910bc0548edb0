/*
 * Binds SelectDeviceActivity's layout container, hint panel and device list into the activity's
 * fields. Nothing here listens for clicks, so unbind only nulls those three fields. A second call
 * to unbind throws IllegalStateException.
 */
package com.velbeza.slac.func.scene.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    // Lookups run under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target, View source) {
    this.target = target;

    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.llHintInfo = Utils.findRequiredViewAsType(source, R.id.ll_hint_info, "field 'llHintInfo'", LinearLayout.class);
    target.rvDeviceAll = Utils.findRequiredViewAsType(source, R.id.rv_device_all, "field 'rvDeviceAll'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    // The reference is cleared first, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
    target.llHintInfo = null;
    target.rvDeviceAll = null;
  }
}
