/*
 * Connects the popup's status text and progress bar to views found by id, and routes taps on the
 * cancel label to onViewClicked through a debouncing listener. The one-argument constructor uses
 * the popup itself as the view root. unbind clears the fields and the listener and can succeed
 * only once.
 */
package com.velbeza.slac.func.mine.view.popup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class UpgradeStatusPopup_ViewBinding implements Unbinder {
  private UpgradeStatusPopup target;

  /**
   * The cancel label is kept so that unbind can detach its click listener.
   */
  private View view7f0903c5;

  public UpgradeStatusPopup_ViewBinding(UpgradeStatusPopup target) {
    this(target, target);
  }

  public UpgradeStatusPopup_ViewBinding(final UpgradeStatusPopup target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or holds another view type, and the quoted
    // text names the field in that message.
    target.tvUpgradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_status, "field 'tvUpgradeStatus'", TextView.class);
    target.pbUpgrade = Utils.findRequiredViewAsType(source, R.id.pb_upgrade, "field 'pbUpgrade'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onViewClicked'");
    view7f0903c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeStatusPopup target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpgradeStatus = null;
    target.pbUpgrade = null;

    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
  }
}
