/*
 * Connects a MyWifiListAdapter.MyHolder to its item layout. The constructor looks up four views by
 * id and assigns them to the holder's fields, and unbind sets them back to null.
 * findRequiredViewAsType fails when an id is absent or has another type, and names the quoted
 * field in its error.
 */
package com.velbeza.slac.func.mine.adpter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class MyWifiListAdapter$MyHolder_ViewBinding implements Unbinder {
  private MyWifiListAdapter.MyHolder target;

  @UiThread
  public MyWifiListAdapter$MyHolder_ViewBinding(MyWifiListAdapter.MyHolder target, View source) {
    this.target = target;

    target.cbDevice = Utils.findRequiredViewAsType(source, R.id.cb_device, "field 'cbDevice'", CheckBox.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvWifiMac = Utils.findRequiredViewAsType(source, R.id.tv_wifi_mac, "field 'tvWifiMac'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyWifiListAdapter.MyHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbDevice = null;
    target.tvWifi = null;
    target.tvWifiMac = null;
    target.llItem = null;
  }
}
