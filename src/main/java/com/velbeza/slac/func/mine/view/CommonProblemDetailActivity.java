/*
 * Shows one question and its answer. It reads the problem text from the "problemInfo" extra, looks
 * the matching entry up through CommonData and fills the two text views.
 */
package com.velbeza.slac.func.mine.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.func.mine.model.ProblemBean;

/**
 * @FileName: CommonProblemDetailActivity
 * @Description: 问题 答案详情
 */

public class CommonProblemDetailActivity extends BaseActivity {
    ProblemBean problemBean;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.problem_tv)
    TextView problemTv;
    @BindView(R.id.answer_tv)
    TextView answerTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem_detail;
    }

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_commonproblem_detail);
    }

    /**
     * Creates no presenter, because this screen loads its data directly in setViewAndData.
     */
    @Override
    protected void createPresenter() {

    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        if(isTablet()){
            llLayout.setPadding(0, CommentUtil.dip2px(this,30.0F),0,0);
        }
        // The extra carries only the question text, so the whole bean, answer included, is fetched
        // from CommonData by that text.
        problemBean = CommonData.getProblemBean(getIntent().getStringExtra("problemInfo"));
        problemTv.setText(problemBean.getProblemInfo());
        answerTv.setText(problemBean.getAnswerInfo());

    }
}
