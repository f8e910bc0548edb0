/*
 * Screen with three notification switches, each drawn as an ImageView toggle, plus two texts
 * showing the reminder distance. HomePresenter.getDetail loads the server state into the three
 * boolean flags and icons. Each tap reads the flag to pick the matching presenter on or off call.
 * The flag and icon change only in that call's success callback, so a failed request leaves the
 * switch as it was.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.func.home.model.biz.NotificationStatusBean;
import com.velbeza.slac.func.home.presenter.HomePresenter;

public class NotifactionSettingActivity extends BaseActivity<HomePresenter> {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.sc_exception)
    ImageView ivException;
    @BindView(R.id.sc_on)
    ImageView ivOn;
    @BindView(R.id.sc_off)
    ImageView ivOff;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_go_home)
    TextView tvGoHome;
    /**
     * These three flags mirror the server's switch states. They start true, so a tap made before
     * getDetail answers sends the "off" request.
     */
    private boolean exception = true;
    private boolean beHome = true;
    private boolean leaveHome = true;


    @Override
    protected String getMyTitle() {
        return "通知设置";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new HomePresenter(mLoadingPopup);
    }


    @Override
    protected void setViewAndData() {
        setToolbarBg(R.color.bg_top);
        if (isTablet()){
            llRoot.setPadding(0, CommentUtil.dip2px(NotifactionSettingActivity.this, 30),0,0);
        }

        // onSuccess expects data to be a NotificationStatusBean and casts it without checking.
        // onFail leaves the default flags and icons in place.
        mPresenter.getDetail(new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                NotificationStatusBean mNotificationStatusBean = (NotificationStatusBean)data;
                exception = mNotificationStatusBean.exceptionNotice;
                // The same getHomeNoticeDistance value fills both texts in kilometres. A distance
                // of 2, for example, shows "2km" in each: the away reminder applies beyond that
                // range and the return reminder within it.
                tvDescribe.setText("如果家中有空调未关闭，当您离家"+mNotificationStatusBean.getHomeNoticeDistance()+"km以外时,进行提醒");
                tvGoHome.setText("当您离家"+mNotificationStatusBean.getHomeNoticeDistance()+"km以内时，进行提醒");

                if (exception){
                    ivException.setImageResource(R.drawable.icon_turn_on);
                }else {
                    ivException.setImageResource(R.drawable.icon_turn_off);
                }
                
                beHome = mNotificationStatusBean.getBeHomeNotice();
                if (beHome){
                    ivOn.setImageResource(R.drawable.icon_turn_on);
                }else {
                    ivOn.setImageResource(R.drawable.icon_turn_off);
                }
                
                leaveHome = mNotificationStatusBean.getLeaveHomeNotice();
                if (leaveHome){
                    ivOff.setImageResource(R.drawable.icon_turn_on);
                }else {
                    ivOff.setImageResource(R.drawable.icon_turn_off);
                }
                
            }

            @Override
            public void onFail(Object o) {

            }
        });

        ivException.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request sent is the opposite of the current flag. True sends
                // setexceptionNoticeOff, and only its success flips the flag to false and shows
                // icon_turn_off.
                if(exception){
                   
                    mPresenter.setexceptionNoticeOff(new CommonListener() {
                        @Override
                        public void onSuccess(Object o) {
                            ivException.setImageResource(R.drawable.icon_turn_off);
                            exception = false;
                        }

                        @Override
                        public void onFail(Object o) {

                        }
                    });
                }else{
                    mPresenter.setexceptionNoticeOn(new CommonListener() {
                        @Override
                        public void onSuccess(Object o) {
                            ivException.setImageResource(R.drawable.icon_turn_on);
                            exception = true;
                        }

                        @Override
                        public void onFail(Object o) {

                        }
                    });

                }

            }
        });

        ivOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pattern drives the be-home switch: the flag picks the off or on
                // request, and only a successful request updates beHome and ivOn.
                if(beHome){
                    mPresenter.setbeHomeNoticeOff(new CommonListener() {
                        @Override
                        public void onSuccess(Object o) {
                            ivOn.setImageResource(R.drawable.icon_turn_off);
                            beHome = false;
                        }

                        @Override
                        public void onFail(Object o) {

                        }
                    });
                }else{
                    mPresenter.setbeHomeNoticeOn(new CommonListener() {
                        @Override
                        public void onSuccess(Object o) {
                            beHome = true;
                            ivOn.setImageResource(R.drawable.icon_turn_on);
                        }

                        @Override
                        public void onFail(Object o) {

                        }
                    });

                }
            }
        });

        ivOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pattern drives the leave-home switch, with ivOff and leaveHome updated
                // only after a successful request.
                if(leaveHome){
                    mPresenter.setleaveHomeNoticeOff(new CommonListener() {
                        @Override
                        public void onSuccess(Object o) {
                            ivOff.setImageResource(R.drawable.icon_turn_off);
                            leaveHome = false;
                        }

                        @Override
                        public void onFail(Object o) {

                        }
                    });
                }else{
                    mPresenter.setleaveHomeNoticeOn(new CommonListener() {
                        @Override
                        public void onSuccess(Object o) {
                            leaveHome = true;
                            ivOff.setImageResource(R.drawable.icon_turn_on);
                        }

                        @Override
                        public void onFail(Object o) {

                        }
                    });

                }
            }
        });
    }
}
