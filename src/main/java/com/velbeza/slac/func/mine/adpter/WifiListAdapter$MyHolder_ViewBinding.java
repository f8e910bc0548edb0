/*
 * Connects a WifiListAdapter.MyHolder to the gateway item layout. The constructor finds two text
 * views, the manager icon and the row container by id and stores them in the holder. unbind clears
 * all four fields and drops the target. A missing id or a wrong view type makes
 * findRequiredViewAsType fail, naming the quoted field.
 */
package com.velbeza.slac.func.mine.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class WifiListAdapter$MyHolder_ViewBinding implements Unbinder {
  private WifiListAdapter.MyHolder target;

  @UiThread
  public WifiListAdapter$MyHolder_ViewBinding(WifiListAdapter.MyHolder target, View source) {
    this.target = target;

    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvWifiMac = Utils.findRequiredViewAsType(source, R.id.tv_wifi_mac, "field 'tvWifiMac'", TextView.class);
    target.ivManager = Utils.findRequiredViewAsType(source, R.id.iv_manager, "field 'ivManager'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WifiListAdapter.MyHolder target = this.target;
    // The first unbind nulls target, so calling unbind again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifi = null;
    target.tvWifiMac = null;
    target.ivManager = null;
    target.llItem = null;
  }
}
