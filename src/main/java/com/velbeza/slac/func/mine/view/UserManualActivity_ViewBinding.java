/*
 * Binds UserManualActivity's layout and PDFView by id with type checks, and nulls both on unbind.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.github.barteksc.pdfviewer.PDFView;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for UserManualActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class UserManualActivity_ViewBinding implements Unbinder {
  private UserManualActivity target;

  public UserManualActivity_ViewBinding(UserManualActivity target) {
    // Uses the window's decor view as the search root, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public UserManualActivity_ViewBinding(final UserManualActivity target, View source) {
    this.target = target;

    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    // A view under pdfView that is not a PDFView makes this throw.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    UserManualActivity target = this.target;
    // Repeat calls throw because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llLayout = null;
    target.pdfView = null;
  }
}
