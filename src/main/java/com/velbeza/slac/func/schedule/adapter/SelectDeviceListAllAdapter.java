/*
 * Shows one expandable row per device group in a RecyclerView, and each row holds a nested list
 * driven by a ControlAllDeviceListAdapter. The adapter also gathers the devices picked in those
 * nested lists. Binding a row of type 0, 1 or 2 replaces the matching inner-adapter field, so each
 * field refers to the adapter last bound for that type. The getters read selections back from the
 * inner adapters. getSelectDevicesByType also stores the selections in mSelectDevices and forces a
 * rebind, which re-applies them to the freshly created inner adapters.
 */
package com.velbeza.slac.func.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeza.slac.R;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.func.home.adapter.ControlAllDeviceListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDeviceListAllAdapter extends RecyclerView.Adapter<SelectDeviceListAllAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Row data: each map must hold an Integer under "deviceType" and a List<DeviceInfo> under
     * "deviceList". onBindViewHolder casts both, so a missing "deviceType" fails when it is
     * unboxed.
     */
    List<Map<String, Object>> mDevicesMap = new ArrayList<>();


    /**
     * Inner adapters for types 0, 1 and 2. Each stays null until a row of that type has been
     * bound, and the getters skip or leave empty any group whose adapter is null.
     */
    ControlAllDeviceListAdapter mDeviceListAdapter_AC;
    ControlAllDeviceListAdapter mDeviceListAdapter_HP;
    ControlAllDeviceListAdapter mDeviceListAdapter_PAU;

    /**
     * Last stored selection per type, in the same map shape as mDevicesMap; it is re-applied to
     * the inner adapters on every bind.
     */
    List<Map<String, Object>> mSelectDevices = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later changes to it appear after a notify call.
     */
    public SelectDeviceListAllAdapter(Context context, List<Map<String, Object>> data) {
        mContext = context;
        mDevicesMap = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list_all_schedule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Map<String, Object> map = mDevicesMap.get(position);
        int deviceType = (int) map.get("deviceType");
        List<DeviceInfo> deviceList = (List<DeviceInfo>) map.get("deviceList");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        holder.rvDeviceList.setLayoutManager(layoutManager);

        holder.rvDeviceList.setTag(position);
        holder.rlDevicetypeInfo.setTag(position);
        holder.ivActivated.setTag(position);

        // The type code picks the icon, name and inner adapter: 0 is AC, 1 is HP and 2 is PAU. Any
        // other value leaves the holder's icon, name and nested adapter untouched.
        switch (deviceType) {
            case 0:
                holder.ivDeviceType.setImageResource(R.drawable.icon_device_ac);
                holder.tvDevicetypeName.setText(R.string.devicename_ac);
                mDeviceListAdapter_AC = new ControlAllDeviceListAdapter(mContext, deviceList);
                holder.rvDeviceList.setAdapter(mDeviceListAdapter_AC);
                break;
            case 1:
                holder.ivDeviceType.setImageResource(R.drawable.icon_device_hp);
                holder.tvDevicetypeName.setText(R.string.devicename_hp);
                mDeviceListAdapter_HP = new ControlAllDeviceListAdapter(mContext, deviceList);
                holder.rvDeviceList.setAdapter(mDeviceListAdapter_HP);
                break;
            case 2:
                holder.ivDeviceType.setImageResource(R.drawable.icon_device_pau);
                holder.tvDevicetypeName.setText(R.string.devicename_pau);
                mDeviceListAdapter_PAU = new ControlAllDeviceListAdapter(mContext, deviceList);
                holder.rvDeviceList.setAdapter(mDeviceListAdapter_PAU);
                break;
            default:
                break;
        }
        // Pushes the stored selections into whichever inner adapters exist, and skips an entry
        // whose type has not been bound yet. Since every bind runs this loop, a type's selection
        // reaches its new adapter when that row binds. For example, with entries for types 0 and 2
        // and only the AC row bound so far, only the AC adapter gets a selection.
        for (int i = 0; i < mSelectDevices.size(); i++) {
            Map<String, Object> s_map = mSelectDevices.get(i);
            // equals(0) compares against a boxed Integer, so the stored type must be an Integer,
            // not a Long or a String, to match.
            if (s_map.get("deviceType").equals(0) && mDeviceListAdapter_AC != null) {
                mDeviceListAdapter_AC.setmSelectDeviceList((List<DeviceInfo>) s_map.get("deviceList"));
            } else if (s_map.get("deviceType").equals(1) && mDeviceListAdapter_HP != null) {
                mDeviceListAdapter_HP.setmSelectDeviceList((List<DeviceInfo>) s_map.get("deviceList"));
            } else if (s_map.get("deviceType").equals(2) && mDeviceListAdapter_PAU != null) {
                mDeviceListAdapter_PAU.setmSelectDeviceList((List<DeviceInfo>) s_map.get("deviceList"));
            }
        }

        // Tapping the header toggles the nested list and the divider together and swaps the arrow
        // icon. This state lives only in the views, so a recycled holder keeps whatever visibility
        // it last had.
        holder.rlDevicetypeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.rvDeviceList.getVisibility() == View.GONE) {
                    holder.rvDeviceList.setVisibility(View.VISIBLE);
                    holder.viewDivider.setVisibility(View.VISIBLE);
                    holder.ivActivated.setImageResource(R.drawable.icon_arrow_down);
                } else {
                    holder.rvDeviceList.setVisibility(View.GONE);
                    holder.viewDivider.setVisibility(View.GONE);
                    holder.ivActivated.setImageResource(R.drawable.icon_arrow_right);
                }
            }
        });

    }

    /**
     * Collects each existing inner adapter's current selection in AC, HP, PAU order, one map per
     * adapter. For example, if only the AC and PAU rows have been bound, the result holds maps for
     * types 0 and 2. Storing the result through setSelectDevices also triggers a full rebind.
     */
    public List<Map<String, Object>> getSelectDevicesByType() {
        List<Map<String, Object>> list = new ArrayList<>();
        if (mDeviceListAdapter_AC != null) {
            Map<String, Object> map_ac = new HashMap<>();
            map_ac.put("deviceType", 0);
            map_ac.put("deviceList", mDeviceListAdapter_AC.getSelectDeviceList());
            list.add(map_ac);
        }
        if (mDeviceListAdapter_HP != null) {
            Map<String, Object> map_hp = new HashMap<>();
            map_hp.put("deviceType", 1);
            map_hp.put("deviceList", mDeviceListAdapter_HP.getSelectDeviceList());
            list.add(map_hp);
        }

        if (mDeviceListAdapter_PAU != null) {
            Map<String, Object> map_pau = new HashMap<>();
            map_pau.put("deviceType", 2);
            map_pau.put("deviceList", mDeviceListAdapter_PAU.getSelectDeviceList());
            list.add(map_pau);
        }
        setSelectDevices(list);
        return list;
    }

    /**
     * Collections.copy needs a destination at least as long as its source, so the cleared list is
     * first padded with empty placeholder maps and then overwritten slot by slot. The maps
     * themselves are shared with the caller. notifyDataSetChanged then rebinds every row and
     * builds new inner adapters that receive these selections.
     */
    public void setSelectDevices(List<Map<String, Object>> selectDevices) {
        this.mSelectDevices.clear();
        List<Map<String, Object>> newList = new ArrayList<>();
        for (int i = 0; i < selectDevices.size(); i++) {
            Map<String, Object> map = new HashMap();
            newList.add(map);
        }
        this.mSelectDevices.addAll(newList);
        Collections.copy(this.mSelectDevices, selectDevices);

        notifyDataSetChanged();
    }

    /**
     * Regroups the selection by detailed type rather than by row. HP devices with type code 1 go
     * under deviceType 1 and code 5 under deviceType 3, every other HP device joins the AC devices
     * under deviceType 0, and PAU stays deviceType 2. The output order is 1, 3, 0, 2. The maps for
     * 1 and 3 appear only when the HP adapter exists, but the type 0 map is always added, possibly
     * with an empty list.
     */
    public List<Map<String, Object>> getSelectDevicesByDetailType() {
        List<Map<String, Object>> list = new ArrayList<>();
        List<DeviceInfo> list_type0 = new ArrayList<>();
        Map<String, Object> map_ac = new HashMap<>();
        map_ac.put("deviceType", 0);
        if (mDeviceListAdapter_AC != null) {
            list_type0.addAll(mDeviceListAdapter_AC.getSelectDeviceList());
        }
        if (mDeviceListAdapter_HP != null) {
            List<DeviceInfo> list_type1 = new ArrayList<>();
            List<DeviceInfo> list_type5 = new ArrayList<>();
            Map<String, Object> map_hp_1 = new HashMap<>();
            Map<String, Object> map_hp_5 = new HashMap<>();
            // HP devices are split by type code: 1 and 5 get their own groups, the rest join type 0
            for (int i = 0; i < mDeviceListAdapter_HP.getSelectDeviceList().size(); i++) {
                DeviceInfo deviceInfo = mDeviceListAdapter_HP.getSelectDeviceList().get(i);
                // For example, HP selections with codes 1, 5 and 2 give one device each under
                // deviceType 1, deviceType 3 and deviceType 0.
                if (deviceInfo.getTypeCode() == 1) {
                    list_type1.add(deviceInfo);
                } else if (deviceInfo.getTypeCode() == 5) {
                    list_type5.add(deviceInfo);
                } else {
                    list_type0.add(deviceInfo);
                }
            }
            map_hp_1.put("deviceType", 1);
            map_hp_1.put("deviceList", list_type1);
            list.add(map_hp_1);
            // Type code 5 is reported under deviceType 3, not 5.
            map_hp_5.put("deviceType", 3);
            map_hp_5.put("deviceList", list_type5);
            list.add(map_hp_5);
        }
        // Set after the HP loop, so the type 0 list holds the AC devices followed by the
        // reassigned HP devices.
        map_ac.put("deviceList", list_type0);
        LogUtil.e("testScheduleModify---4", list_type0.size() + "");
        list.add(map_ac);

        if (mDeviceListAdapter_PAU != null) {
            Map<String, Object> map_pau = new HashMap<>();
            map_pau.put("deviceType", 2);
            map_pau.put("deviceList", mDeviceListAdapter_PAU.getSelectDeviceList());
            list.add(map_pau);
        }

        return list;
    }

    @Override
    public int getItemCount() {
        // One row per group map, not per device.
        return mDevicesMap.size();
    }


    /**
     * Holds one group row; the generated binding fills its fields when the constructor calls
     * ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_devicetype_info)
        RelativeLayout rlDevicetypeInfo;
        @BindView(R.id.iv_device_type)
        ImageView ivDeviceType;
        @BindView(R.id.view_divider)
        View viewDivider;
        @BindView(R.id.tv_devicetype_name)
        TextView tvDevicetypeName;
        @BindView(R.id.iv_activated)
        ImageView ivActivated;
        @BindView(R.id.rv_device_list)
        RecyclerView rvDeviceList;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
