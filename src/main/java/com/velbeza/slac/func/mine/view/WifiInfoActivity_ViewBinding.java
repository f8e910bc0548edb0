/*
 * Binds WifiInfoActivity's five view fields and its two click targets, and releases them in
 * unbind. The constructor writes each required view straight into the activity's package-visible
 * fields, then attaches debouncing listeners that forward the clicked view to onViewClicked.
 * unbind nulls those fields, both listeners and the stored click views, and throws if it is called
 * a second time.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class WifiInfoActivity_ViewBinding implements Unbinder {
  private WifiInfoActivity target;

  private View tvRemoveDeviceView;

  private View llFirmwareVersionView;

  public WifiInfoActivity_ViewBinding(WifiInfoActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WifiInfoActivity_ViewBinding(final WifiInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not the given class, and
    // the quoted field name is used in that error.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvGatewayMac = Utils.findRequiredViewAsType(source, R.id.tv_gateway_mac, "field 'tvGatewayMac'", TextView.class);
    target.tvGatewayType = Utils.findRequiredViewAsType(source, R.id.tv_gateway_type, "field 'tvGatewayType'", TextView.class);
    target.tvGatewayFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_gateway_firmwareVersion, "field 'tvGatewayFirmwareVersion'", TextView.class);
    target.imgIsToUpgradeDeviceedit = Utils.findRequiredViewAsType(source, R.id.img_isToUpgrade_deviceedit, "field 'imgIsToUpgradeDeviceedit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove_device, "method 'onViewClicked'");
    tvRemoveDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_firmware_version, "method 'onViewClicked'");
    llFirmwareVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Holding the target in a local lets the activity's fields be cleared after this.target has
    // been set to null.
    WifiInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
    target.tvGatewayMac = null;
    target.tvGatewayType = null;
    target.tvGatewayFirmwareVersion = null;
    target.imgIsToUpgradeDeviceedit = null;

    tvRemoveDeviceView.setOnClickListener(null);
    tvRemoveDeviceView = null;
    llFirmwareVersionView.setOnClickListener(null);
    llFirmwareVersionView = null;
  }
}
