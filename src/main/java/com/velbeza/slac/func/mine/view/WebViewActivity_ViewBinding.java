/*
 * Binds WebViewActivity's WebView and layout by id with type checks, and clears both on unbind.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for WebViewActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view of the activity's window is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    // Uses the same wv_repair id as the repair page, and the view there must be a WebView.
    target.wvRepair = Utils.findRequiredViewAsType(source, R.id.wv_repair, "field 'wvRepair'", WebView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Fails fast on a repeat call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.wvRepair = null;
    target.llLayout = null;
  }
}
