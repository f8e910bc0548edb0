/*
 * Assigns pdfView and llLayout of a ProtectionLoginActivity from id lookups under a root view, the
 * window's decor view by default; unbind() nulls both.
 */
package com.velbeza.slac.func.login;

import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.github.barteksc.pdfviewer.PDFView;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for ProtectionLoginActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class ProtectionLoginActivity_ViewBinding implements Unbinder {
  private ProtectionLoginActivity target;

  public ProtectionLoginActivity_ViewBinding(ProtectionLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtectionLoginActivity_ViewBinding(final ProtectionLoginActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when pdf_View is absent or is not a PDFView.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProtectionLoginActivity target = this.target;
    // target is null after the first unbind(), so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.pdfView = null;
    target.llLayout = null;
  }
}
