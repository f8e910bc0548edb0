/*
 * Fills each of the eight view fields of the adapter's row holder from the row view by id, and
 * clears them again in unbind. There are no click bindings, so unbind only nulls the fields.
 * Because every lookup is required, a row layout that lacks any of these ids, or holds one with a
 * different view type, fails as soon as the holder is constructed.
 */
package com.velbeza.slac.func.scene.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class DeviceActionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceActionListAdapter.ViewHolder target;

  public DeviceActionListAdapter$ViewHolder_ViewBinding(DeviceActionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted strings only label the field in the error raised when a lookup fails.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvSwitchSet = Utils.findRequiredViewAsType(source, R.id.tv_switch_set, "field 'tvSwitchSet'", TextView.class);
    target.tvTempSet = Utils.findRequiredViewAsType(source, R.id.tv_temp_set, "field 'tvTempSet'", TextView.class);
    target.ivWindSet = Utils.findRequiredViewAsType(source, R.id.iv_wind_set, "field 'ivWindSet'", ImageView.class);
    target.ivModeSet = Utils.findRequiredViewAsType(source, R.id.iv_mode_set, "field 'ivModeSet'", ImageView.class);
    target.llDevicePpe = Utils.findRequiredViewAsType(source, R.id.ll_device_ppe, "field 'llDevicePpe'", LinearLayout.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceActionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.tvDeviceName = null;
    target.tvSwitchSet = null;
    target.tvTempSet = null;
    target.ivWindSet = null;
    target.ivModeSet = null;
    target.llDevicePpe = null;
    target.tvRoomName = null;
    target.llItem = null;
  }
}
