/*
 * A bottom XPopup that lists CommonDevParamsInfo entries by show name in a RecyclerView. The list,
 * the listener and an optional checked position are given through fluent setters before the popup
 * builds its content. A tapped row reports its position and name to the listener. Both a tap and
 * cancel then dismiss the popup after 100 ms, but only when autoDismiss is on.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbeza.slac.R;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class HomeScanBottomListPopup extends BottomPopupView {

    public HomeScanBottomListPopup(@NonNull Context context) {
        super(context);
    }
    /**
     * Set through setList before content is built, because initPopupContent hands this list to the
     * adapter and convert reads its size.
     */
    List<CommonDevParamsInfo> selectionList;
    RecyclerView recyclerView;
    TextView tv_cancel;

    private OnSelectListener selectListener;
    /**
     * -1 means no checked row, and it also decides whether a click updates this value.
     */
    int checkedPosition = -1;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_list;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.recyclerView);
        tv_cancel = findViewById(R.id.tv_cancel);
        BaseQuickAdapter adapter = new BaseQuickAdapter<CommonDevParamsInfo, BaseViewHolder>(R.layout.item_home_scan_bottom_list, selectionList) {

            @Override
            protected void convert(BaseViewHolder holder, CommonDevParamsInfo kvBean) {
                holder.setText(R.id.tv_text, kvBean.getShowName());

                // Subtracts the header rows to get the data index; with 4 items, index 3 hides its
                // divider and 0 to 2 show it. Both branches set visibility because row holders are
                // recycled.
                if (holder.getLayoutPosition() - getHeaderLayoutCount() == selectionList.size() - 1) {
                    holder.getView(R.id.tv_divider).setVisibility(GONE);
                } else {
                    holder.getView(R.id.tv_divider).setVisibility(VISIBLE);
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener receives the tapped position and that entry's show name, read from
                // the adapter's data.
                if(selectListener!=null) selectListener.onSelect(position,((CommonDevParamsInfo) adapter.getData().get(position)).getShowName());
                // The position is tracked only when one was set earlier; at -1 it stays -1 and the
                // list is not refreshed.
                if(checkedPosition!=-1) {
                    checkedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                // Dismissal waits 100 ms after the listener call, and only when the popup's
                // autoDismiss flag is set.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(popupInfo.autoDismiss) dismiss();
                    }
                }, 100);
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Dividers between rows are drawn in white.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
        dividerItemDecoration.setDrawable(colorDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel uses the same 100 ms delay and autoDismiss check but never calls the
                // select listener.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(popupInfo.autoDismiss) dismiss();
                    }
                }, 100);
            }
        });

    }

    public HomeScanBottomListPopup setList(List<CommonDevParamsInfo> selectionList){
        this.selectionList = selectionList;
        return this;
    }
    public HomeScanBottomListPopup setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Any value other than -1 turns on position tracking in the item click handler.
     */
    public HomeScanBottomListPopup setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }

}
