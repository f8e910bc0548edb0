/*
 * A centered dialog that lists rooms, each with a selection icon. Tapping a row flips isSelected
 * on that RoomWithStatus object in the list passed to the constructor and redraws the row. Confirm
 * calls the optional listener and closes; Cancel only closes. The listener receives no data, so
 * the caller reads the choices from its own list objects, which are changed in place.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.func.home.model.biz.RoomWithStatus;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class RoomListPopup extends CenterPopupView {

    Context context;
    List<RoomWithStatus> mList;
    RecyclerView rcv;
    private onRoomSelectedListener mOnRoomSelectedListener;

    /**
     * Called before the dialog closes on Confirm; never called on Cancel.
     */
    public interface onRoomSelectedListener {
        void onRoomConfirm();
    }

    public onRoomSelectedListener getOnRoomSelectedListener() {
        return mOnRoomSelectedListener;
    }

    public void setOnRoomSelectedListener(onRoomSelectedListener onRoomSelectedListener) {
        mOnRoomSelectedListener = onRoomSelectedListener;
    }

    public RoomListPopup(Context context, List<RoomWithStatus> list) {
        super(context);
        this.context = context;
        this.mList = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Cancel does not undo toggles already made, because they were written straight into the
        // list elements.
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; if none is set, Confirm only closes the dialog.
                if (mOnRoomSelectedListener != null) {
                    mOnRoomSelectedListener.onRoomConfirm();
                }
                dismiss();
            }
        });

         rcv = findViewById(R.id.rcv_room_list);
        rcv.setLayoutManager(new LinearLayoutManager(context));
       BaseQuickAdapter mAdapter = new BaseQuickAdapter<RoomWithStatus, BaseViewHolder>(R.layout.item_room_list, mList) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, RoomWithStatus roomWithStatus) {
                // The icon follows isSelected, so rebinding a row after a toggle switches its
                // image.
                baseViewHolder.setText(R.id.tv_name, roomWithStatus.getFRoomname());
                baseViewHolder.setImageDrawable(R.id.iv_room_status, BaseApplication.getContext().getDrawable(roomWithStatus.isSelected ? R.drawable.room_selected : R.drawable.room_un_selected));
            }
        };

        rcv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The toggle changes shared state, and notifyItemChanged then rebinds only the
                // tapped row instead of the whole list.
                mList.get(position).isSelected = !mList.get(position).isSelected;
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_room;
    }
}
