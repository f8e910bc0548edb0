package com.velbeza.slac.func.login;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.CommentUtil;

public class ProtectionLoginActivity extends BaseActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.login_tv_user_protection_explain);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_manual;
    }

    /**
     * No presenter is needed; this screen only displays a local document.
     */
    @Override
    protected void createPresenter() {

    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        // Tablets get 30 dp of top padding, converted to pixels for the screen density.
        if (isTablet()) llLayout.setPadding(0, CommentUtil.dip2px(this, 30.0F), 0, 0);
        // Shows the bundled asset PDF scrolling vertically from the first page, with no
        // annotations, password or scroll handle.
        pdfView.fromAsset("gerenxinxibaohu.pdf")
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .load();
    }

}
