/*
 * Shows the list of common problems. setViewAndData asks the presenter for the data, and the
 * presenter hands it back through setProblemInfo, which installs the adapter and the row click
 * listener. A tapped row opens the detail screen with that problem's text.
 */
package com.velbeza.slac.func.mine.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.func.mine.adpter.ProblemAdapter;
import com.velbeza.slac.func.mine.model.ProblemBean;
import com.velbeza.slac.func.mine.presenter.CommonProblemPresenter;
import com.velbeza.slac.func.mine.view.impl.ICommonProblemView;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileName: CommonProblemActivity
 * @Description: 常见问题
 */

public class CommonProblemActivity extends BaseActivity<CommonProblemPresenter>
        implements AdapterView.OnItemClickListener, ICommonProblemView {

    ProblemAdapter problemAdapter;
    @BindView(R.id.lv_problem)
    ListView lv_problem;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    /**
     * Starts empty and is replaced by the list passed to setProblemInfo; onItemClick indexes it by
     * row position.
     */
    private List<ProblemBean> problemBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_commonproblem);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new CommonProblemPresenter();
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        // On tablets the content is pushed down by 30 dp, converted to pixels for the current
        // screen density.
        if(isTablet()){
            llLayout.setPadding(0, CommentUtil.dip2px(this,30.0F),0,0);
        }
        mPresenter.getCommonProblemData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CommonProblemDetailActivity.class);
        // Only the problem text is passed on, and the detail screen uses it to look the full entry
        // up again.
        intent.putExtra("problemInfo", problemBeans.get(position).getProblemInfo());
        startActivity(intent);
    }

    @Override
    public void setProblemInfo(List problems, String problem) {
        this.problemBeans = problems;
        // The adapter is built on the same list that onItemClick reads, so row positions map
        // directly to its elements; the second argument is not used here.
        problemAdapter = new ProblemAdapter(this, problemBeans);
        lv_problem.setAdapter(problemAdapter);
        lv_problem.setOnItemClickListener(this);
    }

}
