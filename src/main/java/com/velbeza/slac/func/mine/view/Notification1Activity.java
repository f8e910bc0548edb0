/*
 * Shows four notification categories, each with a badge of unread messages, and opens the
 * per-category list or the settings screen when tapped. setViewAndData wires the clicks and calls
 * getNum. getNum reads the stored message array from SharedPreferences, counts unread entries by
 * type string and shows or hides each badge. A sticky EventBus message of type
 * TYPE_MESSAGE_NUM_UPDATE runs getNum again, so badges follow changes made elsewhere while this
 * screen is registered. Registration in setViewAndData is paired with unregistration in onDestroy.
 */
package com.velbeza.slac.func.mine.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.func.home.model.biz.NotificationMessageBean;
import com.velbeza.slac.func.home.view.NotifactionSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Notification1Activity extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_l)
    LinearLayout llL;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    @BindView(R.id.ll_e)
    LinearLayout llE;
    @BindView(R.id.ll_f)
    LinearLayout llF;

    @BindView(R.id.tv_l)
    TextView tvL;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.tv_e)
    TextView tvE;
    @BindView(R.id.tv_f)
    TextView tvF;

    /**
     * Unread counts per row, rebuilt from zero on every getNum call so repeated refreshes never
     * add up.
     */
    int countL = 0;
    int countB = 0;
    int countE = 0;
    int countF = 0;

    /**
     * Holds the messages parsed by the latest getNum; it is cleared first, so earlier loads never
     * leave duplicates.
     */
    List<NotificationMessageBean> messageBeans = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_1;
    }

    @Override
    protected String getMyTitle() {
        return "通知";
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void setViewAndData() {

        // Because the subscriber is sticky, a MyMessage posted before this screen opened is
        // delivered on registration, so getNum can run here as well as at the end of this method.
        EventBus.getDefault().register(this);
        setOptTextAndListener("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the FastClickUtil window are ignored, so only one settings
                // screen is opened.
                if (FastClickUtil.isFastClick(false))
                    return;

                toOtherPage(NotifactionSettingActivity.class);

            }
        });
        setToolbarBg(R.color.bg_top);

        if (isTablet()) {
            // On tablets the content is pushed 30dp down, converted to pixels for the current
            // screen density.
            llRoot.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }

        llL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification1Activity.this,
                        Notifaction2Activity.class);
                // Each row passes the type code that getNum counts for that same row's badge (ll_l
                // "2", ll_b "1", ll_e "4", ll_f "3"), so a change to one mapping must be made in
                // both places.
                intent.putExtra("KEY_TYPE", "2");
                toOtherPage(intent);
            }
        });
        llB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification1Activity.this,
                        Notifaction2Activity.class);
                intent.putExtra("KEY_TYPE", "1");
                toOtherPage(intent);
            }
        });
        llE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification1Activity.this,
                        Notifaction2Activity.class);
                intent.putExtra("KEY_TYPE", "4");
                toOtherPage(intent);
            }
        });
        llF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification1Activity.this,
                        Notifaction2Activity.class);
                intent.putExtra("KEY_TYPE", "3");
                toOtherPage(intent);
            }
        });

        getNum();

    }

    /**
     * MAIN, since getNum updates TextViews and the count may be posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshUserInfo(MyMessage message) {
        // Other MyMessage types delivered to this screen are ignored.
        if (message.getType().equals("TYPE_MESSAGE_NUM_UPDATE")) {
            getNum();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void getNum() {
        // Reset happens before the empty check, so an empty store leaves the list and counts at
        // zero but returns before the badges are touched, and they keep what they last showed.
        messageBeans.clear();
        countL = 0;
        countB = 0;
        countE = 0;
        countF = 0;

        String notificationMessages = SharedPreferencesUtil.getInstance().getData("KEY_NOTIFICATION_MESSAGE");
        if (notificationMessages.isEmpty())
            return;
        JSONArray jsonArray = JSONArray.parseArray(notificationMessages);

        messageBeans.addAll(JsonHandleUtil.arrayToList(jsonArray, NotificationMessageBean.class));

        // Only unread messages count, and types other than "1" to "4" are skipped. Example: unread
        // types "2", "2", "1" plus a read "4" give countL 2, countB 1, countE 0 and countF 0.
        for (NotificationMessageBean messageBean : messageBeans) {
            if (messageBean.isReaded == false) {
                switch (messageBean.getType()) {
                    case "1":
                        countB++;
                        break;
                    case "2":
                        countL++;
                        break;
                    case "3":
                        countF++;
                        break;
                    case "4":
                        countE++;
                        break;
                }
            }
        }

        // A zero count hides the badge. Otherwise the number is turned into a String first,
        // because setText with an int would be read as a string resource id.
        if (countL == 0) {
            tvL.setVisibility(View.GONE);
        } else {
            tvL.setText("" + countL);
            tvL.setVisibility(View.VISIBLE);
        }

        if (countB == 0) {
            tvB.setVisibility(View.GONE);
        } else {
            tvB.setText("" + countB);
            tvB.setVisibility(View.VISIBLE);
        }

        if (countE == 0) {
            tvE.setVisibility(View.GONE);
        } else {
            tvE.setText("" + countE);
            tvE.setVisibility(View.VISIBLE);
        }

        if (countF == 0) {
            tvF.setVisibility(View.GONE);
        } else {
            tvF.setText("" + countF);
            tvF.setVisibility(View.VISIBLE);
        }
    }
}
