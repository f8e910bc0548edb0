/*
 * Runs the scene list screen through SceneBiz: it loads the list, turns scenes on or off, runs a
 * scene now or after a delay, and deletes scenes. Each action reports to the caller's
 * CommonListener and shows a toast. A failure toast shows the server's result text unless that
 * text is null or empty. openScene enables a scene, fires it and then switches it off again.
 * runSceneDelay enables a scene, waits one second and saves a one-off timer, and it quietly
 * switches the scene back off if that save fails.
 */
package com.velbeza.slac.func.scene.presenter;

import android.os.Handler;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.sceneconfig.AliSceneInfo;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.scene.model.biz.SceneBiz;
import com.velbeza.slac.func.scene.view.impl.ISceneListView;

import java.util.Calendar;
import java.util.List;

public class SceneListPresenter extends BasePresenter<ISceneListView, Object> {

    SceneBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new SceneBiz(mBindLifecycle);
    }

    public void getSceneList() {
        mBiz.getSceneList(new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                // This is an unchecked cast of the list built by SceneBiz.getScenesDetail.
                List<MySceneInfo> scenes = (List<MySceneInfo>) result;
                if (mView != null) {
                    mView.setSceneList(scenes);
                }
                //没有情景时提示
                if (scenes.size() == 0) {
                    // The empty-list toast does not depend on mView, so it is shown even after the
                    // view has detached.
                    ToastUtil.showShortToast(R.string.scene_toast_no_scene);
                }
            }

            @Override
            public void onFail(Object result) {
                // Falls back to the localized message when the result is null or "". A failure
                // that carries "timeout", for example, is shown as "timeout".
                ToastUtil.showShortToast((result == null || "".equals(result)) ?
                        BaseApplication.getContext().getResources().getString(R.string.scene_toast_get_fail) : result
                        .toString());
            }
        });
    }

    /**
     * Runs a scene once: it enables the scene, fires it, then disables it again. The listener
     * receives the fire result, or the failure of the enable or fire step. The final disable never
     * reports back.
     */
    public void openScene(final MySceneInfo oldMySceneInfo, final CommonListener mListener) {
        mBiz.switchScene(oldMySceneInfo.getSceneId(), true, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                // Marks the caller's object as enabled in place, only after the server has
                // accepted the switch.
                oldMySceneInfo.setEnable(true);
                //按原有情景配置，将mySceneInfo转化为aliSceneInfo
                AliSceneInfo.toAliSceneInfo(oldMySceneInfo);
                // Firing starts only after the enable succeeds. If the enable fails, nothing is
                // fired and no disable is sent.
                fireScene(oldMySceneInfo.getSceneId(), new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        mListener.onSuccess(result);
                        ToastUtil.showShortToast(R.string.schedule_toast_opt_success);
                        // Runs after both a successful and a failed fire, so the scene is switched
                        // off in either case.
                        closeSceneQuiet(oldMySceneInfo.getSceneId(), false);
                    }

                    @Override
                    public void onFail(Object result) {
                        mListener.onFail(result);
                        ToastUtil.showShortToast((result == null || "".equals(result)) ?
                                BaseApplication
                                .getContext().getResources().getString(R.string.schedule_toast_opt_fail) : result
                                .toString());
                        closeSceneQuiet(oldMySceneInfo.getSceneId(), false);
                    }
                });
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
                ToastUtil.showShortToast((result == null || "".equals(result)) ?
                        BaseApplication.getContext().getResources()
                                .getString(R.string.schedule_toast_opt_fail) :
                        result.toString());
            }
        });
    }

    /**
     * Always asks switchScene for false, and its empty listener keeps both outcomes away from the
     * user.
     */
    private void closeSceneQuiet(String sceneId, boolean enable) {
        mBiz.switchScene(sceneId, false, new CommonListener() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * Clears the local enable flag, then asks the server to disable the scene. On success the
     * listener receives the updated MySceneInfo instead of the server result.
     */
    public void closeScene(final MySceneInfo oldMySceneInfo, final CommonListener mListener) {
        oldMySceneInfo.setEnable(false);
        //按原有情景配置，将mySceneInfo转化为aliSceneInfo
        AliSceneInfo.toAliSceneInfo(oldMySceneInfo);
        mBiz.switchScene(oldMySceneInfo.getSceneId(), false, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mListener.onSuccess(oldMySceneInfo);
                ToastUtil.showShortToast(R.string.schedule_toast_opt_success);
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
                ToastUtil.showShortToast((result == null || "".equals(result)) ? BaseApplication
                        .getContext().getResources().getString(R.string.schedule_toast_opt_fail) : result
                        .toString());
            }
        });
    }

    /**
     * Relays SceneBiz.fireScene unchanged and shows no toast. openScene adds the toasts around it.
     */
    public void fireScene(String sceneId, final CommonListener mListener) {
        mBiz.fireScene(sceneId, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mListener.onSuccess(result);
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }
        });
    }

    /**
     * Schedules a one-time run. The scene is marked enabled, given a cron entry at now plus the
     * delay for mySceneOptMode, and saved with modifyScene after the switch.
     */
    public void runSceneDelay(int mySceneOptMode, final MySceneInfo mySceneInfo, final CommonListener mListener) {
        mySceneInfo.setEnable(true);
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over into the hour, day, month and year. At 23:58 on the last day
        // of a month, a 5-minute delay gives 00:03 on the first of the next month, so the date
        // fields must be read after the add.
        calendar.add(Calendar.MINUTE, MySceneInfo.getDelayMinuteNum(mySceneOptMode));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added and January is sent as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        CronInfo cronInfo = new CronInfo();
        // The entry is non-repeating, so the timer is tied to this exact date and minute.
        cronInfo.setRepeat(false);
        cronInfo.setYear(year);
        cronInfo.setMonth(month);
        cronInfo.setDay(day);
        cronInfo.setHour(hour);
        cronInfo.setMinute(minute);
        mySceneInfo.setCronInfo(cronInfo);
        //按原有情景配置，将mySceneInfo转化为aliSceneInfo
        final AliSceneInfo aliSceneInfo = AliSceneInfo.toAliSceneInfo(mySceneInfo);
        mBiz.switchScene(aliSceneInfo.getSceneId(), true, new CommonListener() {
            @Override
            public void onSuccess(Object result) {

                //修改情景
                Handler handler = new Handler();
                // modifyScene is sent 1000 ms after the enable succeeds, not right away.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBiz.modifyScene(aliSceneInfo, new CommonListener() {
                            @Override
                            public void onSuccess(Object result) {
                                mListener.onSuccess(mySceneInfo);
                                ToastUtil.showShortToast(R.string.schedule_toast_opt_success);
                            }

                            @Override
                            public void onFail(Object result) {
                                mListener.onFail(result);
                                ToastUtil.showShortToast((result == null || "".equals(result)) ?
                                        BaseApplication
                                                .getContext().getResources().getString(R.string
                                                .schedule_toast_opt_fail) : result.toString());
                                // If saving the timer fails, the scene that was just enabled is
                                // switched off again.
                                closeSceneQuiet(aliSceneInfo.getSceneId(), false);
                            }
                        });
                    }
                }, 1000);
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
                ToastUtil.showShortToast((result == null || "".equals(result)) ?
                        BaseApplication
                                .getContext().getResources().getString(R.string
                                .schedule_toast_opt_fail) : result.toString());
            }
        });
    }

    public void deleteScene(String sceneId, final CommonListener mListener) {
        mBiz.deleteScene(sceneId, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mListener.onSuccess(result);
                ToastUtil.showShortToast(R.string.scene_toast_delete_success);
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
                ToastUtil.showShortToast((result == null || "".equals(result)) ?
                        BaseApplication.getContext().getResources().getString(R.string.scene_toast_delete_fail) :
                        result.toString());
            }
        });
    }

    /**
     * Pushes an already-loaded list to the view without making a request. Nothing happens once the
     * view has detached.
     */
    public void refreshSceneListData(List<MySceneInfo> mySceneInfos){
        if (mView != null) {
            mView.refreshSceneListData(mySceneInfos);
        }
    }
}
