/*
 * Shows a grid of parameter options, each with an icon and a label. Tapping one writes its value
 * into the caller's parameter map under the configured property key and sends the map to the
 * device through IotAPI. On success the highlight moves to that option and the value is reported
 * to the select listener. The highlight lives only in isSelectValue, so every bind compares each
 * item's value, cast to int, against it. A failed send leaves the old highlight as it was. The
 * loading popup is optional; when present it is shown before the request and dismissed in both
 * outcomes.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.MyLoadingPopupView;

import java.util.HashMap;
import java.util.List;

/**
 * 参数选择网格（模式/风速/摆叶）：点击一项即下发到设备，成功后高亮该项。
 * RecyclerView counterpart of HorizontalListViewAdapter, using the same item layout.
 */
public class DeviceParamsAdapter extends RecyclerView.Adapter<DeviceParamsAdapter.MyHolder> {
    private Context mContext;
    private List<CommonDevParamsInfo> mParamsInfoList;
    /**
     * Value of the highlighted entry, compared against each item's value cast to int.
     */
    private int isSelectValue;
    private MyLoadingPopupView mLoadingPopup;

    private String deviceIotId;
    private String ppe;
    /**
     * Owned by the caller and changed in place: each tap puts its value under ppe. Any other
     * entries already in the map are sent along with it.
     */
    private HashMap<String, Object> paramMap;
    private CommonListener selectListener;

    public DeviceParamsAdapter(Context context, List<CommonDevParamsInfo> paramsInfoList, int isSelectValue, MyLoadingPopupView loadingPopup) {
        mContext = context;
        mParamsInfoList = paramsInfoList;
        this.isSelectValue = isSelectValue;
        mLoadingPopup = loadingPopup;
    }

    /**
     * Call this before any tap. ppe is the property key written with the tapped value into
     * paramMap; the listener gets the new int value on success.
     */
    public void setSelectListener(String deviceIotId, String ppe, HashMap<String, Object> paramMap, CommonListener listener) {
        this.deviceIotId = deviceIotId;
        this.ppe = ppe;
        this.paramMap = paramMap;
        this.selectListener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hlv_params, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final CommonDevParamsInfo paramsInfo = mParamsInfoList.get(position);
        holder.tvParam.setText(paramsInfo.getShowName());
        // Both branches set the icon and the text colour because holders are recycled; a reused
        // row would otherwise keep the previous row's look. Example: with isSelectValue 2 and
        // items valued 1, 2 and 3, only the second item gets the selected icon and blue text.
        if ((int) paramsInfo.getValue() == isSelectValue) {
            holder.ivParam.setImageResource(paramsInfo.getIconId_select());
            holder.tvParam.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
        } else {
            holder.ivParam.setImageResource(paramsInfo.getIconId_unselect());
            holder.tvParam.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.black_text));
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured as final so the asynchronous callback below can use the value after
                // this method has returned.
                final int value = (int) paramsInfo.getValue();
                // The map is updated before the request is sent, so it keeps the new value even
                // when the send fails.
                paramMap.put(ppe, value);
                if (mLoadingPopup != null) {
                    mLoadingPopup.show();
                }
                IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
                    @Override
                    public void onSuccess(Object data) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        // The old selected position is not tracked, so the whole list is redrawn;
                        // this removes the highlight from the previous item and adds it to the
                        // tapped one.
                        isSelectValue = value;
                        notifyDataSetChanged();
                        // Called only after the highlight and redraw, with the int value that was
                        // sent.
                        selectListener.onSuccess(value);
                    }

                    @Override
                    public void onFail(Object data) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        // isSelectValue is left unchanged, so the previous option stays
                        // highlighted and only the listener learns of the failure.
                        selectListener.onFail(data);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mParamsInfoList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivParam;
        TextView tvParam;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivParam = itemView.findViewById(R.id.iv_param);
            tvParam = itemView.findViewById(R.id.tv_param);
        }
    }
}
