/*
 * Screen for editing a scene's name. It fills the text field from the "sceneName" extra and shows
 * a five-column grid of preset names that replace the field's text when picked. The toolbar action
 * rejects blank text or text containing emoji with a toast. Otherwise it posts the text as typed,
 * untrimmed, in a MyMessage of type "setSceneName" on the default EventBus, then closes the
 * screen.
 */
package com.velbeza.slac.func.scene.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.MyClickListener;
import com.velbeza.slac.common.utils.MyStringUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.scene.adapter.SceneNameListAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置场景名界面
 */
public class SceneNameSetActivity extends BaseActivity {
	
	@BindView(R.id.et_scene_name)
	EditText etSceneName;
	@BindView(R.id.btn_del_scene_name)
	ImageView btnDelSceneName;

	@BindView(R.id.rv_scene_name_list)
	RecyclerView rvSceneNameList;
	@BindView(R.id.ll_layout)
	LinearLayout llLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_scene_name;
	}

	@Override
	protected void setViewAndData() {
		setToolbarBg(R.drawable.bg_toolbar);
		if (isTablet()) {
			// On tablets the layout gets 30dp of top padding, converted to pixels for the current
			// screen density.
			llLayout.setPadding(0, CommentUtil.dip2px(SceneNameSetActivity.this, 30), 0, 0);
		}
		setSceneNameList();
		String sceneName = getIntent().getStringExtra("sceneName");
		if(!TextUtils.isEmpty(sceneName)) {
			etSceneName.setText(sceneName);
			// Puts the cursor after the last character so that typing appends to the given name.
			etSceneName.setSelection(etSceneName.getText().length());
		}

		setOptTextAndListener("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check runs only when FastClickUtil does not report a rapid repeat click, so
				// a quick double tap does not post the name twice.
				if (!FastClickUtil.isFastClick(false)) {
					// Trimming means a name of only spaces counts as empty, but the text that gets
					// posted is the untrimmed version.
					if ("".equals(etSceneName.getText().toString().trim())) {
						ToastUtil.showShortToast(R.string.scene_toast_name_noempty);
					} else {
						if (MyStringUtil.isContainEmoji(etSceneName.getText().toString())) {
							ToastUtil.showShortToast(R.string.edit_no_emoji);
						} else {
							MyMessage message = new MyMessage();
							message.setType("setSceneName");
							message.setContent(etSceneName.getText().toString());
							// The message is posted before finish(), so any subscriber that
							// matches on type "setSceneName" gets the new name while this screen
							// closes.
							EventBus.getDefault().post(message);
							finish();
						}
					}
				}
			}
		});
	}

	@OnClick(R.id.btn_del_scene_name)
	public void onViewClicked() {
		// Clearing only empties the field; nothing is posted until the toolbar action runs.
		etSceneName.setText("");
	}

	private void setSceneNameList(){
		// The adapter gets the preset list tag from CommonData and hands back the picked name as a
		// String through onOk. The field is replaced, not appended to.
		rvSceneNameList.setAdapter(new SceneNameListAdapter(CommonData.SCENENAME_LIST_TAG, new MyClickListener() {
			@Override
			public void onOk(Object data) {
				etSceneName.setText((String)data);
				etSceneName.setSelection(etSceneName.getText().length());
			}
		}));
		// The grid has five columns, so preset names wrap into rows of five.
		GridLayoutManager manager = new GridLayoutManager(this, 5);
		rvSceneNameList.setLayoutManager(manager);
	}

	@Override
	protected void createPresenter() {

	}

	@Override
	protected String getMyTitle() {
		return getString(R.string.title_activity_set_scene_name);
	}

}
