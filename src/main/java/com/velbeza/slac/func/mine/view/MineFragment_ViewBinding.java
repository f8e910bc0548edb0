/*
 * Wires MineFragment's views: it fills twelve view fields by id, then attaches a debouncing click
 * listener to nineteen views, each forwarding to the fragment's single onViewClicked. Each
 * clickable view is also kept in a private field so unbind can detach its listener later. Three
 * ids, head_picture, iv_edit and rl_version, serve as both a field and a click target. The
 * constructor must run against the inflated layout before any field is read, and unbind may run
 * only once.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for MineFragment: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the check at the start of unbind relies on that.
   */
  private MineFragment target;

  /**
   * Holds each clicked view so unbind can remove the listener it was given; the anonymous
   * listeners capture target, so leaving them attached keeps the fragment reachable from its
   * views.
   */
  private View viewHeadPicture;
  private View viewIvEdit;
  private View viewLlResidence;
  private View viewLlResetPassword;
  private View viewLlResetMobile;
  private View viewLlUserManual;
  private View viewLlProblem;
  private View viewLlWifiList;
  private View viewLlUserYinsizhengce;
  private View viewRlVersion;
  private View viewLlZhuxiao;
  private View viewLlQuanxian;
  private View viewLlNotifactionSetting;
  private View viewLlSpeakerService;
  private View viewCslNotification;
  private View viewLlWebsite;
  private View viewLlShareDevice;
  private View viewLlRepair;
  private View viewLlLogout;

  /**
   * There is no one-argument constructor here: the caller must supply the root view to search.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the per-view fields below keep the references.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name goes into that error message.
    target.headPicture = Utils.findRequiredViewAsType(source, R.id.head_picture, "field 'headPicture'", ImageView.class);
    // editNick must be an EditText, so a different widget under et_nick fails here at bind time
    // rather than on first use.
    target.editNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'editNick'", EditText.class);
    target.editNickBtn = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'editNickBtn'", ImageView.class);
    target.tvResidence = Utils.findRequiredViewAsType(source, R.id.tv_residence, "field 'tvResidence'", TextView.class);
    target.appVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'appVersionName'", TextView.class);
    target.nickUnderline = Utils.findRequiredViewAsType(source, R.id.et_nick_underline, "field 'nickUnderline'", TextView.class);
    target.imgIsToUpgradeDeviceedit = Utils.findRequiredViewAsType(source, R.id.img_isToUpgrade_deviceedit, "field 'imgIsToUpgradeDeviceedit'", ImageView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Bound as a plain View, so no type check is made and any kind of view with this id is
    // accepted.
    target.llPermission = Utils.findRequiredView(source, R.id.ll_permission, "field 'llPermission'");
    target.tvPermissionName = Utils.findRequiredViewAsType(source, R.id.tv_permission_name, "field 'tvPermissionName'", TextView.class);
    target.tvPermissionExplain = Utils.findRequiredViewAsType(source, R.id.tv_permission_explain, "field 'tvPermissionExplain'", TextView.class);
    // head_picture is looked up a second time here for its click listener; this returns the same
    // view already stored in headPicture.
    view = Utils.findRequiredView(source, R.id.head_picture, "method 'onViewClicked'");
    viewHeadPicture = view;
    // DebouncingOnClickListener ignores a repeat tap that lands before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view, so onViewClicked has to tell the nineteen
        // sources apart by that view.
        target.onViewClicked(p0);
      }
    });
    // iv_edit is likewise both the editNickBtn field and a click target.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Apart from rl_version, ll_residence and the ids after it are click-only: no fragment field
    // refers to them, so these private fields are their only references here.
    view = Utils.findRequiredView(source, R.id.ll_residence, "method 'onViewClicked'");
    viewLlResidence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_password, "method 'onViewClicked'");
    viewLlResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_mobile, "method 'onViewClicked'");
    viewLlResetMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_manual, "method 'onViewClicked'");
    viewLlUserManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_problem, "method 'onViewClicked'");
    viewLlProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wifi_list, "method 'onViewClicked'");
    viewLlWifiList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_yinsizhengce, "method 'onViewClicked'");
    viewLlUserYinsizhengce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_version, already bound above as rlVersion, also gets a listener here.
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    viewRlVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuxiao, "method 'onViewClicked'");
    viewLlZhuxiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quanxian, "method 'onViewClicked'");
    viewLlQuanxian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notifaction_setting, "method 'onViewClicked'");
    viewLlNotifactionSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_speaker_service, "method 'onViewClicked'");
    viewLlSpeakerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // csl_notification is wired the same way as the ll_ rows, and the handler sees it only through
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.csl_notification, "method 'onViewClicked'");
    viewCslNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_website, "method 'onViewClicked'");
    viewLlWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_device, "method 'onViewClicked'");
    viewLlShareDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repair, "method 'onViewClicked'");
    viewLlRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the nineteen click targets; unbind detaches them in this same order.
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onViewClicked'");
    viewLlLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the old target's fields are still
    // cleared below.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call fails at the null check above.
    this.target = null;
    // Field nulling mirrors the constructor's list; a field bound there but not cleared here would
    // keep its view referenced after unbind.
    target.headPicture = null;
    target.editNick = null;
    target.editNickBtn = null;
    target.tvResidence = null;
    target.appVersionName = null;
    target.nickUnderline = null;
    target.imgIsToUpgradeDeviceedit = null;
    target.rlVersion = null;
    target.tvNum = null;
    target.llPermission = null;
    target.tvPermissionName = null;
    target.tvPermissionExplain = null;
    // Each listener is removed before its reference is dropped, since only these fields still
    // point at the views.
    viewHeadPicture.setOnClickListener(null);
    viewHeadPicture = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewLlResidence.setOnClickListener(null);
    viewLlResidence = null;
    viewLlResetPassword.setOnClickListener(null);
    viewLlResetPassword = null;
    viewLlResetMobile.setOnClickListener(null);
    viewLlResetMobile = null;
    viewLlUserManual.setOnClickListener(null);
    viewLlUserManual = null;
    viewLlProblem.setOnClickListener(null);
    viewLlProblem = null;
    viewLlWifiList.setOnClickListener(null);
    viewLlWifiList = null;
    viewLlUserYinsizhengce.setOnClickListener(null);
    viewLlUserYinsizhengce = null;
    viewRlVersion.setOnClickListener(null);
    viewRlVersion = null;
    viewLlZhuxiao.setOnClickListener(null);
    viewLlZhuxiao = null;
    viewLlQuanxian.setOnClickListener(null);
    viewLlQuanxian = null;
    viewLlNotifactionSetting.setOnClickListener(null);
    viewLlNotifactionSetting = null;
    viewLlSpeakerService.setOnClickListener(null);
    viewLlSpeakerService = null;
    viewCslNotification.setOnClickListener(null);
    viewCslNotification = null;
    viewLlWebsite.setOnClickListener(null);
    viewLlWebsite = null;
    viewLlShareDevice.setOnClickListener(null);
    viewLlShareDevice = null;
    viewLlRepair.setOnClickListener(null);
    viewLlRepair = null;
    // Once this runs, the clickable views no longer reach the fragment through their listeners.
    viewLlLogout.setOnClickListener(null);
    viewLlLogout = null;
  }
}
