/*
 * Connects the three annotated view fields of CommonProblemDetailActivity to views in its layout.
 * The constructor looks each one up by id under the given root view, which by default is the
 * window's decor view, and unbind clears them again.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class CommonProblemDetailActivity_ViewBinding implements Unbinder {
    private CommonProblemDetailActivity target;

    public CommonProblemDetailActivity_ViewBinding(CommonProblemDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonProblemDetailActivity_ViewBinding(CommonProblemDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type.
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        target.problemTv = Utils.findRequiredViewAsType(source, R.id.problem_tv, "field 'problemTv'", TextView.class);
        target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonProblemDetailActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLayout = null;
        target.problemTv = null;
        target.answerTv = null;
    }
}
