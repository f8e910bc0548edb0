/*
 * Sets the rvNetproductList and llLayout fields of a LinkNetStep1Activity from views found by id
 * under a root view, the window's decor view by default, and clears them in unbind().
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for LinkNetStep1Activity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class LinkNetStep1Activity_ViewBinding implements Unbinder {
  private LinkNetStep1Activity target;

  public LinkNetStep1Activity_ViewBinding(LinkNetStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinkNetStep1Activity_ViewBinding(final LinkNetStep1Activity target, View source) {
    this.target = target;

    // Fails fast with IllegalStateException when the id is missing or the view is not a
    // RecyclerView.
    target.rvNetproductList = Utils.findRequiredViewAsType(source, R.id.rv_netproduct_list, "field 'rvNetproductList'", RecyclerView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LinkNetStep1Activity target = this.target;
    // Only the first unbind() succeeds; target is null after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rvNetproductList = null;
    target.llLayout = null;
  }
}
