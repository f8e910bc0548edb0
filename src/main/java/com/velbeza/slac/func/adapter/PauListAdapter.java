/*
 * Adapts a list of DeviceInfo entries to list rows that show each device's nickname, with the
 * selected entry highlighted. getView reuses recycled rows through a ViewHolder stored as the
 * row's tag. It then restyles every field on each call, so a recycled row never keeps the previous
 * item's look. The adapter holds the caller's list reference rather than a copy, and setDeviceList
 * swaps that reference without notifying the view, so callers need notifyDataSetChanged for the
 * list to refresh.
 */
package com.velbeza.slac.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class PauListAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced in the constructor; if pau_all is null, getCount throws a
     * NullPointerException.
     */
    private List<DeviceInfo> mPauList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public PauListAdapter(Context mContext, List<DeviceInfo> pau_all) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);

        mPauList = pau_all;
    }

    public void setDeviceList(List<DeviceInfo> pau_all) {
        mPauList = pau_all;
    }

    @Override
    public int getCount() {
        return mPauList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPauList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates the layout and looks up child views only for new rows; recycled rows take their
        // holder from the tag. Because the layout is inflated with a null parent, the root's
        // layout parameters from XML are not applied.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pau_list, null);

            holder.llItem = convertView.findViewById(R.id.ll_item);
            holder.rlDev = convertView.findViewById(R.id.rl_dev);
            holder.ivDevIcon = convertView.findViewById(R.id.iv_dev_icon);
            holder.tvDevName = convertView.findViewById(R.id.tv_dev_name);
            holder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeviceInfo pauInfo_this = mPauList.get(position);


        holder.tvDevName.setText(pauInfo_this.getNickName());

        // Both branches set the background, icon, text and text colour and the arrow visibility,
        // because a recycled row may still carry the other state. INVISIBLE keeps the arrow's
        // space, so the text does not shift between states.
        if (pauInfo_this.isSelected()) {
            holder.rlDev.setBackgroundResource(R.drawable.bg_item_paulist_select);
            holder.ivDevIcon.setImageResource(R.drawable.icon_dev_pau_select);
            holder.tvDevName.setText(pauInfo_this.getNickName());
            holder.tvDevName.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.white));
            holder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            holder.rlDev.setBackgroundResource(R.drawable.bg_item_paulist_normal);
            holder.ivDevIcon.setImageResource(R.drawable.icon_dev_pau_normal);
            holder.tvDevName.setText(pauInfo_this.getNickName());
            holder.tvDevName.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_dark));
            holder.ivArrow.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public final class ViewHolder {
        LinearLayout llItem;
        RelativeLayout rlDev;
        ImageView ivDevIcon;
        TextView tvDevName;
        ImageView ivArrow;
    }
}
