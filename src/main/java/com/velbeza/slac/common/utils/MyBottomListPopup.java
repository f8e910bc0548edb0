/*
 * Shows a bottom sheet that lists CommonDevParamsInfo entries by show name in a RecyclerView built
 * from popup_bottom_list. The list, select listener and checked position must be set through the
 * chainable setters before initPopupContent runs, because the adapter is built there from
 * selectionList. A tap reports the position and name to the listener, then closes the sheet after
 * 100 ms when autoDismiss is set. The cancel text only closes the sheet.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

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

public class MyBottomListPopup extends BottomPopupView {

    List<CommonDevParamsInfo> selectionList;
    private OnSelectListener selectListener;
    RecyclerView recyclerView;
    TextView tv_cancel;
    /**
     * -1 means there is no checked state; item taps update it only once it has been set to some
     * other value.
     */
    int checkedPosition = -1;

    public MyBottomListPopup(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.recyclerView);
        tv_cancel = findViewById(R.id.tv_cancel);
        BaseQuickAdapter<CommonDevParamsInfo, BaseViewHolder> adapter
                = new BaseQuickAdapter<CommonDevParamsInfo, BaseViewHolder>(R.layout.item_bottom_list, selectionList) {
            @Override
            protected void convert(BaseViewHolder helper, CommonDevParamsInfo item) {
                helper.setText(R.id.tv_text, item.getShowName());
                // Hides the divider under the last row only: with three items and no header,
                // layout position 2 minus 0 equals 3 - 1.
                if(selectionList.size()-1 == helper.getLayoutPosition() - getHeaderLayoutCount())
                    helper.getView(R.id.tv_divider).setVisibility(GONE);
                else
                    helper.getView(R.id.tv_divider).setVisibility(VISIBLE);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> mAdapter, View view, int position) {
                if (selectListener != null) {
                    selectListener.onSelect(position,adapter.getData().get(position).getShowName() );
                }
                if (checkedPosition != -1) {
                    checkedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                // Dismissal waits 100 ms and is skipped when autoDismiss is off, which leaves the
                // sheet open.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupInfo.autoDismiss) dismiss();
                    }
                }, 100);
            }
        });
        DividerItemDecoration decoration=new DividerItemDecoration(getContext(),RecyclerView.VERTICAL);
        // Row separators use a white drawable, in addition to the tv_divider view that each row
        // shows or hides.
        decoration.setDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies no listener; it only schedules the same delayed autoDismiss
                // check.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupInfo.autoDismiss) dismiss();
                    }
                }, 100);

            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_list;
    }

    public MyBottomListPopup setList(List<CommonDevParamsInfo> datas) {
        // Stored by reference and read both by the adapter and by convert for its size check, so
        // it must be non-null before initPopupContent.
        this.selectionList = datas;
        return this;
    }

    public MyBottomListPopup setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public MyBottomListPopup setCheckedPosition(int pos) {
        this.checkedPosition = pos;
        return this;
    }
}
