/*
 * Shows one product name per row and forwards row taps to an optional listener. The listener
 * receives the tapped view and the row's current adapter position, which the caller uses to look
 * up the product in its own list.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeza.slac.R;
import com.velbeza.slac.common.configure.NetProductInfo;

import java.util.List;

/**
 * 可配网的产品列表：每行一个产品名称，点击回传该行的位置
 */
public class NetProductListAdapter extends RecyclerView.Adapter<NetProductListAdapter.MyHolder> {
    private Context mContext;
    private List<NetProductInfo> mList;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public NetProductListAdapter(Context context, List<NetProductInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottom_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        holder.tvText.setText(mList.get(position).getProductName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // reflects later insertions and removals. It can be RecyclerView.NO_POSITION
                    // while an adapter change is still pending.
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the caller's list each time, so changes to that list show after a notify call.
        return mList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
