/*
 * Binds the five views of a room-card holder from an inflated item view, and clears them again.
 * The constructor looks up each view by its resource id and casts it to the expected class. A
 * missing view fails with the quoted field name in the message. unbind() nulls the same fields on
 * the holder.
 */
package com.velbeza.slac.func.home.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class RoomListAdapter$MyHolder_ViewBinding implements Unbinder {
  private RoomListAdapter.MyHolder target;

  public RoomListAdapter$MyHolder_ViewBinding(RoomListAdapter.MyHolder target, View source) {
    this.target = target;

    target.rlRoomInfo = Utils.findRequiredViewAsType(source, R.id.rl_room_info, "field 'rlRoomInfo'", RelativeLayout.class);
    target.rlAddRoom = Utils.findRequiredViewAsType(source, R.id.rl_add_room, "field 'rlAddRoom'", RelativeLayout.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvCurrentTemp = Utils.findRequiredViewAsType(source, R.id.tv_current_temp, "field 'tvCurrentTemp'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoomListAdapter.MyHolder target = this.target;
    // The first unbind nulls target, so a second call finds null and throws; each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoomInfo = null;
    target.rlAddRoom = null;
    target.tvRoomName = null;
    target.tvCurrentTemp = null;
    target.rlItem = null;
  }
}
