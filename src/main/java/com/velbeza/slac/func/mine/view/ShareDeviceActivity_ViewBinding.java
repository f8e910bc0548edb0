/*
 * Connects ShareDeviceActivity's three annotated view fields to views by id and sets them back to
 * null on unbind.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class ShareDeviceActivity_ViewBinding implements Unbinder {
  private ShareDeviceActivity target;

  public ShareDeviceActivity_ViewBinding(ShareDeviceActivity target) {
    // Searches the window's decor view, so it only finds the views after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeviceActivity_ViewBinding(ShareDeviceActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws, with the quoted field name in the message.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.flChange = Utils.findRequiredViewAsType(source, R.id.fl_change, "field 'flChange'", FrameLayout.class);
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareDeviceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
    target.flChange = null;
    target.llContentView = null;
  }
}
