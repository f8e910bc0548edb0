/*
 * Binds WifiFirmwareUpgradeActivity's two version text views and its layout to their ids, and
 * wires the OK button's clicks to onViewClicked(). The button view is kept in this object so that
 * unbind() can remove the listener later. unbind() works only once, and the activity's fields are
 * null after it.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for WifiFirmwareUpgradeActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class WifiFirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private WifiFirmwareUpgradeActivity target;

  /**
   * Kept only so that unbind() can remove the click listener, since the activity has no field for
   * the OK button.
   */
  private View viewBtnOk;

  public WifiFirmwareUpgradeActivity_ViewBinding(WifiFirmwareUpgradeActivity target) {
    // The window's decor view is the root of the search, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public WifiFirmwareUpgradeActivity_ViewBinding(final WifiFirmwareUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvNewFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_firmware_version, "field 'tvNewFirmwareVersion'", TextView.class);
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tvVersionInfo'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WifiFirmwareUpgradeActivity target = this.target;
    // A second unbind() fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvNewFirmwareVersion = null;
    target.tvVersionInfo = null;
    target.llLayout = null;
    // The listener is removed first so that the button no longer refers to the activity through
    // the anonymous class.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
