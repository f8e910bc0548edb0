/*
 * Shows a list of scene-name strings, one text view per row. Tapping a name hands that exact
 * string to the listener's onOk.
 */
package com.velbeza.slac.func.scene.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.MyClickListener;

import java.util.List;

/**
 * 预设场景名称，点击后把名称交给 listener
 */
public class SceneNameListAdapter extends RecyclerView.Adapter<SceneNameListAdapter.MyHolder> {
    /**
     * This is the caller's list and is used as is, so the caller must notify the adapter after
     * changing it.
     */
    private List<String> mNameList;
    private MyClickListener mListener;

    public SceneNameListAdapter(List<String> nameList, MyClickListener listener) {
        mNameList = nameList;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scene_name_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The name is read at bind time and captured by the click listener below, so a recycled
        // holder reports the row it now shows.
        final String name = mNameList.get(position);
        holder.tvSceneName.setText(name);
        // A new listener replaces the old one on every bind, which keeps taps on a reused view
        // from reporting an earlier name.
        holder.tvSceneName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOk(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNameList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvSceneName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // The id must exist in item_scene_name_list, or the holder's text view is null and
            // binding fails.
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
        }
    }
}
