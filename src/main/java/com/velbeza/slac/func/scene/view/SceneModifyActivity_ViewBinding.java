/*
 * Binds SceneModifyActivity's layout views into its fields and sends clicks on five views to the
 * activity's one onViewClicked(View) method. The constructor looks up each view by id under the
 * source view, casts it to the field's type and stores it in the activity. The clickable views are
 * also kept in this object's own fields, so unbind can remove their listeners after the activity's
 * fields are cleared. unbind drops the activity reference first and then nulls every bound field,
 * so the views no longer hold their listeners and the bindings no longer reach the activity. A
 * second call to unbind throws IllegalStateException.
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

public class SceneModifyActivity_ViewBinding implements Unbinder {
  private SceneModifyActivity target;

  /**
   * These hold the same views as the activity's clickable fields; unbind still reaches them here
   * after the activity's fields are nulled.
   */
  private View llSetSceneNameView;
  private View llSetSceneIconView;
  private View llSetSceneRunTimeView;
  private View llSetSceneRunSetView;
  private View btnSelectDeviceView;

  public SceneModifyActivity_ViewBinding(SceneModifyActivity target) {
    // The window's decor view is the root for every id lookup, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SceneModifyActivity_ViewBinding(final SceneModifyActivity target, View source) {
    this.target = target;

    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    View view;
    // The view is looked up once and used both for the typed field and for the click listener; if
    // the id is missing, the lookup throws and the message includes the description string.
    view = Utils.findRequiredView(source, R.id.ll_set_scene_name, "field 'llSetSceneName' and method 'onViewClicked'");
    target.llSetSceneName = Utils.castView(view, R.id.ll_set_scene_name, "field 'llSetSceneName'", LinearLayout.class);
    llSetSceneNameView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while another debounced
    // click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked can tell the five rows apart by its
        // id.
        target.onViewClicked(p0);
      }
    });
    target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_scene_icon, "field 'llSetSceneIcon' and method 'onViewClicked'");
    target.llSetSceneIcon = Utils.castView(view, R.id.ll_set_scene_icon, "field 'llSetSceneIcon'", LinearLayout.class);
    llSetSceneIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSceneRunTime = Utils.findRequiredViewAsType(source, R.id.tv_scene_run_time, "field 'tvSceneRunTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_scene_run_time, "field 'llSetSceneRunTime' and method 'onViewClicked'");
    target.llSetSceneRunTime = Utils.castView(view, R.id.ll_set_scene_run_time, "field 'llSetSceneRunTime'", LinearLayout.class);
    llSetSceneRunTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dividerTime is bound as a plain View with no cast, so any view type in the layout fits.
    target.dividerTime = Utils.findRequiredView(source, R.id.divider_time, "field 'dividerTime'");
    target.tvSceneMode = Utils.findRequiredViewAsType(source, R.id.tv_scene_mode, "field 'tvSceneMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_scene_run_set, "field 'llSetSceneRunSet' and method 'onViewClicked'");
    target.llSetSceneRunSet = Utils.castView(view, R.id.ll_set_scene_run_set, "field 'llSetSceneRunSet'", LinearLayout.class);
    llSetSceneRunSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSceneActionList = Utils.findRequiredViewAsType(source, R.id.rv_scene_action_list, "field 'rvSceneActionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_device, "field 'btnSelectDevice' and method 'onViewClicked'");
    target.btnSelectDevice = Utils.castView(view, R.id.btn_select_device, "field 'btnSelectDevice'", TextView.class);
    btnSelectDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneModifyActivity target = this.target;
    // The reference is cleared before the fields, so once the activity reference has been dropped,
    // any later call fails here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
    target.tvSceneName = null;
    target.llSetSceneName = null;
    target.ivSceneIcon = null;
    target.llSetSceneIcon = null;
    target.tvSceneRunTime = null;
    target.llSetSceneRunTime = null;
    target.dividerTime = null;
    target.tvSceneMode = null;
    target.llSetSceneRunSet = null;
    target.rvSceneActionList = null;
    target.btnSelectDevice = null;

    // Detaching each listener drops the anonymous class that holds the activity, so the view no
    // longer keeps the activity reachable.
    llSetSceneNameView.setOnClickListener(null);
    llSetSceneNameView = null;
    llSetSceneIconView.setOnClickListener(null);
    llSetSceneIconView = null;
    llSetSceneRunTimeView.setOnClickListener(null);
    llSetSceneRunTimeView = null;
    llSetSceneRunSetView.setOnClickListener(null);
    llSetSceneRunSetView = null;
    btnSelectDeviceView.setOnClickListener(null);
    btnSelectDeviceView = null;
  }
}
