/*
 * Screen for building a new scene: the user names it, picks an icon and an operation mode, chooses
 * devices and sets each device's parameters, then saves through SceneAddPresenter.addScene.
 * Results from the other screens come back as EventBus MyMessage events handled in changeScene,
 * which update the name, the icon index, the whole device list or one device's parameter object.
 * EventBus registration starts in setViewAndData and ends in destroy, so messages only arrive
 * between those two calls. mDeviceActionInfoList is the shared state: it is passed to the
 * select-device screen, rendered by the adapter and checked by the save button before submitting.
 */
package com.velbeza.slac.func.scene.view;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.sceneconfig.DeviceActionInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.MyBottomListPopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.scene.adapter.DeviceActionListAdapter;
import com.velbeza.slac.func.scene.presenter.SceneAddPresenter;
import com.velbeza.slac.func.scene.view.impl.ISceneAddView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加场景
 */

public class SceneAddActivity extends BaseActivity<SceneAddPresenter> implements ISceneAddView {

    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_scene_name)
    TextView tvSceneName;
    @BindView(R.id.ll_set_scene_name)
    LinearLayout llSetSceneName;
    @BindView(R.id.iv_scene_icon)
    ImageView ivSceneIcon;
    @BindView(R.id.ll_set_scene_icon)
    LinearLayout llSetSceneIcon;
    @BindView(R.id.tv_scene_run_time)
    TextView tvSceneRunTime;
    @BindView(R.id.ll_set_scene_run_time)
    LinearLayout llSetSceneRunTime;
    @BindView(R.id.tv_scene_mode)
    TextView tvSceneMode;
    @BindView(R.id.ll_set_scene_run_set)
    LinearLayout llSetSceneRunSet;
    @BindView(R.id.rv_scene_action_list)
    RecyclerView rvSceneActionList;
    @BindView(R.id.btn_select_device)
    TextView btnSelectDevice;

    /**
     * Index into the scene icon set, starting at 0. It is sent to SceneIconSetActivity, turned
     * into a drawable by CommonData.getSelectedSceneIcon, and passed to addScene.
     */
    int mSceneIconPostion = 0;
    /**
     * Code picked from the mode popup list. It stays 0 until the user picks a row, and that value
     * is what addScene receives.
     */
    int optMode = 0;
    /**
     * Created only in setSceneDeviceList, and each new list builds a fresh adapter in place of the
     * old one.
     */
    DeviceActionListAdapter mDeviceActionListAdapter;
    /**
     * Replaced wholesale by setSceneDeviceList, refreshSceneDeviceListData and the
     * sceneselectDevice message, and edited in place by setSceneDevicePpe. It must stay an
     * ArrayList for the cast in onViewClicked.
     */
    List<DeviceActionInfo> mDeviceActionInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_add;
    }

    @Override
    protected String getMyTitle() {
        return getString(R.string.title_activity_scene_add);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SceneAddPresenter();
    }

    @Override
    protected void setViewAndData() {
        // Pairs with the unregister in destroy; changeScene receives nothing unless this runs.
        EventBus.getDefault().register(this);

        setToolbarBg(R.drawable.bg_toolbar);

        if (isTablet()) {
            // Adds a 30dp top padding, converted to pixels for this device, only on tablets.
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }

        setOptTextAndListener(getResources().getString(R.string.hint_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the whole save when FastClickUtil reports a fast click, so rapid taps do
                // not send several addScene calls.
                if (!FastClickUtil.isFastClick(false)) {

                    // The text is trimmed first, so a name made only of spaces counts as empty and
                    // blocks the save.
                    if (StringUtil.isEmpty(tvSceneName.getText().toString().trim())) {
                        ToastUtil.showShortToast("请输入场景名称");
                        return;
                    }

                    if (mDeviceActionInfoList.size() == 0) {
                        ToastUtil.showShortToast("请选择设备");
                        return;
                    }

                    // Every device needs a parameter object set through the setSceneDevicePpe
                    // message. The first device without one stops the save with a toast.
                    for (DeviceActionInfo deviceActionInfo : mDeviceActionInfoList) {
                        if (deviceActionInfo.getPpeJsonObj() == null) {
                            ToastUtil.showShortToast("请确保为所有设备设置了功能参数");
                            return;
                        }
                    }

                    // The name is read and trimmed again here, so the value checked above is the
                    // one that is sent.
                    mPresenter.addScene(mDeviceActionInfoList, mSceneIconPostion, tvSceneName.getText().toString().trim(),
                            optMode, mLoadingPopup);
                }
            }
        });
    }

    /**
     * Makes the given list the shared list and builds a new adapter and vertical layout manager on
     * every call. The RecyclerView is rebuilt rather than updated, and the presenter is handed to
     * the adapter.
     */
    @Override
    public void setSceneDeviceList(List<DeviceActionInfo> deviceActionInfoList) {
        mDeviceActionInfoList = deviceActionInfoList;
        mDeviceActionListAdapter = new DeviceActionListAdapter(this, deviceActionInfoList, mPresenter, null);

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvSceneActionList.setLayoutManager(llm);
        rvSceneActionList.setAdapter(mDeviceActionListAdapter);
    }

    /**
     * Only swaps the reference; the adapter is not told here.
     */
    @Override
    public void refreshSceneDeviceListData(List<DeviceActionInfo> deviceActionInfoList) {
        mDeviceActionInfoList = deviceActionInfoList;
    }

    /**
     * Single handler for the five views wired in SceneAddActivity_ViewBinding, chosen by view id.
     */
    @OnClick({R.id.ll_set_scene_name, R.id.ll_set_scene_icon, R.id.ll_set_scene_run_time,
            R.id.ll_set_scene_run_set, R.id.btn_select_device})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_set_scene_name:
                intent = new Intent(this, SceneNameSetActivity.class);
                // Passes the current name text as a CharSequence under the key "sceneName".
                intent.putExtra("sceneName", tvSceneName.getText());
                toOtherPage(intent);
                break;
            case R.id.ll_set_scene_icon:
                intent = new Intent(SceneAddActivity.this, SceneIconSetActivity.class);
                intent.putExtra("sceneIcon", mSceneIconPostion);
                startActivity(intent);
                break;
            case R.id.ll_set_scene_run_time:
                break;
            case R.id.ll_set_scene_run_set:
                // Shows a bottom list built from MySceneInfo.getOptModeeList with checked position
                // -1. The chosen row's code and label come back through onSelect.
                new XPopup.Builder(this)
                        .asCustom(new MyBottomListPopup(this)
                                .setList(MySceneInfo.getOptModeeList())
                                .setCheckedPosition(-1)
                                .setOnSelectListener(new OnSelectListener() {
                                    @Override
                                    public void onSelect(int code, String showName) {
                                        // Stores the code for addScene and shows the label in
                                        // tvSceneMode.
                                        optMode = code;
                                        tvSceneMode.setText(showName);
                                    }
                                }))
                        .show();
                break;
            case R.id.btn_select_device:
                if (!FastClickUtil.isFastClick(false)) {
                    intent = new Intent(this, SelectDeviceActivity.class);
                    // The cast only works while the list is an ArrayList of Parcelable items; any
                    // other List type throws ClassCastException here.
                    intent.putParcelableArrayListExtra("deviceActionInfoList", (ArrayList<? extends Parcelable>) mDeviceActionInfoList);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * POSTING runs this method on the thread that posted the event. Because it updates views,
     * these messages must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changeScene(MyMessage myMessage) {
        switch (myMessage.getType()) {
            case "setSceneName":
                // The content must be a String for this type and an Integer for setSceneIcon,
                // otherwise the cast throws.
                tvSceneName.setText((String) myMessage.getContent());
                break;
            case "setSceneIcon":
                mSceneIconPostion = (int) myMessage.getContent();
                ivSceneIcon.setImageResource(CommonData.getSelectedSceneIcon(mSceneIconPostion));
                break;
            case "setSceneDevicePpe":
                // The map carries "position", an index into the current list, and "customPPE", a
                // JSONObject. For example, position 2 sets the third device's parameters, and then
                // the whole list is pushed to the adapter.
                Map mSetSceneDevicePpe = (Map) myMessage.getContent();
                int click_position = (int) mSetSceneDevicePpe.get("position");
                JSONObject customPPE = (JSONObject) mSetSceneDevicePpe.get("customPPE");
                mDeviceActionInfoList.get(click_position).setPpeJsonObj(customPPE);
                mDeviceActionListAdapter.refreshDeviceActionList(mDeviceActionInfoList);
                break;
            case "sceneselectDevice":
                // Swaps in the newly chosen devices and rebuilds the list view through
                // setSceneDeviceList.
                mDeviceActionInfoList = (List<DeviceActionInfo>) myMessage.getContent();
                setSceneDeviceList(mDeviceActionInfoList);
                break;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The isRegistered check lets destroy run more than once without EventBus throwing on a
        // second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        finish();
    }
}
