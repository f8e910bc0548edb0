/*
 * Connects SceneAddActivity's bound fields and its click handler to views in the layout. Each
 * field is found by id and cast to its declared type, and five views get a debouncing listener
 * that forwards to onViewClicked. The one-argument constructor searches the activity window's
 * decor view, so the content view must be set before binding. unbind clears all fields and
 * listeners once, and a second call throws IllegalStateException.
 */
package com.velbeza.slac.func.scene.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class SceneAddActivity_ViewBinding implements Unbinder {
  private SceneAddActivity target;

  /**
   * These five View fields keep the clickable views, in assignment order the name row, icon row,
   * run-time row, mode row and select-device button, so unbind can remove their listeners.
   */
  private View view7f090226;

  private View view7f090225;

  private View view7f090228;

  private View view7f090227;

  private View view7f0900bc;

  public SceneAddActivity_ViewBinding(SceneAddActivity target) {
    // Uses the decor view as the search root; any id that is not found makes the lookup throw with
    // the quoted field description.
    this(target, target.getWindow().getDecorView());
  }

  public SceneAddActivity_ViewBinding(final SceneAddActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step; the quoted text only appears in the error message when the view
    // is missing or of the wrong type.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    // Clickable views are found first as plain Views and cast after, so the uncast View can be
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_set_scene_name, "field 'llSetSceneName' and method 'onViewClicked'");
    target.llSetSceneName = Utils.castView(view, R.id.ll_set_scene_name, "field 'llSetSceneName'", LinearLayout.class);
    view7f090226 = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runs on the main thread,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_scene_icon, "field 'llSetSceneIcon' and method 'onViewClicked'");
    target.llSetSceneIcon = Utils.castView(view, R.id.ll_set_scene_icon, "field 'llSetSceneIcon'", LinearLayout.class);
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSceneRunTime = Utils.findRequiredViewAsType(source, R.id.tv_scene_run_time, "field 'tvSceneRunTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_scene_run_time, "field 'llSetSceneRunTime' and method 'onViewClicked'");
    target.llSetSceneRunTime = Utils.castView(view, R.id.ll_set_scene_run_time, "field 'llSetSceneRunTime'", LinearLayout.class);
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSceneMode = Utils.findRequiredViewAsType(source, R.id.tv_scene_mode, "field 'tvSceneMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_scene_run_set, "field 'llSetSceneRunSet' and method 'onViewClicked'");
    target.llSetSceneRunSet = Utils.castView(view, R.id.ll_set_scene_run_set, "field 'llSetSceneRunSet'", LinearLayout.class);
    view7f090227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSceneActionList = Utils.findRequiredViewAsType(source, R.id.rv_scene_action_list, "field 'rvSceneActionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_device, "field 'btnSelectDevice' and method 'onViewClicked'");
    target.btnSelectDevice = Utils.castView(view, R.id.btn_select_device, "field 'btnSelectDevice'", TextView.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneAddActivity target = this.target;
    // The null target marks bindings that are already cleared, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else means any later call also hits the guard.
    this.target = null;

    // Nulling the fields stops the activity holding views after unbinding.
    target.llLayout = null;
    target.tvSceneName = null;
    target.llSetSceneName = null;
    target.ivSceneIcon = null;
    target.llSetSceneIcon = null;
    target.tvSceneRunTime = null;
    target.llSetSceneRunTime = null;
    target.tvSceneMode = null;
    target.llSetSceneRunSet = null;
    target.rvSceneActionList = null;
    target.btnSelectDevice = null;

    // Listeners are detached because the views may outlive the binding and would otherwise call
    // back into the activity.
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f090225.setOnClickListener(null);
    view7f090225 = null;
    view7f090228.setOnClickListener(null);
    view7f090228 = null;
    view7f090227.setOnClickListener(null);
    view7f090227 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}
