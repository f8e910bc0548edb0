/*
 * Lists scenes from a MySceneInfo list, each row showing an icon, the name cut before the "@#$%"
 * marker and an on/off switch. Tapping a row opens SceneModifyActivity with the scene. Toggling
 * the switch asks SceneListPresenter to open, delay-run or close the scene, and a long press
 * offers deletion behind a confirm popup. Each successful call updates the item in place and hands
 * the whole list back through refreshSceneListData. A failed toggle flips the switch back without
 * sending a reverse request.
 */
package com.velbeza.slac.func.scene.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.func.scene.presenter.SceneListPresenter;
import com.velbeza.slac.func.scene.view.SceneModifyActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListAdapter extends RecyclerView.Adapter<SceneListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The empty list here is always replaced by the constructor argument, which is kept by
     * reference, so removals below also change the caller's list.
     */
    private List<MySceneInfo> mMySceneInfoList = new ArrayList<>();
    private SceneListPresenter mSceneListPresenter;


    public SceneListAdapter(Context context, List<MySceneInfo> sceneInfoList, SceneListPresenter sceneListPresenter) {
        this.mContext = context;
        this.mMySceneInfoList = sceneInfoList;
        this.mSceneListPresenter = sceneListPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scene_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Scene names must contain "@#$%"; with no marker, indexOf gives -1 and the substring call
        // for the displayed name throws.
        final MySceneInfo mySceneInfo_this = mMySceneInfoList.get(position);
        // getSceneIcon is used as an index into CommonData's selected icons, the same way the icon
        // adapter indexes them by position.
        holder.ivSceneIcon.setImageResource(CommonData.getSelectedSceneIcon(mySceneInfo_this.getSceneIcon()));
        //截取场景名称(比如:scenetest@#$%1,截取scenetest)
        holder.tvSceneName.setText(mySceneInfo_this.getSceneName().substring(0,mySceneInfo_this.getSceneName().indexOf("@#$%")));
        //跳转到场景修改页面
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!FastClickUtil.isFastClick(false)){
                    Intent toSceneModifyActivityIntent = new Intent(mContext, SceneModifyActivity.class);
                    toSceneModifyActivityIntent.putExtra("mySceneInfo",mySceneInfo_this);
                    mContext.startActivity(toSceneModifyActivityIntent);
                }
            }
        });
        // This map is a mutable flag the anonymous listeners can share. true means the next switch
        // change came from the user and should send a request. false means the change is a
        // rollback made by code and must be skipped.
        final Map isToOpt = new HashMap();
        isToOpt.put("isToOpt",false);
        //复用的开关上仍挂着旧的监听,先移除以免赋值时触发旧场景的操作
        holder.switchScene.setOnCheckedChangeListener(null);
        //赋值开关状态
        holder.switchScene.setChecked(mySceneInfo_this.isEnable());
        //回调后再监听状态改变函数
        isToOpt.put("isToOpt",true);
        holder.switchScene.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                if((boolean)isToOpt.get("isToOpt")) {
                    if (isChecked) {
                        // The delay is the last character of the name parsed as a number:
                        // "scenetest@#$%1" gives 1 and goes to runSceneDelay, while a trailing 0
                        // opens at once. Only one digit is read, so delays are 0 to 9, and a
                        // non-digit ending throws NumberFormatException.
                        int sceneDelayTime = Integer.parseInt(mySceneInfo_this.getSceneName().substring(mySceneInfo_this.getSceneName().length()-1));
                        //场景编号为0则无延时直接开启场景,否则进行场景延时
                        if(sceneDelayTime==0){
                            mSceneListPresenter.openScene(mySceneInfo_this, new CommonListener() {
                                @Override
                                public void onSuccess(Object obj) {
                                    mySceneInfo_this.setEnable(isChecked);
                                    mSceneListPresenter.refreshSceneListData(mMySceneInfoList);
                                }

                                @Override
                                public void onFail(Object fail) {
                                    // The flag is cleared before setChecked because the rollback
                                    // re-fires this listener. That call then skips the request and
                                    // rearms the flag; cleared any later, the rollback would send
                                    // the opposite command.
                                    isToOpt.put("isToOpt",false);
                                    mySceneInfo_this.setEnable(!isChecked);
                                    holder.switchScene.setChecked(!isChecked);
                                }
                            });
                        }else{
                            mSceneListPresenter.runSceneDelay(sceneDelayTime, mySceneInfo_this, new CommonListener() {
                                @Override
                                public void onSuccess(Object obj) {
                                    // The delayed-run response carries a MySceneInfo whose cron
                                    // info is copied onto the list item before the rows are
                                    // redrawn.
                                    MySceneInfo mySceneInfo_new = (MySceneInfo)obj;
                                    mySceneInfo_this.setEnable(isChecked);
                                    mySceneInfo_this.setCronInfo(mySceneInfo_new.getCronInfo());
                                    notifyDataSetChanged();
                                    mSceneListPresenter.refreshSceneListData(mMySceneInfoList);
                                }

                                @Override
                                public void onFail(Object fail) {
                                    isToOpt.put("isToOpt",false);
                                    mySceneInfo_this.setEnable(!isChecked);
                                    holder.switchScene.setChecked(!isChecked);
                                }
                            });
                        }
                    } else {
                        // Turning the switch off closes the scene whatever its delay digit, and
                        // success redraws every row.
                        mSceneListPresenter.closeScene(mySceneInfo_this, new CommonListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                mySceneInfo_this.setEnable(isChecked);
                                notifyDataSetChanged();
                                mSceneListPresenter.refreshSceneListData(mMySceneInfoList);
                            }

                            @Override
                            public void onFail(Object fail) {
                                isToOpt.put("isToOpt",false);
                                mySceneInfo_this.setEnable(!isChecked);
                                holder.switchScene.setChecked(!isChecked);
                            }
                        });
                    }
                }else{
                    // This call was the rollback's own setChecked; rearming here makes the next
                    // user toggle send a request again.
                    isToOpt.put("isToOpt",true);
                }
            }
        });

        //长按删除参数选择列表
        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                List<CommonDevParamsInfo> deleteOption_list = new ArrayList<>();
                //删除
                deleteOption_list.add(new CommonDevParamsInfo("删除", "0", 0, 0));

                // Confirming the popup deletes by scene id. On success the item is removed from
                // the shared list and the list is refreshed; on failure nothing changes.
                new XPopup.Builder(mContext).asCustom(new MyConfirmPopup(mContext).setOkListener(BaseApplication.getContext().getResources().getString(R.string.popup_content_delete_scene), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSceneListPresenter.deleteScene(mySceneInfo_this.getSceneId(), new CommonListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                // remove(Object) drops the first element equal to this scene, not
                                // the row's captured position.
                                mMySceneInfoList.remove(mySceneInfo_this);
                                mSceneListPresenter.refreshSceneListData(mMySceneInfoList);
                            }

                            @Override
                            public void onFail(Object fail) {
                            }
                        });
                    }
                })).show();
                // Returning true consumes the long press, so the row's click listener does not
                // also open the modify screen.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMySceneInfoList.size();
    }

    /**
     * The fields are filled by ButterKnife.bind through SceneListAdapter$ViewHolder_ViewBinding
     * and must match ids in item_scene_list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_scene_icon)
        ImageView ivSceneIcon;
        @BindView(R.id.tv_scene_name)
        TextView tvSceneName;
        @BindView(R.id.switch_scene)
        Switch switchScene;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
