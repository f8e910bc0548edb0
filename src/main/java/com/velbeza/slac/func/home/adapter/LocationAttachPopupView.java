/*
 * Attach-style XPopup that lists AddressTreeBean locations, each with a selected or unselected
 * marker, plus a location-settings row, and reports taps through OnSelectListener. Callers chain
 * setStringData and setOnSelectListener before the popup builds its content, because
 * initPopupContent hands the list held at that moment to the adapter. The listener is optional and
 * is read at tap time, so it may also be set later.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbeza.slac.R;
import com.velbeza.slac.func.home.model.biz.AddressTreeBean;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class LocationAttachPopupView extends AttachPopupView {

    List<AddressTreeBean> data;
    RecyclerView recyclerView;
    LinearLayout llLocSetting;
    Context mContext;

    public LocationAttachPopupView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    private OnSelectListener selectListener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpop_attach_list;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.rcv_loc);
        llLocSetting = findViewById(R.id.ll_loc_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The marker follows each item's isSelected field; nothing in this popup changes that
        // field.
        final BaseQuickAdapter  adapter = new BaseQuickAdapter<AddressTreeBean, BaseViewHolder>(R.layout.xpopup_adapter_text,data){
            @Override
            protected void convert(BaseViewHolder helper, AddressTreeBean item) {
                helper.setText(R.id.tv_text,item.getName());
                ImageView iv = helper.getView(R.id.iv_selected);
                if (item.isSelected){
                    iv.setImageResource(R.drawable.location_pop_selected);
                }else {
                    iv.setImageResource(R.drawable.location_pop_unselected);
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(selectListener!=null) {
                    // Reads the data field at tap time, so the name comes from the list set most
                    // recently, at the adapter's position.
                    selectListener.onSelect(position, data.get(position).getName());//回调
                }
            }
        });
        llLocSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectListener!=null) {
                    selectListener.goToLocSetting();//回调
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns this so calls can be chained. The list is kept by reference, not copied.
     */
    public LocationAttachPopupView setStringData(List<AddressTreeBean> data) {
        this.data = data;
        return this;
    }

    public LocationAttachPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Receives either the tapped row's position and name or the request to open location settings.
     */
    public interface OnSelectListener {
        void onSelect(int position, String location);

        void goToLocSetting();
    }

}
