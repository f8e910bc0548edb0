/*
 * Edits an existing scene passed in as the "mySceneInfo" Parcelable and saves it through
 * SceneModifyPresenter.modifyScene. setOldParams splits the stored name into the visible name and
 * a trailing mode digit. It shows the icon and, for enabled non-zero modes, the run time, and it
 * rebuilds the device actions by matching each stored action to a device in
 * CommonData.mAllDeviceList. Other screens report name, icon, parameter and device changes as
 * MyMessage types handled in changeHome. For that reason the activity stays registered on EventBus
 * from setViewAndData until destroy.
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
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.DeviceActionInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.MyBottomListPopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.scene.adapter.DeviceActionListAdapter;
import com.velbeza.slac.func.scene.presenter.SceneModifyPresenter;
import com.velbeza.slac.func.scene.view.impl.ISceneModifyView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneModifyActivity extends BaseActivity<SceneModifyPresenter> implements ISceneModifyView {

    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.ll_set_scene_name)
    LinearLayout llSetSceneName;
    @BindView(R.id.iv_scene_icon)
    ImageView ivSceneIcon;
    @BindView(R.id.ll_set_scene_icon)
    LinearLayout llSetSceneIcon;
    @BindView(R.id.btn_select_device)
    TextView btnSelectDevice;
    @BindView(R.id.rv_scene_action_list)
    RecyclerView rvSceneActionList;

    @BindView(R.id.ll_set_scene_run_set)
    LinearLayout llSetSceneRunSet;
    @BindView(R.id.ll_set_scene_run_time)
    LinearLayout llSetSceneRunTime;
    @BindView(R.id.tv_scene_run_time)
    TextView tvSceneRunTime;
    @BindView(R.id.tv_scene_mode)
    TextView tvSceneMode;
    @BindView(R.id.tv_scene_name)
    TextView tvSceneName;
    @BindView(R.id.divider_time)
    View dividerTime;

    /**
     * Icon index shared by setOldParams, the icon picker extra and the "setSceneIcon" message.
     */
    int mSceneIconPostion = 0;
    /**
     * Mode digit read from the end of the stored name. The run-set popup changes it, and it is
     * passed to modifyScene.
     */
    int optMode = 0;
    DeviceActionListAdapter mDeviceActionListAdapter;
    /**
     * setSceneDeviceList and refreshSceneDeviceListData replace this list wholesale. The save
     * checks and the parameter message work on whichever list is current.
     */
    List<DeviceActionInfo> mDeviceActionInfoList = new ArrayList<>();

    private MySceneInfo oldMySceneInfo;//传递过来的需要修改的数据
    private MySceneInfo newMySceneInfo;//修改后的场景数据

    @Override
    protected String getMyTitle() {
        return getString(R.string.title_activity_scene_modify);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SceneModifyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_add;
    }

    @Override
    protected void setViewAndData() {
        EventBus.getDefault().register(this);
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(SceneModifyActivity.this, 30), 0, 0);
        }

        // setOldParams reads the name and actions from this straight away, so the extra has to be
        // present.
        oldMySceneInfo = getIntent().getParcelableExtra("mySceneInfo");
        setOldParams();

        setOptTextAndListener(getResources().getString(R.string.hint_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick(false)) {
                    return;
                }

                // The checks run in order and stop at the first failure with a toast: empty name,
                // no devices, then any device still lacking a parameter object.
                if (StringUtil.isEmpty(tvSceneName.getText().toString())) {
                    ToastUtil.showShortToast("请输入场景名称");
                    return;
                }

                if (mDeviceActionInfoList.size() == 0) {
                    ToastUtil.showShortToast("请选择设备");
                    return;
                }

                for (DeviceActionInfo deviceActionInfo : mDeviceActionInfoList) {
                    if (deviceActionInfo.getPpeJsonObj() == null) {
                        ToastUtil.showShortToast("请确保为所有设备设置了功能参数");
                        return;
                    }
                }
                // The unmodified scene goes in alongside the edited name, icon, mode and device
                // actions. The loading popup is handed over as well.
                mPresenter.modifyScene(oldMySceneInfo, mDeviceActionInfoList, mSceneIconPostion, tvSceneName.getText().toString(), optMode, mLoadingPopup);
            }
        });
    }

    private void setOldParams() {
        // The visible name is the part before the "@#$%" separator, so "Home@#$%2" shows "Home".
        // The stored name must contain the separator; otherwise indexOf gives -1 and substring
        // throws.
        tvSceneName.setText(oldMySceneInfo.getSceneName().substring(0, oldMySceneInfo.getSceneName().indexOf("@#$%")));
        int sceneIcon = oldMySceneInfo.getSceneIcon();
        mSceneIconPostion = sceneIcon;
        ivSceneIcon.setImageResource(CommonData.getSelectedSceneIcon(sceneIcon));
        // Only the last character is read, so the mode is a single digit: "Home@#$%2" gives
        // optMode 2. A non-digit there makes parseInt throw NumberFormatException.
        String sceneMode = oldMySceneInfo.getSceneName().substring(oldMySceneInfo.getSceneName().length() - 1);//获取数字
        optMode = Integer.parseInt(sceneMode);
        // The run-time row and its divider are shown only for enabled scenes with a non-zero mode;
        // otherwise they keep their layout visibility.
        if (oldMySceneInfo.isEnable() && optMode != 0) {
            llSetSceneRunTime.setVisibility(View.VISIBLE);
            dividerTime.setVisibility(View.VISIBLE);
            CronInfo cronInfo = oldMySceneInfo.getCronInfo();
            // Each field is zero-padded to two digits, so month 3 becomes "03" while 11 stays
            // "11". The year is printed as is.
            String m = cronInfo.getMonth() < 10 ? "0" + cronInfo.getMonth() : cronInfo.getMonth() + "";
            String d = cronInfo.getDay() < 10 ? "0" + cronInfo.getDay() : cronInfo.getDay() + "";
            String h = cronInfo.getHour() < 10 ? "0" + cronInfo.getHour() : cronInfo.getHour() + "";
            String min = cronInfo.getMinute() < 10 ? "0" + cronInfo.getMinute() : cronInfo.getMinute() + "";
            tvSceneRunTime.setText(cronInfo.getYear() + "-" + m + "-" + d + " " + h + ":" + min);
        }
        tvSceneMode.setText(MySceneInfo.getOptModeStr(optMode));

        for (AliActionItem aliActionItem : oldMySceneInfo.getActions()) {
            // Each action's property value must be a JSON string, and it becomes that device's
            // parameter object.
            JSONObject deviceJsonObj = JsonHandleUtil.stringToJson((String)aliActionItem.getPropertyValue());
            DeviceActionInfo deviceActionInfo = new DeviceActionInfo();
            String iotId = aliActionItem.getIotId();

            // The first matching device wins, and break keeps it to one entry per action. An
            // action whose iotId matches no device adds nothing.
            for (DeviceInfo deviceInfo : CommonData.mAllDeviceList) {
                if (deviceInfo.getIotId().equals(iotId)) {
                    // 这两类产品共用 iotId，还需按 InternalAddress 匹配
                    if("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())){
                        // The InternalAddress in the action JSON must be an Integer for this cast.
                        // When it differs from this device's address, the loop moves on to the
                        // next device in the list.
                        if(((Integer) deviceJsonObj.get("InternalAddress")).intValue() == deviceInfo.getInternalAddress()) {
                            deviceActionInfo.setDeviceInfo(deviceInfo);
                            deviceActionInfo.setPpeJsonObj(deviceJsonObj);
                            mDeviceActionInfoList.add(deviceActionInfo);
                            break;
                        }
                    }else{
                        deviceActionInfo.setDeviceInfo(deviceInfo);
                        deviceActionInfo.setPpeJsonObj(deviceJsonObj);
                        mDeviceActionInfoList.add(deviceActionInfo);
                        break;
                    }

                }
            }
        }
        // Builds the adapter over the matched list.
        setSceneDeviceList(mDeviceActionInfoList);
    }


    @OnClick({R.id.ll_set_scene_name, R.id.ll_set_scene_icon, R.id.ll_set_scene_run_time, R.id.ll_set_scene_run_set, R.id.btn_select_device})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_select_device:
                if (FastClickUtil.isFastClick(false)) {
                    return;
                }
                intent = new Intent(SceneModifyActivity.this, SelectDeviceActivity.class);
                // The list must be an ArrayList for this cast. changeHome takes the chosen devices
                // back as a "sceneselectDevice" message.
                intent.putParcelableArrayListExtra("deviceActionInfoList", (ArrayList<? extends Parcelable>) mDeviceActionInfoList);//传递数据
                startActivity(intent);
                break;
            case R.id.ll_set_scene_name:
                intent = new Intent(SceneModifyActivity.this, SceneNameSetActivity.class);
                // changeHome applies a "setSceneName" message to this same field.
                intent.putExtra("sceneName", tvSceneName.getText());
                toOtherPage(intent);
                break;
            case R.id.ll_set_scene_icon:
                intent = new Intent(SceneModifyActivity.this, SceneIconSetActivity.class);
                // SceneIconSetActivity starts with this index highlighted and, on save, posts
                // "setSceneIcon" with the chosen one.
                intent.putExtra("sceneIcon", mSceneIconPostion);
                startActivity(intent);
                break;
            case R.id.ll_set_scene_run_set:
                new XPopup.Builder(SceneModifyActivity.this)
                        .asCustom(new MyBottomListPopup(SceneModifyActivity.this).setList(MySceneInfo.getOptModeeList()).setOnSelectListener(new OnSelectListener() {
                            @Override
                            public void onSelect(int code, String name) {
                                // The selected code is stored directly as optMode and the item's
                                // name is shown as is.
                                optMode = code;
                                tvSceneMode.setText(name);
                            }
                        })).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void setSceneDeviceList(List<DeviceActionInfo> deviceActionInfoList) {
        this.mDeviceActionInfoList = deviceActionInfoList;
        // Each call swaps in a new adapter and layout manager over the given list.
        mDeviceActionListAdapter = new DeviceActionListAdapter(SceneModifyActivity.this, this.mDeviceActionInfoList, null, mPresenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SceneModifyActivity.this, RecyclerView.VERTICAL, false);
        rvSceneActionList.setLayoutManager(linearLayoutManager);
        rvSceneActionList.setAdapter(mDeviceActionListAdapter);
    }

    @Override
    public void refreshSceneDeviceListData(List<DeviceActionInfo> deviceActionInfoList) {
        // Only the field changes here; the adapter is neither rebuilt nor notified.
        this.mDeviceActionInfoList = deviceActionInfoList;
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changeHome(MyMessage myMessage) {
        switch (myMessage.getType()) {
            case "setSceneName":
                tvSceneName.setText((String) myMessage.getContent());
                break;
            case "setSceneIcon":
                // Unboxing cast: SceneIconSetActivity posts an int position, which arrives boxed
                // as an Integer.
                int sceneIcon = (int) myMessage.getContent();
                mSceneIconPostion = sceneIcon;
                ivSceneIcon.setImageResource(CommonData.getSelectedSceneIcon(sceneIcon));
                break;
            case "setSceneDevicePpe":
                // Expects a map holding "position", an index into mDeviceActionInfoList, and
                // "customPPE", the new parameter object. The adapter is then refreshed with the
                // updated list.
                Map ppeMap = (Map) myMessage.getContent();
                int postion = (int) ppeMap.get("position");
                JSONObject jsonObjectPpe = (JSONObject) ppeMap.get("customPPE");
                mDeviceActionInfoList.get(postion).setPpeJsonObj(jsonObjectPpe);
                mDeviceActionListAdapter.refreshDeviceActionList(mDeviceActionInfoList);
                break;
            case "sceneselectDevice":
                List<DeviceActionInfo> deviceActionInfoList = (List<DeviceActionInfo>) myMessage.getContent();
                // The list from the device picker replaces the current one, and a new adapter is
                // built.
                setSceneDeviceList(deviceActionInfoList);
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering before finish stops further messages from reaching a closing activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        finish();
    }
}
