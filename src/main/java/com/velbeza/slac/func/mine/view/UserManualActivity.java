/*
 * Displays a PDF user manual bundled in the app's assets inside a PDFView under the common
 * toolbar, and adds top padding on tablets. setViewAndData loads the document once the layout is
 * bound.
 */
package com.velbeza.slac.func.mine.view;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.CommentUtil;

import java.util.ArrayList;
import java.util.List;

public class UserManualActivity extends BaseActivity {


    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.pdfView)
    PDFView pdfView;


    private List<Integer> imageList = new ArrayList<>();

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_user_manual);
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        // On tablets the content is pushed down by 30 dp, converted to pixels because setPadding
        // takes pixels.
        if (isTablet())
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);

        // Pages scroll vertically and start at page 0, with double-tap zoom and antialiasing on,
        // annotations off, no password and no scroll handle. load starts the rendering.
        pdfView.fromAsset("userReader.pdf")
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0) // in dp
                .load();
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_manual;
    }
}
