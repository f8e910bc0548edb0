/*
 * Lists the timed schedules of one device. Each schedule's first action carries a JSON property
 * value, and its cron info gives the time and weekdays. Binding formats the time as HH:MM and
 * shows the power state. When power is on, it also shows the temperature, wind and mode fields
 * that fit the device's type code, then shows either a single repeat label or per-day markers. The
 * enable switch and the long-press delete go through ScheduleListPresenter with callbacks. These
 * update the shared list and post a "changeScheduleOne" MyMessage on the default EventBus. A tap
 * opens ScheduleModifyActivity for the entry.
 */
package com.velbeza.slac.func.home.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.configure.DeviceStatusInfo_Water;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.presenter.ScheduleListPresenter;
import com.velbeza.slac.func.home.view.ScheduleModifyActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * The device's type code picks which fields are shown, and its iotId addresses every presenter
     * call made from a row.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Shared with the caller by reference. A delete removes the entry from the caller's list too,
     * and this same list is the content of each posted message.
     */
    private List<MySceneInfo> mScheduleInfoList;
    private ScheduleListPresenter mScheduleListPresenter;

    /**
     * Swaps the list reference without redrawing, so the caller must notify the adapter
     * afterwards.
     */
    public void setScheduleInfoList(List<MySceneInfo> scheduleInfoList) {
        this.mScheduleInfoList = scheduleInfoList;
    }

    public ScheduleListAdapter(Context context, DeviceInfo deviceInfo, List<MySceneInfo> scheduleInfoList, ScheduleListPresenter scheduleListPresenter) {
        this.mContext = context;

        this.mDeviceInfo = deviceInfo;
        this.mScheduleInfoList = scheduleInfoList;
        this.mScheduleListPresenter = scheduleListPresenter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_list_every,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mScheduleInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final MySceneInfo mySceneInfo_this = mScheduleInfoList.get(position);

        // The first action's property value is turned into a string and parsed as JSON. The code
        // below reads the keys PowerSwitch, TargetTemperature, WindSpeed, WorkMode and Humidness
        // from it.
        JSONObject statusInfoJson = JsonHandleUtil.stringToJson(String.valueOf(((AliActionItem) mySceneInfo_this.getActions().get(0)).getPropertyValue()));

        //时间
        String hour;
        // Hours and minutes under 10 get a leading zero. For example, hour 9 and minute 5 become
        // "09:05", and 14 and 30 stay "14:30".
        int hour_i = mySceneInfo_this.getCronInfo().getHour();
        if (hour_i < 10) {
            hour = "0" + hour_i;
        } else {
            hour = hour_i + "";
        }
        String minute;
        int minute_i = mySceneInfo_this.getCronInfo().getMinute();
        if (minute_i < 10) {
            minute = "0" + minute_i;
        } else {
            minute = minute_i + "";
        }
        holder.tvTimeTimer.setText(hour + ":" + minute);

        //设备状态
        holder.tvSwitchTimer.setText(DeviceStatusInfo_AC.getPowerStrByValue((Integer) statusInfoJson.get("PowerSwitch")));

        // A PowerSwitch of 0 hides all three detail fields. Any other value falls through to the
        // type-code switch.
        if ((int) statusInfoJson.get("PowerSwitch") == 0) {
            holder.tvTempTimer.setVisibility(View.GONE);
            holder.tvWindTimer.setVisibility(View.GONE);
            holder.tvModeTimer.setVisibility(View.GONE);
        } else {
            // Any exception while reading or casting the JSON values is caught here, such as a
            // missing key that unboxes null. The stack trace is printed and the row keeps whatever
            // was set before the failure.
            try {
                // Type codes 4 and 6 show mode and wind. Code 7 does the same, but with a narrower
                // grey-wind rule. Code 5 shows mode and temperature, code 1 shows temperature
                // only, and any other code shows temperature, wind and mode in the air-conditioner
                // format. The listed cases only make views visible and never hide any.
                switch (mDeviceInfo.getTypeCode()) {
                    default:
                        holder.tvTempTimer.setVisibility(View.VISIBLE);
                        holder.tvWindTimer.setVisibility(View.VISIBLE);
                        holder.tvModeTimer.setVisibility(View.VISIBLE);
                        holder.tvTempTimer.setText(statusInfoJson.get("TargetTemperature") + "℃");
                        holder.tvWindTimer.setText(DeviceStatusInfo_AC.getWindNameByValue((Integer) statusInfoJson.get("WindSpeed")));
                        holder.tvModeTimer.setText(DeviceStatusInfo_AC.getModeNameByValueAll((Integer) statusInfoJson.get("WorkMode")));
                        // In work mode 12 the temperature field shows humidity instead. For
                        // example, Humidness 55 shows "55%" in place of the target temperature.
                        if ((Integer) statusInfoJson.get("WorkMode") == 12) {
                            holder.tvTempTimer.setText(statusInfoJson.get("Humidness") + "%");
                        }
                        break;
                    case 4:
                    case 6:
                        holder.tvModeTimer.setVisibility(View.VISIBLE);
                        holder.tvWindTimer.setVisibility(View.VISIBLE);
                        holder.tvModeTimer.setText(DeviceStatusInfo_PAU.getModeNameByValueAll((Integer) statusInfoJson.get("WorkMode")));
                        holder.tvWindTimer.setText(DeviceStatusInfo_PAU.getWindNameByValueAll((Integer) statusInfoJson.get("WindSpeed")));
                        // For codes 4 and 6, the wind text turns grey in brute-force or smart mode
                        // and blue otherwise. For code 7 below, only brute-force mode makes it
                        // grey.
                        if ((Integer) statusInfoJson.get("WorkMode") == DeviceStatusInfo_PAU.MODE_BRUTE_FORCE || (Integer) statusInfoJson.get("WorkMode") == DeviceStatusInfo_PAU.MODE_SMART) {
                            holder.tvWindTimer.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        } else {
                            holder.tvWindTimer.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
                        }
                        break;
                    case 7:
                        holder.tvModeTimer.setVisibility(View.VISIBLE);
                        holder.tvWindTimer.setVisibility(View.VISIBLE);
                        holder.tvModeTimer.setText(DeviceStatusInfo_PAU.getModeNameByValueAll((Integer) statusInfoJson.get("WorkMode")));
                        holder.tvWindTimer.setText(DeviceStatusInfo_PAU.getWindNameByValueAll((Integer) statusInfoJson.get("WindSpeed")));
                        if ((Integer) statusInfoJson.get("WorkMode") == DeviceStatusInfo_PAU.MODE_BRUTE_FORCE) {
                            holder.tvWindTimer.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        } else {
                            holder.tvWindTimer.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
                        }
                        break;
                    case 5:
                        holder.tvModeTimer.setVisibility(View.VISIBLE);
                        // Water devices use their own mode-name table and have no wind field.
                        holder.tvModeTimer.setText(DeviceStatusInfo_Water.getModeNameByValue((Integer)statusInfoJson.get("WorkMode")));
                        holder.tvTempTimer.setVisibility(View.VISIBLE);
                        holder.tvTempTimer.setText(statusInfoJson.get("TargetTemperature") + "℃");
                        break;
                    case 1:
                        holder.tvTempTimer.setVisibility(View.VISIBLE);
                        holder.tvTempTimer.setText(statusInfoJson.get("TargetTemperature") + "℃");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //日期
        List<Integer> weekList = mySceneInfo_this.getCronInfo().getWeekList();
        // Every day label is hidden first so that a recycled row starts clean before the week list
        // is applied.
        holder.tvEverydayTimer.setVisibility(View.GONE);
        holder.tvSundayTimer.setVisibility(View.GONE);
        holder.tvMondayTimer.setVisibility(View.GONE);
        holder.tvTuesdayTimer.setVisibility(View.GONE);
        holder.tvWednesdayTimer.setVisibility(View.GONE);
        holder.tvThursdayTimer.setVisibility(View.GONE);
        holder.tvFridayTimer.setVisibility(View.GONE);
        holder.tvSaturdayTimer.setVisibility(View.GONE);
        // A null list leaves all labels hidden. An empty list shows the "never" text, and seven
        // days show "everyday". Otherwise 1 to 7 map to Sunday to Saturday, so [2, 4, 6] shows
        // Monday, Wednesday and Friday.
        if (weekList != null) {
            if (weekList.size() == 0) {
                holder.tvEverydayTimer.setVisibility(View.VISIBLE);
                holder.tvEverydayTimer.setText(R.string.schedule_repeat_tv_never);
            } else if (weekList.size() == 7) {
                holder.tvEverydayTimer.setVisibility(View.VISIBLE);
                holder.tvEverydayTimer.setText(R.string.schedule_repeat_tv_everyday);
            } else {
                if (weekList.contains(1)) {
                    holder.tvSundayTimer.setVisibility(View.VISIBLE);
                }
                if (weekList.contains(7)) {
                    holder.tvSaturdayTimer.setVisibility(View.VISIBLE);
                }
                if (weekList.contains(6)) {
                    holder.tvFridayTimer.setVisibility(View.VISIBLE);
                }
                if (weekList.contains(5)) {
                    holder.tvThursdayTimer.setVisibility(View.VISIBLE);
                }
                if (weekList.contains(4)) {
                    holder.tvWednesdayTimer.setVisibility(View.VISIBLE);
                }
                if (weekList.contains(3)) {
                    holder.tvTuesdayTimer.setVisibility(View.VISIBLE);
                }
                if (weekList.contains(2)) {
                    holder.tvMondayTimer.setVisibility(View.VISIBLE);
                }
            }
        }


        //设置开关点击事件
        holder.switchTimer.setOnCheckedChangeListener(null);
        // The listener was removed on the previous line, so setting the stored state on a recycled
        // holder doesn't fire modifySchedule.
        holder.switchTimer.setChecked(mySceneInfo_this.isEnable());
        holder.switchTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // The switch has already moved when this runs. The model's enable flag changes
                // only in the presenter's callback.
                mScheduleListPresenter.modifySchedule(mDeviceInfo.getIotId(), isChecked, mySceneInfo_this, new CommonListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // On success the model is brought in line with the switch, and the whole
                        // list is posted so that listeners see the changed entry.
                        mySceneInfo_this.setEnable(isChecked);
                        LogUtil.e("我走着里", mScheduleInfoList.toString());
                        MyMessage message = new MyMessage();
                        message.setType("changeScheduleOne");
                        message.setContent(mScheduleInfoList);
                        EventBus.getDefault().post(message);
                        ToastUtil.showShortToast(R.string.schedule_toast_opt_success);
                    }

                    @Override
                    public void onFail(Object object) {
                        LogUtil.e("我走着里", object.toString());
                        // The model flag is restored and the list redrawn so the switch shows it.
                        mySceneInfo_this.setEnable(!isChecked);
                        notifyDataSetChanged();
                        ToastUtil.showShortToast(R.string.schedule_toast_opt_fail);
                    }
                });
            }
        });

        // A tap passes both the device and the schedule as extras to the edit screen.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScheduleModifyActivity.class);
                intent.putExtra("deviceInfo", mDeviceInfo);
                intent.putExtra("mySceneInfo", mySceneInfo_this);
                mContext.startActivity(intent);
            }
        });

        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<CommonDevParamsInfo> paramsInfoList = new ArrayList<>();
                CommonDevParamsInfo paramsInfo1 = new CommonDevParamsInfo("删除", "0", 0, 0);
                paramsInfoList.add(paramsInfo1);

                // The confirm popup calls deleteSchedule. On success the row is removed and the
                // list is redrawn and posted. On failure nothing changes, so the row stays.
                new XPopup.Builder(mContext)
                        .asCustom(new MyConfirmPopup(mContext)
                                .setOkListener(BaseApplication.getContext().getResources().getString(R.string.popup_content_delete_schedule), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mScheduleListPresenter.deleteSchedule(mDeviceInfo.getIotId(), mySceneInfo_this.getSceneId(), new CommonListener() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                // The captured object is removed rather than a
                                                // position, so the right entry goes even if earlier
                                                // deletions shifted positions after binding.
                                                mScheduleInfoList.remove(mySceneInfo_this);
                                                notifyDataSetChanged();
                                                MyMessage message = new MyMessage();
                                                message.setType("changeScheduleOne");
                                                LogUtil.e("我走这里", mScheduleInfoList.toString());
                                                message.setContent(mScheduleInfoList);
                                                EventBus.getDefault().post(message);
                                            }

                                            @Override
                                            public void onFail(Object object) {

                                            }
                                        });
                                    }
                                })
                        ).show();
                // Returning true consumes the long press, so the tap listener doesn't also open
                // the edit screen.
                return true;
            }
        });
    }

    /**
     * Holds the views of one schedule row: time, power text, enable switch, repeat labels and the
     * three detail fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_switch_timer)
        TextView tvSwitchTimer;
        @BindView(R.id.tv_time_timer)
        TextView tvTimeTimer;
        @BindView(R.id.switch_timer)
        Switch switchTimer;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        @BindView(R.id.tv_everyday_timer)
        TextView tvEverydayTimer;
        @BindView(R.id.tv_sunday_timer)
        TextView tvSundayTimer;
        @BindView(R.id.tv_monday_timer)
        TextView tvMondayTimer;
        @BindView(R.id.tv_tuesday_timer)
        TextView tvTuesdayTimer;
        @BindView(R.id.tv_wednesday_timer)
        TextView tvWednesdayTimer;
        @BindView(R.id.tv_thursday_timer)
        TextView tvThursdayTimer;
        @BindView(R.id.tv_friday_timer)
        TextView tvFridayTimer;
        @BindView(R.id.tv_saturday_timer)
        TextView tvSaturdayTimer;

        @BindView(R.id.tv_temp_timer)
        TextView tvTempTimer;
        @BindView(R.id.tv_wind_timer)
        TextView tvWindTimer;
        @BindView(R.id.tv_mode_timer)
        TextView tvModeTimer;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from the inflated row.
            ButterKnife.bind(this,itemView);

        }
    }
}
