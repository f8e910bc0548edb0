/*
 * Hosts the main screen's bottom tabs and receives the avatar image picked from MineFragment.
 * setViewAndData builds the fragment list and a matching TabEntity list in the same index order
 * and hands both to CommonTabLayout. It mirrors each tab change into the static tabIndex and an
 * EventBus MainBottomTabEvent, and shows HomeGuidePopup while a stored flag is true.
 * onActivityResult accepts only the two avatar request codes; saveHeadPicture copies the image
 * into the cache directory, and the file goes to the kept MineFragment.
 */
package com.velbeza.slac.func.main.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.HomeGuidePopup;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.func.home.event.MainBottomTabEvent;
import com.velbeza.slac.func.home.view.HomeFragment;
import com.velbeza.slac.func.main.model.TabEntity;
import com.velbeza.slac.func.main.view.impl.IIndexView;
import com.velbeza.slac.func.mine.view.MineFragment;
import com.velbeza.slac.func.scene.view.SceneFragment;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页：底部 tab 首页(0) / 场景(1) / 我的(2)
 */
public class IndexActivity extends BaseActivity implements IIndexView {
    /**
     * Tab now shown; HomeFragment reads it on resume.
     */
    public static int tabIndex = 0;

    /**
     * Request codes MineFragment starts the avatar picker with; the results land here.
     */
    private static final int REQUEST_HEAD_ALBUM = 4444;
    private static final int REQUEST_HEAD_CAMERA = 5555;

    private CommonTabLayout mTabLayout;
    /**
     * mTitles and the two icon arrays are read with the same index in setViewAndData, so all three
     * must be equally long or the loop throws ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"首页", "场景", "我的"};
    private int[] mIconSelectIds = {R.drawable.icon_device_ac, R.drawable.icon_scene_0_select, R.drawable.icon_user_default};
    private int[] mIconUnselectIds = {R.drawable.icon_device_ac, R.drawable.icon_scene_0_unselect, R.drawable.icon_user_default};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order must match mTitles, since tab position i shows mFragments.get(i).
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Kept apart so onActivityResult can give the avatar file to this instance without indexing
     * into mFragments.
     */
    private MineFragment mMineFragment;

    @Override
    protected void createPresenter() {

    }

    @Override
    protected String getMyTitle() {
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void setViewAndData() {
        mMineFragment = new MineFragment();
        mFragments.add(new HomeFragment());
        mFragments.add(new SceneFragment());
        mFragments.add(mMineFragment);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Reset because the field is static and could still hold a tab from an earlier
        // IndexActivity instance; 0 matches the tab shown after setTabData.
        tabIndex = 0;
        mTabLayout = findViewById(R.id.tab_layout);
        // Adds every fragment hidden and then shows tab 0; the fragments load their data on
        // their first show (BaseFragment.onHiddenChanged).
        mTabLayout.setTabData(mTabEntities, this, R.id.fl_content, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabIndex = position;
                // tabIndex is written before the post, so a subscriber that reads it sees the new
                // position.
                EventBus.getDefault().post(new MainBottomTabEvent(position));
            }

            // Tapping the current tab again changes nothing: neither tabIndex nor any event.
            @Override
            public void onTabReselect(int position) {

            }
        });
        // 首页引导只显示一次：HomeGuidePopup 的“跳过”把 KEY_HOMEGUIDEPOPUP_ID 置为 false
        if (SharedPreferencesUtil.getInstance().getDataBool(SharedPreferencesUtil.KEY_HOMEGUIDEPOPUP_ID)) {
            new XPopup.Builder(this).asCustom(new HomeGuidePopup(this)).show();
        }
    }

    /**
     * MineFragment starts the avatar picker against this activity, so the picked image arrives
     * here: a Uri for an album pick, or the camera's thumbnail Bitmap in the "data" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and a null intent are ignored, so saveHeadPicture
        // never receives null data.
        if ((requestCode == REQUEST_HEAD_ALBUM || requestCode == REQUEST_HEAD_CAMERA)
                && resultCode == RESULT_OK && data != null) {
            File headFile = saveHeadPicture(data);
            // A null file means no usable image came back, and MineFragment is left unchanged.
            if (headFile != null && mMineFragment != null) {
                mMineFragment.setHeadPicture(headFile);
            }
        }
    }

    /**
     * Copies the picked image into the cache directory; null if the result holds none.
     */
    private File saveHeadPicture(Intent data) {
        // The timestamp gives each pick its own name, so a later pick does not overwrite an
        // earlier file.
        File file = new File(getCacheDir(), "head_picture_" + System.currentTimeMillis() + ".jpg");
        Uri uri = data.getData();
        // Some pickers return the image in ClipData rather than getData(); only the first item is
        // taken.
        if (uri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            uri = data.getClipData().getItemAt(0).getUri();
        }
        try {
            if (uri != null) {
                InputStream in = getContentResolver().openInputStream(uri);
                // openInputStream can return null instead of throwing; this is treated as no
                // image.
                if (in == null) {
                    return null;
                }
                // try-with-resources closes both streams even if a read or write throws, and the
                // IOException then reaches the catch below.
                try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                    // Copies 8192 bytes at a time. read returns -1 at end of stream, and only the
                    // len bytes actually read are written.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            } else {
                // With no Uri, the result is taken to be a camera thumbnail Bitmap in the "data"
                // extra.
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap == null) {
                    return null;
                }
                OutputStream out = new FileOutputStream(file);
                // JPEG at quality 90 out of 100, written straight into the new cache file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure yields null, which onActivityResult treats as no picture.
            return null;
        }
        return file;
    }

    @Override
    public void IGetPermission(int RC, String[] perms) {
        // Passes the request code RC and the permission names to BaseActivity's getPermission
        // unchanged.
        getPermission(RC, perms);
    }

    @Override
    public boolean IHasPermission(String[] perms) {
        return hasPermission(perms);
    }

    @Override
    public void showHintDialog(String temp) {
        // The button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(temp)
                .setPositiveButton("确定", null)
                .show();
    }
}
