/*
 * Wraps IotAPI timing-scene calls for the schedule screens. Batch create, modify and delete send
 * one request per scene, and the list queries send one request per device; each batch then merges
 * the replies into a single success or failure on the caller's listener. Each batch keeps its
 * counts in a local map shared by the anonymous callbacks and reports only when successes plus
 * failures reach the number of requests sent. Listing runs in two stages: scenes are fetched per
 * device and filtered on the name marker "single_device_schedule", then passed to
 * getScheduleListDetail, whose flag picks the result type.
 */
package com.velbeza.slac.func.schedule.model.biz;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BaseBiz;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.sceneconfig.AliSceneInfo;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.LogUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleBiz<T> extends BaseBiz {
    public ScheduleBiz(LifecycleTransformer bindLifecycle) {
        super(bindLifecycle);
    }

    public void createScene(final List<AliSceneInfo> sceneInfoList, final CommonListener mListener) {
        // The counts live in a map because the anonymous callbacks can only capture effectively
        // final locals, and the map gives them a shared mutable counter.
        final Map<String, Integer> okNumMap = new HashMap<>();
        okNumMap.put("okNum", 0);
        okNumMap.put("failNum", 0);
        final List<String> sceneIdList = new ArrayList<>();
        // Every request is started before any reply is handled here; with an empty list nothing is
        // sent and mListener is never called.
        for (int i = 0; i < sceneInfoList.size(); i++) {
            AliSceneInfo aliSceneInfo = sceneInfoList.get(i);
            IotAPI.createTimingScene(aliSceneInfo.getIotId(), aliSceneInfo.isEnable(), aliSceneInfo.getName(), aliSceneInfo.getIcon(), null, aliSceneInfo.getTriggers(), null, aliSceneInfo.getActions(), new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    okNumMap.put("okNum", okNumMap.get("okNum") + 1);
                    String sceneId = (String) result;
                    sceneIdList.add(sceneId);
                    // The listener fires once, on whichever reply brings successes plus failures
                    // up to the list size. Example with three scenes where the second fails and
                    // the third succeeds: okNum 2 + failNum 1 = 3, so the localized add-failure
                    // text is reported.
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == sceneInfoList.size()) {
                        if (okNumMap.get("failNum") == 0) {
                            // On full success the caller receives only the scene id from the last
                            // reply.
                            mListener.onSuccess(result);
                        } else {
                            mListener.onFail(BaseApplication.getContext().getResources().getString(R.string.schedule_toast_add_fail));
                        }
                    }
                }

                @Override
                public void onFail(Object result) {
                    okNumMap.put("failNum", okNumMap.get("failNum") + 1);
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == sceneInfoList.size()) {
                        // When a failure is the last reply, that failure's own result is reported
                        // rather than the localized text used when the last reply is a success.
                        mListener.onFail(result);
                    }
                }
            });

        }
    }


    public void modifyScene(final List<AliSceneInfo> sceneInfoList, final CommonListener mListener) {
        final Map<String, Integer> okNumMap = new HashMap<>();
        okNumMap.put("okNum", 0);
        okNumMap.put("failNum", 0);
        for (int i = 0; i < sceneInfoList.size(); i++) {
            AliSceneInfo aliSceneInfo = sceneInfoList.get(i);

            // Each scene is modified on the device named by its own iotId, with its sceneId
            // selecting the scene.
            IotAPI.modifyTimingScene(aliSceneInfo.getIotId(), aliSceneInfo.getSceneId(), aliSceneInfo.isEnable(), aliSceneInfo.getName(), aliSceneInfo.getIcon(), null, aliSceneInfo.getTriggers(), null, aliSceneInfo.getActions(), new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    okNumMap.put("okNum", okNumMap.get("okNum") + 1);
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == sceneInfoList.size()) {
                        if (okNumMap.get("failNum") == 0) {
                            mListener.onSuccess(result);
                        } else {
                            // Unlike createScene, a mixed outcome that ends on a success passes
                            // that success's result to onFail.
                            mListener.onFail(result);
                        }
                    }
                }

                @Override
                public void onFail(Object result) {
                    okNumMap.put("failNum", okNumMap.get("failNum") + 1);
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == sceneInfoList.size()) {
                        mListener.onFail(result);
                    }
                }
            });

        }
    }

    public void deleteScene(final List<MySceneInfo> mySceneInfoList, final CommonListener mListener) {
        final Map<String, Integer> okNumMap = new HashMap<>();
        okNumMap.put("okNum", 0);
        okNumMap.put("failNum", 0);
        for (int i = 0; i < mySceneInfoList.size(); i++) {
            MySceneInfo mySceneInfo = mySceneInfoList.get(i);
            // One delete per scene, with the same counting rule as the batch modify: the last
            // reply's result is passed on in both outcomes.
            IotAPI.deleteTimingScene(mySceneInfo.getIotId(), mySceneInfo.getSceneId(), new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    okNumMap.put("okNum", okNumMap.get("okNum") + 1);
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == mySceneInfoList.size()) {
                        if (okNumMap.get("failNum") == 0) {
                            mListener.onSuccess(result);
                        } else {
                            mListener.onFail(result);
                        }
                    }
                }

                @Override
                public void onFail(Object result) {
                    okNumMap.put("failNum", okNumMap.get("failNum") + 1);
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == mySceneInfoList.size()) {
                        mListener.onFail(result);
                    }
                }
            });
        }
    }

    public void getSceneList(final CommonListener mListener) {
        final Map<String, Integer> okNumMap = new HashMap<>();
        okNumMap.put("okNum", 0);
        okNumMap.put("failNum", 0);
        final Map<String, List<AliSceneInfo>> sceneListMap = new HashMap<>();
        sceneListMap.put("aliSceneInfoList", new ArrayList<AliSceneInfo>());
        // With no known devices the caller gets an empty list at once, without any request.
        if (CommonData.mAllWifiList.size() == 0) {
            mListener.onSuccess(new ArrayList<MySceneInfo>());
            return;
        }
        // The total is re-read from CommonData.mAllWifiList on every reply, so that list must keep
        // its size until all replies are in.
        for (int i = 0; i < CommonData.mAllWifiList.size(); i++) {
            IotAPI.getTimingSceneList(CommonData.mAllWifiList.get(i).getIotId(), new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    okNumMap.put("okNum", okNumMap.get("okNum") + 1);
                    List<AliSceneInfo> aliSceneInfoList = (List<AliSceneInfo>) result;
                    // All replies append to the one list stored under aliSceneInfoList, so scenes
                    // from every device end up together in reply order.
                    List<AliSceneInfo> newAliSceneInfoList = sceneListMap.get("aliSceneInfoList");
                    newAliSceneInfoList.addAll(aliSceneInfoList);
                    sceneListMap.put("aliSceneInfoList", newAliSceneInfoList);
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == CommonData.mAllWifiList.size()) {
                        if (okNumMap.get("failNum") == 0) {
                            List<MySceneInfo> mySceneInfoList = new ArrayList<>();
                            for (int j = 0; j < sceneListMap.get("aliSceneInfoList").size(); j++) {
                                AliSceneInfo aliSceneInfo = sceneListMap.get("aliSceneInfoList").get(j);
                                MySceneInfo mySceneInfo = MySceneInfo.parseAliSceneInfo(aliSceneInfo);
                                // Scenes whose name contains single_device_schedule are left out
                                // here; getScheduleList keeps only those.
                                if (!mySceneInfo.getSceneName().contains("single_device_schedule")) {
                                    mySceneInfoList.add(mySceneInfo);
                                }
                            }

                            if (mySceneInfoList.size() == 0) {
                                mListener.onSuccess(new ArrayList<GroupSceneInfo>());
                            } else {
                                // Flag 0 makes getScheduleListDetail deliver grouped
                                // GroupSceneInfo results.
                                getScheduleListDetail(mySceneInfoList, mListener, 0);
                            }
                        } else {
                            // Reached when an earlier reply failed but the last one succeeded; the
                            // success result is then passed to onFail.
                            mListener.onFail(result);
                        }
                    }

                }

                @Override
                public void onFail(Object result) {
                    okNumMap.put("failNum", okNumMap.get("failNum") + 1);
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == CommonData.mAllWifiList.size()) {
                        mListener.onFail(result);
                    }
                }
            });

        }


    }

    /**
     * @param flag 0 is getScheList   1 is getSingleDeviceSche
     */
    public void getScheduleListDetail(List<MySceneInfo> mySceneInfoList, final CommonListener mListener, final int flag) {
        // The detail fetch is a single call for the whole list; flag both selects how the result
        // is cast and is forwarded to IotAPI.
        IotAPI.getScheduleListDetail(mySceneInfoList, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                if (flag == 0) {
                    List<GroupSceneInfo> groupSceneInfoList = (List<GroupSceneInfo>) result;
                    mListener.onSuccess(groupSceneInfoList);
                } else {
                    List<MySceneInfo> mySceneInfoList = (List<MySceneInfo>) result;
                    mListener.onSuccess(mySceneInfoList);
                }

            }

            @Override
            public void onFail(Object result) {
                // The failure result must not be null, since toString is called on it before it is
                // forwarded.
                LogUtil.e("输出问题", result.toString());
                mListener.onFail(result);
            }
        },flag);
    }

    public void getScheduleList(final List<String> iotIdList, final CommonListener mListener) {

        final List<MySceneInfo> finalMySceneInfoList = new ArrayList<>();

        final Map<String, Integer> okNumMap = new HashMap<>();
        okNumMap.put("okNum", 0);
        okNumMap.put("failNum", 0);
        // An empty id list is answered at once with an empty list.
        if (iotIdList.size() == 0) {
            mListener.onSuccess(new ArrayList<GroupSceneInfo>());
            return;
        }
        for (int i = 0; i < iotIdList.size(); i++) {
            IotAPI.getTimingSceneList(iotIdList.get(i), new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    okNumMap.put("okNum", okNumMap.get("okNum") + 1);
                    List<AliSceneInfo> aliSceneInfoList = (List<AliSceneInfo>) result;

                    // Parsing happens per reply and keeps only single-device schedules, so
                    // finalMySceneInfoList grows as replies arrive.
                    for (int j = 0; j < aliSceneInfoList.size(); j++) {
                        AliSceneInfo aliSceneInfo = aliSceneInfoList.get(j);
                        MySceneInfo mySceneInfo = MySceneInfo.parseAliSceneInfo(aliSceneInfo);
                        if (mySceneInfo.getSceneName().contains("single_device_schedule")) {
                            finalMySceneInfoList.add(mySceneInfo);
                        }
                    }
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == iotIdList.size()) {

                        if (finalMySceneInfoList.size() > 0) {
                            // Flag 1 makes the detail call deliver MySceneInfo objects rather than
                            // groups.
                            getScheduleListDetail(finalMySceneInfoList, mListener,1);
                        } else {
                            mListener.onSuccess(new ArrayList<GroupSceneInfo>());
                        }
                    }

                }

                @Override
                public void onFail(Object result) {
                    okNumMap.put("failNum", okNumMap.get("failNum") + 1);
                    // When the last response is a failure, details are still requested for
                    // whatever was collected instead of reporting the failure; an empty list is
                    // answered with an empty result.
                    if (okNumMap.get("okNum") + okNumMap.get("failNum") == iotIdList.size()) {
                        getScheduleListDetail(finalMySceneInfoList, mListener,1);
                    }
                }
            });

        }


    }



    /**
     * Passes the reply straight through, without the counting used by the batch delete.
     */
    public void deleteScene(String iotId, final String sceneId, final CommonListener mListener) {
        IotAPI.deleteTimingScene(iotId, sceneId, new CommonListener() {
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

    public void modifyScene(String iotId, final MySceneInfo mySceneInfo, final CommonListener mListener) {
        // The log line reads the cron info, so mySceneInfo must carry one.
        LogUtil.e("testScheduleModify", mySceneInfo.getCronInfo().isRepeat() + "");

        AliSceneInfo aliSceneInfo = AliSceneInfo.toAliSceneInfo(mySceneInfo);
        // The scene is addressed with the iotId argument, not with the iotId held in the converted
        // scene.
        IotAPI.modifyTimingScene(iotId, aliSceneInfo.getSceneId(), aliSceneInfo.isEnable(), aliSceneInfo.getName(), aliSceneInfo.getIcon(), null, aliSceneInfo.getTriggers(), null, aliSceneInfo.getActions(), new CommonListener() {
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

    public void unbindWifiScheduleList(String iotId, final CommonListener mListener) {

        // Every scene on the device is fetched and handed to the batch delete, with no filter on
        // the name.
        IotAPI.getTimingSceneList(iotId, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                List<MySceneInfo> mySceneInfoList = new ArrayList<>();
                List<AliSceneInfo> aliSceneInfoList = (List<AliSceneInfo>) result;
                for (int i = 0; i < aliSceneInfoList.size(); i++) {
                    mySceneInfoList.add(MySceneInfo.parseAliSceneInfo(aliSceneInfoList.get(i)));
                }

                if (mySceneInfoList.size() != 0) {
                    deleteScene(mySceneInfoList, mListener);
                } else {
                    // A device with no scenes counts as success, with null as the result.
                    mListener.onSuccess(null);
                }
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }
        });

    }
}
