/*
 * Holds the two views of one scene-icon row holder. The constructor finds each view by id in the
 * row's root view and stores it on the holder. unbind clears those fields so the holder stops
 * referencing them.
 */
package com.velbeza.slac.func.scene.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class SceneIconListAdapter$MyHolder_ViewBinding implements Unbinder {
  private SceneIconListAdapter.MyHolder target;

  public SceneIconListAdapter$MyHolder_ViewBinding(SceneIconListAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.imvTagIcon = Utils.findRequiredViewAsType(source, R.id.imv_tag_icon, "field 'imvTagIcon'", ImageView.class);
    target.rlIconItem = Utils.findRequiredViewAsType(source, R.id.rl_icon_item, "field 'rlIconItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SceneIconListAdapter.MyHolder target = this.target;
    // The first unbind nulls target, so a second call fails here; clearing target before the
    // fields makes unbinding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvTagIcon = null;
    target.rlIconItem = null;
  }
}
