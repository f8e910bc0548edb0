/*
 * Binds SceneFragment's toolbar, title, option icon, scene list and swipe-refresh views by id into
 * the fragment's fields. unbind() nulls the same fields and can run only once. There is no
 * one-argument constructor, because a fragment has no window of its own.
 */
package com.velbeza.slac.func.scene.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;

/**
 * ButterKnife binding for SceneFragment: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  /**
   * The caller passes the fragment's inflated root as the source view. Ids outside that view are
   * not found.
   */
  public SceneFragment_ViewBinding(final SceneFragment target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a wrong view class throws an exception that
    // names the field.
    target.toolbarCommon = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbarCommon'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgOpt = Utils.findRequiredViewAsType(source, R.id.img_opt, "field 'imgOpt'", ImageView.class);
    target.rvSceneList = Utils.findRequiredViewAsType(source, R.id.rv_scene_list, "field 'rvSceneList'", RecyclerView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    // This is the last required lookup. If any earlier one throws, the fragment is left with some
    // fields set and no binding object is returned.
    target.swipeToloadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_toload_layout, "field 'swipeToloadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    SceneFragment target = this.target;
    // Calling unbind() twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbarCommon = null;
    target.tvTitle = null;
    target.imgOpt = null;
    target.rvSceneList = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeToloadLayout = null;
  }
}
