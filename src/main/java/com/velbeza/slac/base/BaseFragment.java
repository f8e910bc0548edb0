package com.velbeza.slac.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velbeza.slac.common.request.ResultInfo;
import com.velbeza.slac.common.utils.LoadingPopupAnimator;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 基类
 */
public abstract class BaseFragment<T extends BasePresenter> extends RxFragment implements BaseView {

    public T mPresenter;
    private Unbinder unbinder;

    /**
     * Guards setViewAndData so it runs only once per fragment instance.
     */
    private boolean isFirstShow = true;

    public MyLoadingPopupView mLoadingPopup;

    /**
     * 可加载对话框
     */
    protected void createLodingPopup() {
        mLoadingPopup = (MyLoadingPopupView) new XPopup.Builder(getContext())
                .customAnimator(new LoadingPopupAnimator(mLoadingPopup))
                .asCustom(new MyLoadingPopupView(getContext()));
    }

    /**
     * 通过分辨率判断是否是大屏手机
     */
    protected boolean isFold() {
        // Width is in pixels; this needs the fragment to be attached to an activity.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        return width > 1500;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 5.0及以上版本单独设置
        if (Build.VERSION.SDK_INT >= 21) {
            // Changes the host activity's window, not the fragment's, and repeats on every view
            // creation.
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept for onDestroyView; binding targets the inflated view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createLodingPopup();

        // The presenter is created again each time the view is, since onDestroyView detaches it.
        createPresenter();
        if (mPresenter != null) {
            mPresenter.onAttach(this);
            mPresenter.bindLifecycle(getMyBindLifecycle());
            mPresenter.bindBiz();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // setViewAndData runs only here, on the first change to shown; onHiddenChanged fires only
        // for hide and show transactions, so a fragment never hidden gets no call.
        if (!hidden && isFirstShow) {
            //第一次被展示
            setViewAndData();
            isFirstShow = false;
        }
    }

    public LifecycleTransformer<ResultInfo<Object>> getMyBindLifecycle() {
        return bindToLifecycle();
    }

    protected abstract void createPresenter();

    protected abstract int getLayoutId();

    protected abstract void setViewAndData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbound and detached with the view, since the fragment itself may outlive it.
        unbinder.unbind();
        if (mPresenter != null) {
            mPresenter.onDetch();
        }
    }

    @Override
    public void toOtherPage(Class cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void toOtherPageAndDestroy(Class cls) {
        startActivity(new Intent(getActivity(), cls));
        getActivity().finish();
    }

    @Override
    public void toOtherPage(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void toOtherPageAndDestroy(Intent intent) {
        startActivity(intent);
        getActivity().finish();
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

        // Below API 23, or with an empty list, this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(),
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
            // Needs at least one permission; an empty array throws here.
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                //除了第一次，其他情况都会来这里
                ToastUtil.showLongToast("前去设置界面启用存储、定位、相机等相关权限，否则应用无法正常使用");
            }
        }
        // Requested on this fragment, so the result is delivered to this fragment's
        // onRequestPermissionsResult.
        super.requestPermissions(permissions, requestCode);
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
        // Only the first result counts toward success.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGetPermissionSuccess(requestCode);
        } else {
            ToastUtil.showLongToast("您已拒绝授权,可能会导致应用无法正常使用，请在系统设置中重新开启权限");
            onGetPermissionFail();
        }
    }


}
