/*
 * Binds Notification1Activity's four row layouts and four text views by id, with a type check on
 * each, and nulls all nine fields, including the root layout, on unbind. No click listeners are
 * attached here, so unbinding only clears fields.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for Notification1Activity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class Notification1Activity_ViewBinding implements Unbinder {
  private Notification1Activity target;

  public Notification1Activity_ViewBinding(Notification1Activity target) {
    // The activity form searches its window's decor view, so the layout must already be set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public Notification1Activity_ViewBinding(final Notification1Activity target, View source) {
    this.target = target;

    // Lookups run in order; a missing id throws at that point, leaving later fields unset.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llL = Utils.findRequiredViewAsType(source, R.id.ll_l, "field 'llL'", LinearLayout.class);
    target.llB = Utils.findRequiredViewAsType(source, R.id.ll_b, "field 'llB'", LinearLayout.class);
    target.llE = Utils.findRequiredViewAsType(source, R.id.ll_e, "field 'llE'", LinearLayout.class);
    target.llF = Utils.findRequiredViewAsType(source, R.id.ll_f, "field 'llF'", LinearLayout.class);
    target.tvL = Utils.findRequiredViewAsType(source, R.id.tv_l, "field 'tvL'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    target.tvE = Utils.findRequiredViewAsType(source, R.id.tv_e, "field 'tvE'", TextView.class);
    target.tvF = Utils.findRequiredViewAsType(source, R.id.tv_f, "field 'tvF'", TextView.class);
  }

  @Override
  public void unbind() {
    Notification1Activity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llRoot = null;
    target.llL = null;
    target.llB = null;
    target.llE = null;
    target.llF = null;
    target.tvL = null;
    target.tvB = null;
    target.tvE = null;
    target.tvF = null;
  }
}
