/*
 * Connects ManagerRoomListActivity's llRoot and rcvAddress fields to the views with matching ids
 * inside a source view. The one-argument constructor uses the window's decor view as that source.
 * unbind clears the fields again.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class ManagerRoomListActivity_ViewBinding implements Unbinder {
  private ManagerRoomListActivity target;

  public ManagerRoomListActivity_ViewBinding(ManagerRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManagerRoomListActivity_ViewBinding(ManagerRoomListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted field name goes into that error message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rcvAddress = Utils.findRequiredViewAsType(source, R.id.rcv_address, "field 'rcvAddress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManagerRoomListActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails with this
    // exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rcvAddress = null;
  }
}
