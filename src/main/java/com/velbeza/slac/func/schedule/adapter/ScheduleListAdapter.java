/*
 * Turns each GroupSceneInfo into a row, building its name, its power-on and power-off times and
 * its repeat days from the scenes in the group. Toggling the switch sends every scene of the group
 * to the presenter's modifyScene. The enable flags change on success, and the flag is reverted
 * with a redraw on failure. A tap opens ScheduleModifyActivity with the group. A long press asks
 * for confirmation, then deletes through the presenter, removes the group from the shared list and
 * has the presenter refresh the view with that list.
 */
package com.velbeza.slac.func.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.func.schedule.presenter.ScheduleListPresenter;
import com.velbeza.slac.func.schedule.view.ScheduleModifyActivity;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 组定时列表：每行一个组定时（同名的多台设备的定时场景），显示名称、开关机时间、重复日期和启用开关；
 * 点击进入修改，长按确认后删除
 */
public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list: a deletion removes from it directly, and the same instance is
     * passed back to refreshScheduleListData.
     */
    private List<GroupSceneInfo> mGroupSceneInfoList;
    private ScheduleListPresenter mScheduleListPresenter;

    public ScheduleListAdapter(Context context, List<GroupSceneInfo> groupSceneInfoList, ScheduleListPresenter scheduleListPresenter) {
        this.mContext = context;
        this.mGroupSceneInfoList = groupSceneInfoList;
        this.mScheduleListPresenter = scheduleListPresenter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_list_every, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mGroupSceneInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final GroupSceneInfo groupSceneInfo_this = mGroupSceneInfoList.get(position);
        String sceneName = groupSceneInfo_this.getSceneName();
        // Shows only the text before the first SCENENAME_SPLIT. The name must contain the
        // separator, because indexOf would return -1 and substring would throw.
        holder.tvTimeTimer.setText(sceneName.substring(0, sceneName.indexOf(GroupSceneInfo.SCENENAME_SPLIT)));

        //开机、关机时间：各场景第一个动作的 PowerSwitch 区分
        String openTime = "";
        String closeTime = "";
        List<Integer> weekList = null;
        // Every scene fills openTime when its PowerSwitch is 1, and closeTime otherwise, so a
        // later scene with the same value overwrites an earlier one. The weekList of the last
        // scene is the one used.
        for (MySceneInfo sceneInfo : groupSceneInfo_this.getSceneInfoList()) {
            CronInfo cronInfo = sceneInfo.getCronInfo();
            // Reads PowerSwitch from the JSON of the first action's property value, so every scene
            // in the group needs at least one action.
            int powerSwitch = JsonHandleUtil.stringToJson(String.valueOf(sceneInfo.getActions().get(0).getPropertyValue())).getIntValue("PowerSwitch");
            // For example, hour 7, minute 5 and PowerSwitch 1 give "07:05 " followed by the power
            // label for 1.
            String time = String.format("%02d:%02d %s", cronInfo.getHour(), cronInfo.getMinute(), DeviceStatusInfo_AC.getPowerStrByValue(powerSwitch));
            if (powerSwitch == 1) {
                openTime = time;
            } else {
                closeTime = time;
            }
            weekList = cronInfo.getWeekList();
        }
        // When only one time is set, trim removes the two-space joiner. For example, an open time
        // alone shows without a leading or trailing gap.
        holder.tvSwitchTimer.setText((openTime + "  " + closeTime).trim());

        //日期
        boolean everyOrNever = weekList == null || weekList.size() == 0 || weekList.size() == 7;
        holder.tvEverydayTimer.setVisibility(everyOrNever ? View.VISIBLE : View.GONE);
        // Only exactly seven days reads as every day. A null or empty list reads as never.
        holder.tvEverydayTimer.setText(weekList != null && weekList.size() == 7 ? R.string.schedule_repeat_tv_everyday : R.string.schedule_repeat_tv_never);
        // Day values 1 to 7 map to tvDayTimers[0] to [6]. When everyOrNever is true, the && stops
        // before weekList.contains, so a null list is never dereferenced.
        for (int day = 1; day <= 7; day++) {
            holder.tvDayTimers[day - 1].setVisibility(!everyOrNever && weekList.contains(day) ? View.VISIBLE : View.GONE);
        }

        // The listener is cleared before setChecked. Otherwise, restoring a recycled row's state
        // would fire modifyScene for the wrong group.
        holder.switchTimer.setOnCheckedChangeListener(null);
        holder.switchTimer.setChecked(groupSceneInfo_this.isEnable());
        holder.switchTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // isChecked is final so that both callbacks can use the value the user chose.
                mScheduleListPresenter.modifyScene(isChecked, groupSceneInfo_this.getSceneInfoList(), new CommonListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // Both the group flag and every scene's flag are updated, so a later
                        // modify or edit sends the new state.
                        groupSceneInfo_this.setEnable(isChecked);
                        for (MySceneInfo sceneInfo : groupSceneInfo_this.getSceneInfoList()) {
                            sceneInfo.setEnable(isChecked);
                        }
                    }

                    @Override
                    public void onFail(Object object) {
                        // The model flag is restored and the list redrawn, so the switch shows it.
                        groupSceneInfo_this.setEnable(!isChecked);
                        notifyDataSetChanged();
                    }
                });
            }
        });

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When FastClickUtil.isFastClick reports true, the tap is ignored and no second
                // edit screen is started.
                if (FastClickUtil.isFastClick(false)) {
                    return;
                }
                Intent intent = new Intent(mContext, ScheduleModifyActivity.class);
                // The extra key groupSceneInfo must match the one ScheduleModifyActivity reads.
                intent.putExtra("groupSceneInfo", groupSceneInfo_this);
                mContext.startActivity(intent);
            }
        });

        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Nothing is deleted until the confirm popup's OK is pressed. Cancelling leaves
                // the row as it is.
                new XPopup.Builder(mContext)
                        .asCustom(new MyConfirmPopup(mContext)
                                .setOkListener(BaseApplication.getContext().getResources().getString(R.string.popup_content_delete_schedule), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mScheduleListPresenter.deleteSchedule(groupSceneInfo_this.getSceneInfoList(), new CommonListener() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                // The group is removed from the shared list only
                                                // after the server delete succeeds. On failure the
                                                // list and the row stay unchanged.
                                                mGroupSceneInfoList.remove(groupSceneInfo_this);
                                                mScheduleListPresenter.refreshScheduleListData(mGroupSceneInfoList);
                                            }

                                            @Override
                                            public void onFail(Object object) {
                                            }
                                        });
                                    }
                                })
                        ).show();
                // Returning true consumes the long press, so the click listener does not also open
                // the edit screen.
                return true;
            }
        });
    }

    /**
     * Holds the row's views, with the seven weekday chips in an array indexed from Sunday.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimeTimer;
        TextView tvSwitchTimer;
        Switch switchTimer;
        LinearLayout llItem;
        TextView tvEverydayTimer;
        //周日到周六
        TextView[] tvDayTimers = new TextView[7];

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTimeTimer = itemView.findViewById(R.id.tv_time_timer);
            tvSwitchTimer = itemView.findViewById(R.id.tv_switch_timer);
            switchTimer = itemView.findViewById(R.id.switch_timer);
            llItem = itemView.findViewById(R.id.ll_item);
            tvEverydayTimer = itemView.findViewById(R.id.tv_everyday_timer);
            // The ids are in Sunday-to-Saturday order, so index day - 1 in onBindViewHolder picks
            // the right chip for a day value of 1 to 7.
            int[] dayIds = {R.id.tv_sunday_timer, R.id.tv_monday_timer, R.id.tv_tuesday_timer, R.id.tv_wednesday_timer,
                    R.id.tv_thursday_timer, R.id.tv_friday_timer, R.id.tv_saturday_timer};
            for (int i = 0; i < dayIds.length; i++) {
                tvDayTimers[i] = itemView.findViewById(dayIds[i]);
            }
        }
    }
}
