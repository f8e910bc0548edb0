/*
 * Binds SceneNameSetActivity's four views from its layout into the activity's fields and wires the
 * delete button to the no-argument onViewClicked(), which clears the name. The delete button's
 * view is also kept in its own field, so unbind can remove its listener after nulling the
 * activity's fields. A second unbind throws IllegalStateException.
 */
package com.velbeza.slac.func.scene.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class SceneNameSetActivity_ViewBinding implements Unbinder {
  private SceneNameSetActivity target;

  private View btnDelSceneNameView;

  public SceneNameSetActivity_ViewBinding(SceneNameSetActivity target) {
    // Lookups run under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SceneNameSetActivity_ViewBinding(final SceneNameSetActivity target, View source) {
    this.target = target;

    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.etSceneName = Utils.findRequiredViewAsType(source, R.id.et_scene_name, "field 'etSceneName'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_del_scene_name, "field 'btnDelSceneName' and method 'onViewClicked'");
    target.btnDelSceneName = Utils.castView(view, R.id.btn_del_scene_name, "field 'btnDelSceneName'", ImageView.class);
    btnDelSceneNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The method takes no view argument, because this button is its only click source.
        target.onViewClicked();
      }
    });
    target.rvSceneNameList = Utils.findRequiredViewAsType(source, R.id.rv_scene_name_list, "field 'rvSceneNameList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneNameSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
    target.etSceneName = null;
    target.btnDelSceneName = null;
    target.rvSceneNameList = null;

    // Removing the listener drops the anonymous class that holds the activity.
    btnDelSceneNameView.setOnClickListener(null);
    btnDelSceneNameView = null;
  }
}
