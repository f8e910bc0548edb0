/*
 * Builds a vertical LinearLayout that holds the toolbar_common toolbar followed by the page
 * layout, and exposes both so that BaseActivity can use them as the content view and the action
 * bar. The setters then change the toolbar's title text, back icon, and option icon or option
 * text, each found by id inside the toolbar.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velbeza.slac.R;

/**
 * 把 toolbar_common 放在页面布局上方，组成 BaseActivity 的内容 View
 */
public class ToolbarHelper {

    private final LinearLayout mContentView;
    private final Toolbar mToolBar;

    public ToolbarHelper(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT in both directions makes the combined view fill the space the activity
        // gives its content.
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // With attachToRoot false, the toolbar gets LinearLayout params from the container but is
        // not added yet; it is added once explicitly so that it stays first.
        mToolBar = (Toolbar) inflater.inflate(R.layout.toolbar_common, mContentView, false);
        // 非 null 的空标题：setSupportActionBar 后不会再显示 Activity 的 label，标题只用 tv_title
        mToolBar.setTitle("");
        mContentView.addView(mToolBar);
        // With attachToRoot true, the page's root is appended below the toolbar, and its layout
        // attributes are read as LinearLayout params.
        inflater.inflate(layoutId, mContentView, true);
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Writes the custom tv_title view, not the Toolbar's own title.
     */
    public void setTitle(String title) {
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(title);
    }

    /** imgId -1 hides the icon. */
    public void setBackListener(int imgId, View.OnClickListener listener) {
        ImageView ivBack = mToolBar.findViewById(R.id.iv_back);
        // Hiding also clears the listener, so a hidden icon keeps no reference to the caller's
        // handler.
        if (imgId == -1) {
            ivBack.setVisibility(View.GONE);
            ivBack.setOnClickListener(null);
            return;
        }
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(imgId);
        // Any value other than -1 must be a drawable resource id.
        ivBack.setOnClickListener(listener);
    }

    /** imgId -1 hides the icon. */
    public void setOptIconAndListener(int imgId, View.OnClickListener listener) {
        ImageView imgOpt = mToolBar.findViewById(R.id.img_opt);
        if (imgId == -1) {
            imgOpt.setVisibility(View.GONE);
            imgOpt.setOnClickListener(null);
            return;
        }
        imgOpt.setVisibility(View.VISIBLE);
        imgOpt.setImageResource(imgId);
        imgOpt.setOnClickListener(listener);
    }

    /**
     * There is no hide case here: once set, the text stays visible.
     */
    public void setOptTextAndListener(String text, View.OnClickListener listener) {
        TextView tvOpt = mToolBar.findViewById(R.id.tv_opt);
        tvOpt.setVisibility(View.VISIBLE);
        tvOpt.setText(text);
        tvOpt.setOnClickListener(listener);
    }
}
