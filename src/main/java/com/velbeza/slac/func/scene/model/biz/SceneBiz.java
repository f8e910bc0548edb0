/*
 * Wraps the IotAPI scene calls used by the scene presenters: create, switch on or off, modify,
 * delete, fire and list. Each method takes its values from an AliSceneInfo or from plain ids,
 * calls the matching IotAPI method and passes onSuccess and onFail unchanged to the caller's
 * listener. Loading the list takes two chained requests. getSceneList fetches the summaries and
 * drops the single-device schedule scenes. It then hands the remaining ids to getScenesDetail, and
 * the caller receives that batch result.
 */
package com.velbeza.slac.func.scene.model.biz;

import com.velbeza.slac.base.BaseBiz;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.sceneconfig.AliSceneInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 情景相关业务层
 */
public class SceneBiz<T> extends BaseBiz {

    public SceneBiz(LifecycleTransformer mBindLifecycle) {
        super(mBindLifecycle);
    }

    public void createScene(AliSceneInfo aliSceneInfo, final CommonListener mListener) {
        // Sends the enable flag, name, icon, triggers and actions of the AliSceneInfo, with no
        // scene id. Two of the API arguments are always null here.
        IotAPI.createScene(aliSceneInfo.isEnable(), aliSceneInfo.getName(), aliSceneInfo.getIcon(),
                null, aliSceneInfo.getTriggers(), null, aliSceneInfo.getActions(), new CommonListener() {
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

    public void switchScene(String scene, boolean enable, final CommonListener mListener) {
        // Passes the id and the target state straight through. Presenters use it with true to turn
        // a scene on and with false to turn it off.
        IotAPI.switchScene(scene, enable, new CommonListener() {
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

    public void modifyScene(final AliSceneInfo aliSceneInfo, final CommonListener mListener) {
        // Sends the same fields as createScene, with getSceneId() added as the first argument to
        // choose which scene is overwritten.
        IotAPI.modifyScene(aliSceneInfo.getSceneId(), aliSceneInfo.isEnable(), aliSceneInfo.getName(),
                aliSceneInfo.getIcon(), null, aliSceneInfo.getTriggers(), null,
                aliSceneInfo.getActions(), new CommonListener() {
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

    public void deleteScene(final String sceneId, final CommonListener mListener) {
        IotAPI.deleteScene(sceneId, new CommonListener() {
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

    public void fireScene(String sceneId, final CommonListener mListener) {
        // Asks the server to run the scene's actions now. The result or failure reaches the
        // listener exactly as received.
        IotAPI.fireScene(sceneId, new CommonListener() {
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

    public void getSceneList(final CommonListener mListener) {
        // The single entry under "aliSceneInfoList" starts empty so that the success callback can
        // append the fetched scenes to it.
        final Map<String, List<AliSceneInfo>> sceneListMap = new HashMap<>();
        sceneListMap.put("aliSceneInfoList", new ArrayList<AliSceneInfo>());
        IotAPI.getSceneList(new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                // This is an unchecked cast. The callback must deliver a List<AliSceneInfo>, or a
                // ClassCastException is thrown inside the callback.
                List<AliSceneInfo> tmpAliSceneInfoList = (List<AliSceneInfo>) result;
                List<AliSceneInfo> list = sceneListMap.get("aliSceneInfoList");
                list.addAll(tmpAliSceneInfoList);
                sceneListMap.put("aliSceneInfoList", list);
                List<MySceneInfo> myScenenInfos = new ArrayList<>();
                for (int i = 0; i < sceneListMap.get("aliSceneInfoList").size(); i++) {
                    // Each summary is converted before the filter because the test reads
                    // getSceneName(). A name containing "single_device_schedule" is left out, and
                    // every other name is kept.
                    MySceneInfo mySceneInfo = MySceneInfo.parseAliSceneInfo(sceneListMap.get("aliSceneInfoList").get(i));
                    //过滤单个设备定时任务的情景
                    if (!mySceneInfo.getSceneName().contains("single_device_schedule")) {
                        myScenenInfos.add(mySceneInfo);
                    }
                }
                // The caller's listener is not called here. It is reached only through
                // getScenesDetail, so a success means both requests succeeded, and a failure of
                // either request reaches onFail.
                getScenesDetail(myScenenInfos, mListener, 0);
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }
        });
    }

    /**
     * Collects the ids in list order and fetches the full records in one batch request. It
     * converts each returned AliSceneInfo to a MySceneInfo and gives the new list to the listener,
     * with one entry per record in the order the server returned them.
     */
    public void getScenesDetail(List<MySceneInfo> mySceneInfoList, final CommonListener mListener, final int flag) {
        List<String> sceneId = new ArrayList<>();
        for (MySceneInfo mySceneInfo : mySceneInfoList) {
            sceneId.add(mySceneInfo.getSceneId());
        }
        IotAPI.getSceneBatch(sceneId, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                List<AliSceneInfo> scenes = (List<AliSceneInfo>) result;
                List<MySceneInfo> mySceneInfos = new ArrayList<>();
                for (int i = 0; i < scenes.size(); i++) {
                    MySceneInfo mySceneInfo = MySceneInfo.parseAliSceneInfo(scenes.get(i));
                    mySceneInfos.add(mySceneInfo);
                }
                mListener.onSuccess(mySceneInfos);
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }
        });
    }
}
