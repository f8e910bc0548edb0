package com.velbeza.slac.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velbeza.slac.R;
import com.velbeza.slac.common.request.ResultInfo;
import com.velbeza.slac.common.utils.LoadingPopupAnimator;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.common.utils.ToolbarHelper;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 基类
 *
 */
public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity implements BaseView {
    /**
     * Set by createPresenter in subclasses and may stay null; every use below checks for that.
     */
    public T mPresenter;

    private Unbinder mUnBinder;
    private Toolbar mToolbar;
    private ToolbarHelper mToolbarHelper;
    private static final int REQUEST_PERMISSION_CODE = 1;//请求权限
    public MyLoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set so it replaces the default enter animation; finish calls
        // it again for the exit.
        setTransition();
        // 5.0及以上版本单独设置
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // Lets content draw under a transparent status bar, so layouts must leave room for it
            // themselves.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Goes through the overridden setContentView below, which builds the toolbar, binds views
        // and attaches the presenter.
        setContentView(getLayoutId());
        BaseApplication.getInstance().addActivity(this);
        String isFromPush = null;

        Intent intent = getIntent();
        // isFromPush is read only from the intent's data URI; a missing intent, URI or parameter
        // leaves it null.
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }
        if (uri != null) {
            isFromPush = uri.getQueryParameter("isFromPush");
        }

        if (isFromPush != null && isFromPush.equals("true")) {
            //推送过来
        }

        if (isFromPush != null && isFromPush.equals("false")) {
            //不是推送
        }


    }

    @Override
    public void recreate() {
        super.recreate();
    }

    /**
     * 通过分辨率判断是否是大屏手机
     */
    protected boolean isFold() {
        // Width is in pixels, so the 1500 threshold depends on density, not physical size.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        return width > 1500;
    }

    /**
     * RxLifecycle transformer that ends a stream at the lifecycle event opposite to the one
     * current when it is bound.
     */
    private LifecycleTransformer<ResultInfo<Object>> getMyBindLifecycle() {
        return this.bindToLifecycle();
    }


    /**
     * 可加载对话框
     */
    protected void createLodingPopup() {
        mLoadingPopup = (MyLoadingPopupView) new XPopup.Builder(this)
                .customAnimator(new LoadingPopupAnimator(mLoadingPopup))
                .asCustom(new MyLoadingPopupView(this));
    }


    /**
     * 修改字号
     */
    @Override
    public Resources getResources() {
        // Every lookup resets the configuration to defaults, so the system font scale never
        // enlarges text here.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 设置 Toolbar 可见
     */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * 创建自定义Bar
     */
    protected void onCreateCustomToolBar(Toolbar toolbar) {
        // Clears the toolbar's start and end insets; overrides should call super to keep that.
        toolbar.setContentInsetsRelative(0, 0);
    }

    /**
     * 设置 返回事件
     */
    protected void setBackListener(int imgId, View.OnClickListener listener) {
        mToolbarHelper.setBackListener(imgId, listener);
    }

    /**
     * 设置 右侧按钮点击事件
     *
     * @param imgId    图标id
     */
    protected void setOptIconAndListener(int imgId, View.OnClickListener listener) {
        mToolbarHelper.setOptIconAndListener(imgId, listener);
    }

    /**
     * 设置 右侧文本点击事件
     */
    protected void setOptTextAndListener(String text, View.OnClickListener listener) {
        mToolbarHelper.setOptTextAndListener(text, listener);
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        mToolbarHelper.setTitle(title);

    }

    /**
     * 设置 Toolbar 背景图
     */
    protected void setToolbarBg(int bgImg) {
        // -1 means no background; setContentView passes it, so the toolbar keeps its layout
        // background by default.
        if (bgImg != -1) {
            mToolbar.setBackground(getResources().getDrawable(bgImg));
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        // Returning false from hasToolbar leaves mToolbarHelper and mToolbar null, so the toolbar
        // setters above must not be called.
        if (hasToolbar()) {
            mToolbarHelper = new ToolbarHelper(this, layoutResID);
            mToolbar = mToolbarHelper.getToolBar();
            setToolbarBg(-1);
            mToolbarHelper.setBackListener(R.drawable.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mToolbarHelper.setTitle(getMyTitle());
            setContentView(mToolbarHelper.getContentView());
            setSupportActionBar(mToolbar);
            onCreateCustomToolBar(mToolbar);
        } else {
            setContentView(View.inflate(this, getLayoutId(), null));
        }

        // 绑定到 ButterKnife
        mUnBinder = ButterKnife.bind(this);

        // Views are bound before the presenter is created, and setViewAndData runs last so it sees
        // both.
        createPresenter();
        if (mPresenter != null) {
            mPresenter.onAttach(this);
            mPresenter.bindLifecycle(getMyBindLifecycle());
            mPresenter.bindBiz();
        }
        createLodingPopup();
        setViewAndData();
    }

    protected abstract void createPresenter();

    protected abstract String getMyTitle();

    protected abstract int getLayoutId();

    protected abstract void setViewAndData();

    protected boolean isTablet() {
        // Uses the screen size bucket, not pixels: large and xlarge layouts count as tablets.
        return (BaseApplication.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public enum TransitionMode {

        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    private void setTransition() {
        if (toggleOverridePendingTransition()) {
            switch (getOverridePendingTransitionMode()) {
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.top_out);
                    break;
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Return whether overridePendingTransition.
     *
     * @return true: yes
     * false: no
     */
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    /**
     * The mode of transition animations.
     * @return The mode of transition animations.
     */
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    /**
     * 第一次获取权限调用这个，拒绝过一次（选中了不再提醒）后就不能再调用这个（不会回调）
     */
    public void getPermission(int requestCode, String... permissions) {
        requestPermissions(requestCode, permissions);
    }

    /**
     * 判断是否有这个权限
     */
    public boolean hasPermission(String... permissions) {
        // Below API 23 permissions are granted at install time, so this returns true; an empty
        // list also returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this,
                        permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 再次获取权限（再次弹窗）
     */
    protected void requestPermissions(int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Needs at least one permission: only the first is checked for a rationale, and an
            // empty array throws.
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                //除了第一次，其他情况都会来这里
                ToastUtil.showLongToast("前去设置界面启用存储、定位、相机等相关权限，否则应用无法正常使用");
            }
        }
        ActivityCompat.requestPermissions(this,
                permissions, requestCode);
    }

    /**
     * 获取权限失败
     */
    public void onGetPermissionFail() {

    }

    /**
     * 获取权限成功
     */
    public void onGetPermissionSuccess(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides success; other permissions in the same request are not
        // looked at.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGetPermissionSuccess(requestCode);
        } else {
            ToastUtil.showLongToast("您已拒绝授权,可能会导致应用无法正常使用，请在系统设置中重新开启权限");
            onGetPermissionFail();
        }
    }

    @Override
    public void toOtherPage(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void toOtherPage(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void toOtherPageAndDestroy(Intent intent) {
        startActivity(intent);
        this.finish();
    }

    @Override
    public void toOtherPageAndDestroy(Class cls) {
        startActivity(new Intent(this, cls));
        this.finish();
    }

    @Override
    public void finish() {
        // Runs after super.finish so the chosen transition becomes the exit animation.
        super.finish();
        setTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and the presenter detached so later callbacks do not touch a destroyed
        // view.
        mUnBinder.unbind();
        if (mPresenter != null) {
            mPresenter.onDetch();
        }
        destroy();
        BaseApplication.getInstance().removeActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setNowActivity(this);
    }

    /**
     * 可在此处关闭页面相关的请求,后台请求等其他操作
     */
    public void destroy() {

    }

}
