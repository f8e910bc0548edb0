/*
 * Lets the user pick a scene icon from a four-column grid and hands the choice back over EventBus.
 * The starting selection comes from the "sceneIcon" intent extra, or 0 if it is absent. Taps in
 * the grid update mSceneIconPostion and the adapter's highlight. Save posts a MyMessage of type
 * "setSceneIcon" carrying that position and then closes the screen; SceneModifyActivity's handler
 * receives the message.
 */
package com.velbeza.slac.func.scene.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.MyClickListener;
import com.velbeza.slac.func.scene.adapter.SceneIconListAdapter;

import org.greenrobot.eventbus.EventBus;

public class SceneIconSetActivity extends BaseActivity {

    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @BindView(R.id.rv_room_icon_list)
    RecyclerView rvRoomIconList;

    SceneIconListAdapter mSceneIconListAdapter;
    /**
     * Position in the unselected-icon list. The same index is sent back and passed to
     * CommonData.getSelectedSceneIcon by the receiver.
     */
    private int mSceneIconPostion;

    @Override
    protected String getMyTitle() {
        return getString(R.string.title_activity_set_scene_icon);
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_scene_icon;
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        // On tablets the content is pushed down by 30dp, converted to pixels for this screen's
        // density.
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(SceneIconSetActivity.this, 30), 0, 0);
        }

        int sceneIcon = getIntent().getIntExtra("sceneIcon", 0);
        mSceneIconPostion = sceneIcon;
        setOptTextAndListener(getString(R.string.hint_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick(false)) {
                    return;
                }
                MyMessage myMessage = new MyMessage();
                myMessage.setType("setSceneIcon");
                // The content is the position last tapped in the grid. Before any tap the field
                // still holds the incoming icon.
                myMessage.setContent(mSceneIconPostion);
                // Subscribers with ThreadMode.POSTING get the message synchronously here, so the
                // receiving screen already has the new icon before finish runs.
                EventBus.getDefault().post(myMessage);

                finish();
            }
        });

        mSceneIconListAdapter = new SceneIconListAdapter(CommonData.getUnselectedSceneIconList(), new MyClickListener() {
            @Override
            public void onOk(Object obj) { // 选中某个图标，需要遍历所有图标重新刷新
                // The listener passes the tapped position as an Integer, and the unboxing cast
                // requires that type.
                mSceneIconPostion = (int) obj;
                mSceneIconListAdapter.setSelectIconPosition(mSceneIconPostion);
            }
        });
        // Highlights the incoming icon before any tap.
        mSceneIconListAdapter.setSelectIconPosition(sceneIcon);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SceneIconSetActivity.this, 4);
        rvRoomIconList.setLayoutManager(gridLayoutManager);
        rvRoomIconList.setAdapter(mSceneIconListAdapter);
    }
}
