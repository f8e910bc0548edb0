/*
 * Holds the four views of one scene-list row holder. The constructor looks each one up by id in
 * the row's root view, checks its type and stores it on the holder. unbind clears the fields so
 * the holder no longer keeps the views.
 */
package com.velbeza.slac.func.scene.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class SceneListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SceneListAdapter.ViewHolder target;

  public SceneListAdapter$ViewHolder_ViewBinding(SceneListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not the
    // given class; the quoted field name goes into that error message.
    target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    target.switchScene = Utils.findRequiredViewAsType(source, R.id.switch_scene, "field 'switchScene'", Switch.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SceneListAdapter.ViewHolder target = this.target;
    // target is nulled by the first unbind, so any later call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneIcon = null;
    target.tvSceneName = null;
    target.switchScene = null;
    target.llItem = null;
  }
}
