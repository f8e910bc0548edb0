/*
 * Shows scene icons from a list of drawable resource ids and tracks one selected position. Binding
 * draws each row's default icon, and the row at the selected position gets the selected variant
 * from CommonData instead. A tap records the new position, reports it through the listener's onOk
 * and marks the tapped row as selected. setSelectIconPosition lets the caller set the selection
 * and redraw every row.
 */
package com.velbeza.slac.func.scene.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeza.slac.R;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.utils.MyClickListener;

import java.util.List;

public class SceneIconListAdapter extends RecyclerView.Adapter<SceneIconListAdapter.MyHolder> {

    private List<Integer> mIconList;
    private MyClickListener mListener;
    /**
     * Index into mIconList of the highlighted icon; it starts at 0, so the first icon shows as
     * selected until something changes it.
     */
    private int mNowIconPosition = 0;

    public SceneIconListAdapter(List<Integer> tagList, MyClickListener myClickListener) {
        this.mIconList = tagList;
        this.mListener = myClickListener;
    }

    public void setSelectIconPosition(int position) {
        mNowIconPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scene_icon_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, final int position) {
        int defaultIconRes = mIconList.get(position);
        myHolder.imvTagIcon.setImageResource(defaultIconRes);
        if(mNowIconPosition == position) {
            // The selected image is looked up in CommonData by position, not by the resource id
            // stored in the list.
            myHolder.imvTagIcon.setImageResource(CommonData.getSelectedSceneIcon(mNowIconPosition));
        }
        myHolder.rlIconItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, so the value reported is the row's
                // position at its last bind.
                mNowIconPosition = position;
                mListener.onOk(position);
                myHolder.imvTagIcon.setImageResource(CommonData.getSelectedSceneIcon(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mIconList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imv_tag_icon)
        ImageView imvTagIcon;
        @BindView(R.id.rl_icon_item)
        RelativeLayout rlIconItem;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
