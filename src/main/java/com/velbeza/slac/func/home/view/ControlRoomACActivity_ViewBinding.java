/*
 * Binds the ControlRoomACActivity's view fields to views looked up by id under a root view, and
 * clears them again in unbind. The one-argument constructor roots the lookups at the window's
 * decor view, so it has to run after the activity's content view is set, or the first lookup
 * throws. The binding holds the activity from construction until unbind, which nulls every bound
 * field and then refuses a second call.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;
import com.velbeza.slac.common.customview.NestedViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ControlRoomACActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its already-cleared marker.
   */
  private ControlRoomACActivity target;

  public ControlRoomACActivity_ViewBinding(ControlRoomACActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ControlRoomACActivity_ViewBinding(ControlRoomACActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view is not of the given class; the quoted text only feeds that message.
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", NestedViewPager.class);
    target.llIndicatior = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicatior'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivDeviceOffline = Utils.findRequiredViewAsType(source, R.id.iv_device_offline, "field 'ivDeviceOffline'", ImageView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvErrorCode = Utils.findRequiredViewAsType(source, R.id.tv_error_code, "field 'tvErrorCode'", TextView.class);
    target.tvTempRoom = Utils.findRequiredViewAsType(source, R.id.tv_temp_room, "field 'tvTempRoom'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.llWufeng = Utils.findRequiredViewAsType(source, R.id.ll_wufeng, "field 'llWufeng'", LinearLayout.class);
    target.ivWufengKongtiao = Utils.findRequiredViewAsType(source, R.id.iv_wufeng_kongtiao, "field 'ivWufengKongtiao'", ImageView.class);
    target.ivWufengErtongfa = Utils.findRequiredViewAsType(source, R.id.iv_wufeng_ertongfa, "field 'ivWufengErtongfa'", ImageView.class);
    target.llShiduRoom = Utils.findRequiredViewAsType(source, R.id.ll_shidu_room, "field 'llShiduRoom'", RelativeLayout.class);
    target.tvShiduRoom = Utils.findRequiredViewAsType(source, R.id.tv_shidu_room, "field 'tvShiduRoom'", TextView.class);
    // This activity's refresh container is bound as a SmartRefreshLayout, so the view behind
    // swipe_toload_layout must be of that class or the cast fails.
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ControlRoomACActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above instead of nulling
    // an activity that was already unbound.
    this.target = null;

    target.vpDevice = null;
    target.llIndicatior = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.ivDeviceOffline = null;
    target.llError = null;
    target.tvErrorCode = null;
    target.tvTempRoom = null;
    target.tvDeviceName = null;
    target.llWufeng = null;
    target.ivWufengKongtiao = null;
    target.ivWufengErtongfa = null;
    target.llShiduRoom = null;
    target.tvShiduRoom = null;
    target.swipeToloadLayout = null;
  }
}
