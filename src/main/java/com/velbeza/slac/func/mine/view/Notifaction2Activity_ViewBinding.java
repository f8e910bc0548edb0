/*
 * Binds the three fields of Notifaction2Activity marked with @BindView by ID lookup in a root
 * view, by default the window's decor view; each lookup fails when the view is missing or has the
 * wrong type. unbind sets the fields back to null.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Notifaction2Activity_ViewBinding implements Unbinder {
  private Notifaction2Activity target;

  public Notifaction2Activity_ViewBinding(Notifaction2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Notifaction2Activity_ViewBinding(Notifaction2Activity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcvData'", RecyclerView.class);
    target.srlNotice = Utils.findRequiredViewAsType(source, R.id.srl_notice, "field 'srlNotice'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Notifaction2Activity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rcvData = null;
    target.srlNotice = null;
  }
}
