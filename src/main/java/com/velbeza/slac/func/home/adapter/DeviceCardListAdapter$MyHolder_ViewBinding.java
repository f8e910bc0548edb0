/*
 * Wires the views of one device card to the fields of DeviceCardListAdapter.MyHolder, and later
 * clears them. The constructor looks up each view by resource id inside the inflated item view and
 * assigns it to the matching holder field. unbind drops the holder reference and sets those same
 * fields back to null. Construction must come first, and unbind can run at most once, because a
 * second call finds no target and throws.
 */
package com.velbeza.slac.func.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

/**
 * Implements ButterKnife's Unbinder, so the object created during binding can later release the
 * view references it assigned.
 */
public class DeviceCardListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written. It is non-null from construction until unbind, and its
   * nullness is how a repeated unbind is detected.
   */
  private DeviceCardListAdapter.MyHolder target;

  /**
   * source is the root view searched for each id. In the adapter it is the view passed to the
   * holder's constructor, so every id below must exist in both item layouts the adapter can
   * inflate.
   */
  public DeviceCardListAdapter$MyHolder_ViewBinding(DeviceCardListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source, or the view found is not of the
    // given class, ButterKnife throws an exception whose message includes the quoted field
    // description. A missing view therefore fails when the holder is created, not later as a null
    // field.
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvCurrentTemp = Utils.findRequiredViewAsType(source, R.id.tv_current_temp, "field 'tvCurrentTemp'", TextView.class);
    target.tvCurtempHintAc = Utils.findRequiredViewAsType(source, R.id.tv_curtemp_hint_ac, "field 'tvCurtempHintAc'", TextView.class);
    target.ivModeSet = Utils.findRequiredViewAsType(source, R.id.iv_mode_set, "field 'ivModeSet'", ImageView.class);
    target.ivWindSet = Utils.findRequiredViewAsType(source, R.id.iv_wind_set, "field 'ivWindSet'", ImageView.class);
    target.ivLeafSet = Utils.findRequiredViewAsType(source, R.id.iv_leaf_set, "field 'ivLeafSet'", ImageView.class);
    target.tvPm25Pau = Utils.findRequiredViewAsType(source, R.id.tv_pm25_pau, "field 'tvPm25Pau'", TextView.class);
    target.ivFlagPm25Pau = Utils.findRequiredViewAsType(source, R.id.iv_flag_pm25_pau, "field 'ivFlagPm25Pau'", ImageView.class);
    target.tvPm25HintPau = Utils.findRequiredViewAsType(source, R.id.tv_pm25_hint_pau, "field 'tvPm25HintPau'", TextView.class);
    target.rlPm25 = Utils.findRequiredViewAsType(source, R.id.rl_pm25, "field 'rlPm25'", RelativeLayout.class);
    target.tvCo2Pau = Utils.findRequiredViewAsType(source, R.id.tv_co2_pau, "field 'tvCo2Pau'", TextView.class);
    target.ivFlagCo2Pau = Utils.findRequiredViewAsType(source, R.id.iv_flag_co2_pau, "field 'ivFlagCo2Pau'", ImageView.class);
    target.tvCo2HintPau = Utils.findRequiredViewAsType(source, R.id.tv_co2_hint_pau, "field 'tvCo2HintPau'", TextView.class);
    target.rlDeviceStatusAc = Utils.findRequiredViewAsType(source, R.id.rl_device_status_ac, "field 'rlDeviceStatusAc'", RelativeLayout.class);
    target.tvCurrentTempWater2 = Utils.findRequiredViewAsType(source, R.id.tv_current_temp_water2, "field 'tvCurrentTempWater2'", TextView.class);
    target.tvCurtempHintWater2 = Utils.findRequiredViewAsType(source, R.id.tv_curtemp_hint_water2, "field 'tvCurtempHintWater2'", TextView.class);
    target.rlDeviceStatusWater2 = Utils.findRequiredViewAsType(source, R.id.rl_device_status_water2, "field 'rlDeviceStatusWater2'", RelativeLayout.class);
    target.tvCurrentTempWater1 = Utils.findRequiredViewAsType(source, R.id.tv_current_temp_water1, "field 'tvCurrentTempWater1'", TextView.class);
    target.tvCurtempHintWater1 = Utils.findRequiredViewAsType(source, R.id.tv_curtemp_hint_water1, "field 'tvCurtempHintWater1'", TextView.class);
    target.rlDeviceStatusWater1 = Utils.findRequiredViewAsType(source, R.id.rl_device_status_water1, "field 'rlDeviceStatusWater1'", RelativeLayout.class);
    target.ivModeSetWater1 = Utils.findRequiredViewAsType(source, R.id.iv_mode_set_water1, "field 'ivModeSetWater1'", ImageView.class);
    target.rlDeviceStatusPau = Utils.findRequiredViewAsType(source, R.id.rl_device_status_pau, "field 'rlDeviceStatusPau'", RelativeLayout.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.ivDeviceOffline = Utils.findRequiredViewAsType(source, R.id.iv_device_offline, "field 'ivDeviceOffline'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local, so the field can be cleared before the holder's fields are
    // nulled through the local.
    DeviceCardListAdapter.MyHolder target = this.target;
    // A second call on the same binding arrives here with target already null and fails with
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the card's views; code that reads these
    // fields afterwards gets null.
    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
    target.llBaseInfo = null;
    target.ivError = null;
    target.tvCurrentTemp = null;
    target.tvCurtempHintAc = null;
    target.ivModeSet = null;
    target.ivWindSet = null;
    target.ivLeafSet = null;
    target.tvPm25Pau = null;
    target.ivFlagPm25Pau = null;
    target.tvPm25HintPau = null;
    target.rlPm25 = null;
    target.tvCo2Pau = null;
    target.ivFlagCo2Pau = null;
    target.tvCo2HintPau = null;
    target.rlDeviceStatusAc = null;
    target.tvCurrentTempWater2 = null;
    target.tvCurtempHintWater2 = null;
    target.rlDeviceStatusWater2 = null;
    target.tvCurrentTempWater1 = null;
    target.tvCurtempHintWater1 = null;
    target.rlDeviceStatusWater1 = null;
    target.ivModeSetWater1 = null;
    target.rlDeviceStatusPau = null;
    target.tvRoomName = null;
    target.rlItem = null;
    target.ivDeviceOffline = null;
  }
}
