/*
 * Lists four permission groups (location, photos, camera, microphone), each with a status text.
 * Tapping any of them opens the system's app details screen for this package. onResume refreshes
 * every status, so changes made in system settings show up when the user comes back.
 */
package com.velbeza.slac.func.home.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.func.home.presenter.HomePresenter;

public class PermissionSettingActivity extends BaseActivity<HomePresenter> {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tvLoaction)
    TextView tvLoaction;
    @BindView(R.id.tvPhoto)
    TextView tvPhoto;
    @BindView(R.id.tvCamera)
    TextView tvCamera;
    @BindView(R.id.tvMicrophone)
    TextView tvMicrophone;
    private boolean exception = true;
    private boolean beHome = true;
    private boolean leaveHome = true;
    
    @Override
    protected String getMyTitle() {
        return "系统权限管理";
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_permission_setting;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new HomePresenter(mLoadingPopup);
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.color.bg_top);
        if (isTablet()){
            llRoot.setPadding(0, CommentUtil.dip2px(PermissionSettingActivity.this, 30),0,0);
        }
        tvLoaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSettingInfo();
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSettingInfo();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSettingInfo();
            }
        });
        tvMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSettingInfo();
            }
        });


    }
    
    /**
     * Builds the standard application details settings intent. The package: URI built from
     * getPackageName selects this app. FLAG_ACTIVITY_NEW_TASK makes the settings screen start in
     * its own task.
     */
    private void goSettingInfo(){
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each row shows gray "允许访问" (allowed) when hasPermission accepts its permission set, and
        // blue "未允许访问" (not allowed) otherwise. The photo row passes camera plus both storage
        // permissions. The location row passes both coarse and fine location.
        if (hasPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            tvPhoto.setText("允许访问");
            tvPhoto.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            tvPhoto.setText("未允许访问");
            tvPhoto.setTextColor(getResources().getColor(R.color.blue_main));
        }
        if (hasPermission(Manifest.permission.CAMERA)) {

            tvCamera.setText("允许访问");
            tvCamera.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            tvCamera.setText("未允许访问");
            tvCamera.setTextColor(getResources().getColor(R.color.blue_main));
        }
        if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {

            tvLoaction.setText("允许访问");
            tvLoaction.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            tvLoaction.setText("未允许访问");
            tvLoaction.setTextColor(getResources().getColor(R.color.blue_main));
        }
        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {

            tvMicrophone.setText("允许访问");
            tvMicrophone.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            tvMicrophone.setText("未允许访问");
            tvMicrophone.setTextColor(getResources().getColor(R.color.blue_main));
        }
        
        
    }
}
