/*
 * Assigns six views of a DistributionGuideNew2Activity, among them a CheckBox and its surrounding
 * layout, from id lookups under a root view, and nulls those fields again in unbind(). The
 * one-argument form searches the window's decor view, so the content layout must already be in
 * place.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for DistributionGuideNew2Activity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class DistributionGuideNew2Activity_ViewBinding implements Unbinder {
  private DistributionGuideNew2Activity target;

  public DistributionGuideNew2Activity_ViewBinding(DistributionGuideNew2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DistributionGuideNew2Activity_ViewBinding(final DistributionGuideNew2Activity target, View source) {
    this.target = target;

    // Lookups run in field order; the first absent id or wrong view class throws
    // IllegalStateException and leaves the fields after it unset.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DistributionGuideNew2Activity target = this.target;
    // Throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivImg = null;
    target.tvExplain = null;
    target.tvNext = null;
    target.llLayout = null;
    target.checkbox = null;
    target.llCheck = null;
  }
}
