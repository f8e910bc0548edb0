/*
 * Presenter that lists, deletes and enables or disables the timer scenes of one device through a
 * ScheduleBiz that bindBiz builds. getScheduleList queries by the device's iotId. For two specific
 * product keys it keeps only scenes whose action names the device's internal address, then passes
 * the list to the view if one is attached. Delete and modify pass the result on to the caller's
 * listener, and delete also shows a toast.
 */
package com.velbeza.slac.func.home.presenter;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.view.impl.IScheduleListView;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleListPresenter extends BasePresenter<IScheduleListView, Object> {
    ScheduleBiz mBiz;

    @Override
    protected void bindBiz() {
        // The other methods call mBiz, so they depend on this having run before them.
        mBiz = new ScheduleBiz(mBindLifecycle);
    }

    public void deleteSchedule(String iotId, String sceneId, CommonListener mListener) {
        mBiz.deleteScene(iotId, sceneId, new CommonListener() {
            @Override
            public void onSuccess(Object o) {
                // The caller's listener is told first, then a toast shows; success and failure
                // each use their own string resource.
                mListener.onSuccess(o);
                ToastUtil.showShortToast(R.string.schedule_toast_delete_success);
            }

            @Override
            public void onFail(Object o) {
                mListener.onFail(o);
                ToastUtil.showShortToast(R.string.schedule_toast_delete_fail);
            }
        });
    }

    public void getScheduleList(DeviceInfo deviceInfo) {
        List<String> list = new ArrayList<>();
        // The query takes a list of device ids; here it always holds just this one device.
        list.add(deviceInfo.getIotId());
        mBiz.getScheduleList(list, new CommonListener() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.e("我在这里看风景", "看看看");
                List<MySceneInfo> mlist = (List) o;
                // Only these two product keys are filtered; for any other product the list reaches
                // the view unchanged.
                if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
                    List<MySceneInfo> newlist = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        MySceneInfo mySceneInfo = mlist.get(i);
                        List<AliActionItem> aliActionItems = mySceneInfo.getActions();
                        for (AliActionItem actionItem : aliActionItems) {
                            // Each action's property value is a JSON string whose InternalAddress
                            // field is compared; for example, with device address 3, a scene whose
                            // actions hold addresses 5 and 3 is kept on the second action.
                            String string = (String) actionItem.getPropertyValue();
                            Map<String, Object> objectMap = JsonHandleUtil.stringToJson(string);
                            int InternalAddress = (int) objectMap.get("InternalAddress");
                            if (InternalAddress == deviceInfo.getInternalAddress()) {
                                newlist.add(mySceneInfo);
                                // Stopping at the first match adds a scene once, even if several
                                // of its actions match.
                                break;
                            }
                        }
                    }
                    mlist = newlist;
                }
                // mView can be null when the reply arrives; the list is then dropped.
                if (mView != null) {
                    LogUtil.e("看看看", mlist.toString());
                    mView.setScheduleList(mlist);
                }

            }

            @Override
            public void onFail(Object o) {
                // On failure only a toast shows, so the view keeps whatever list it had.
                ToastUtil.showShortToast(R.string.schedule_toast_getlist_fail);
            }
        });
    }

    public void modifySchedule(String iotId, boolean isChecked, MySceneInfo mySceneInfo, CommonListener mListener) {
        // The given scene object is changed in place before the request, so the caller's copy
        // shows the new state even if the request fails.
        mySceneInfo.setEnable(isChecked);
        mBiz.modifyScene(iotId, mySceneInfo, mListener);
    }
}
