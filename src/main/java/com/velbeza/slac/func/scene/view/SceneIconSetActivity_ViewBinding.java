/*
 * Binds SceneIconSetActivity's layout and its icon list by id from the activity's window into its
 * fields. unbind() clears them and refuses a second call.
 */
package com.velbeza.slac.func.scene.view;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for SceneIconSetActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class SceneIconSetActivity_ViewBinding implements Unbinder {
  private SceneIconSetActivity target;

  public SceneIconSetActivity_ViewBinding(SceneIconSetActivity target) {
    // The window's decor view is the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SceneIconSetActivity_ViewBinding(final SceneIconSetActivity target, View source) {
    this.target = target;

    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.rvRoomIconList = Utils.findRequiredViewAsType(source, R.id.rv_room_icon_list, "field 'rvRoomIconList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneIconSetActivity target = this.target;
    // The check fails after the first unbind(), because target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llLayout = null;
    target.rvRoomIconList = null;
  }
}
