/*
 * Binds UserShouCeActivity's layout and PDFView by id, checking each type, and clears both on
 * unbind.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.github.barteksc.pdfviewer.PDFView;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for UserShouCeActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class UserShouCeActivity_ViewBinding implements Unbinder {
  private UserShouCeActivity target;

  public UserShouCeActivity_ViewBinding(UserShouCeActivity target) {
    // With only the activity given, lookups search its window's decor view, which must already
    // hold the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserShouCeActivity_ViewBinding(final UserShouCeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if ll_layout is missing, so the later lookup never runs.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    UserShouCeActivity target = this.target;
    // Guards against a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llLayout = null;
    target.pdfView = null;
  }
}
