/*
 * Drives the schedule list screen. It forwards list loading, batch enable or disable and batch
 * delete to ScheduleBiz, passes results to the view or the caller's listener, and shows a toast
 * for each outcome.
 */
package com.velbeza.slac.func.schedule.presenter;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.sceneconfig.AliSceneInfo;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;
import com.velbeza.slac.func.schedule.view.impl.IScheduleListView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListPresenter extends BasePresenter<IScheduleListView, Object> {
    ScheduleBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new ScheduleBiz(mBindLifecycle);
    }

    public void deleteSchedule(final List<MySceneInfo> mySceneInfoList, final CommonListener mListener) {
        // In both outcomes the caller's listener runs before the toast.
        mBiz.deleteScene(mySceneInfoList, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mListener.onSuccess(result);
                ToastUtil.showShortToast(R.string.schedule_toast_delete_success);
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
                ToastUtil.showShortToast(BaseApplication.getContext().getResources().getString(R.string.schedule_toast_delete_fail));
            }
        });
    }

    public void getScheduleList() {
        mBiz.getSceneList(new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                // When no devices are known, getSceneList answers with an empty MySceneInfo list;
                // the cast still succeeds because the list is empty, and the no-schedule toast
                // follows.
                List<GroupSceneInfo> groupSceneInfoList = (List<GroupSceneInfo>) result;
                // mView is null once the view is detached; the toast below is still shown in that
                // case.
                if (mView != null) {
                    mView.setScheduleList(groupSceneInfoList);
                }
                if (groupSceneInfoList.size() == 0) {
                    ToastUtil.showShortToast(R.string.schedule_toast_no_schedule);
                }
            }

            @Override
            public void onFail(Object result) {
                // On failure the view is not updated, so it keeps its previous list.
                ToastUtil.showShortToast(BaseApplication.getContext().getResources().getString(R.string.schedule_toast_getlist_fail));
            }
        });
    }

    public void modifyScene(boolean enable, List<MySceneInfo> oldMySceneInfoList, final CommonListener mListener) {
        List<AliSceneInfo> aliSceneInfoList = new ArrayList<>();
        for (int i = 0; i < oldMySceneInfoList.size(); i++) {
            // Each scene is converted and given the same enable value, so the whole group is
            // switched on or off together through one batch modify.
            AliSceneInfo aliSceneInfo = AliSceneInfo.toAliSceneInfo(oldMySceneInfoList.get(i));
            aliSceneInfo.setEnable(enable);
            aliSceneInfoList.add(aliSceneInfo);
        }

        mBiz.modifyScene(aliSceneInfoList, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mListener.onSuccess(result);
                ToastUtil.showShortToast(R.string.schedule_toast_opt_success);
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
                ToastUtil.showShortToast(BaseApplication.getContext().getResources().getString(R.string.schedule_toast_opt_fail));
            }
        });
    }

    /**
     * Only forwards the given list to an attached view; nothing is fetched.
     */
    public void refreshScheduleListData(List<GroupSceneInfo> groupSceneInfoList) {
        if (mView != null) {
            mView.refreshScheduleListData(groupSceneInfoList);
        }
    }
}
