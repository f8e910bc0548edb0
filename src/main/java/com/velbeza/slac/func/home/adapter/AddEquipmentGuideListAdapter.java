/*
 * A RecyclerView adapter over a list of AddEquipmentsBean. Each row inflates
 * item_add_equipment_guide, shows the bean's name and loads its image with Glide, and a click
 * passes the bean's deviceType to the single registered listener. The list is held by reference,
 * so changes to it appear only after the caller notifies the adapter.
 */
package com.velbeza.slac.func.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velbeza.slac.R;
import com.velbeza.slac.func.home.model.biz.AddEquipmentsBean;

import java.util.List;

/**
 * 添加设备界面的产品网格：图片 + 名称，点击回传该产品的 deviceType
 */
public class AddEquipmentGuideListAdapter extends RecyclerView.Adapter<AddEquipmentGuideListAdapter.MyHolder> {
    /**
     * Held as given; a null list shows no items.
     */
    private List<AddEquipmentsBean> mList;
    /**
     * Used for inflating and as Glide's lifecycle owner, so image loads follow the activity's
     * lifecycle.
     */
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String deviceType);
    }

    public AddEquipmentGuideListAdapter(List<AddEquipmentsBean> list, Activity activity) {
        mList = list;
        mActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the item's layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_add_equipment_guide, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The bean is final so that the click handler, created anew on each bind, reports the item
        // bound to this holder at that time.
        final AddEquipmentsBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        // Glide replaces any earlier request on the recycled image view, so a fast scroll does not
        // leave an old picture in place.
        Glide.with(mActivity).load(bean.getImg()).into(holder.ivImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still works; if
                // none is set, clicks do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean.getDeviceType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mList == null ? 0 : mList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
