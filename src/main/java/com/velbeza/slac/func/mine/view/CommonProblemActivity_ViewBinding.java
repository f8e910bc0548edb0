/*
 * Looks up the activity's list and layout by id, checking each view's type, and clears both fields
 * on unbind.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for CommonProblemActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    // An activity has no root view handed in, so the window's decor view is the search root for
    // every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    target.lv_problem = Utils.findRequiredViewAsType(source, R.id.lv_problem, "field 'lv_problem'", ListView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonProblemActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.lv_problem = null;
    target.llLayout = null;
  }
}
