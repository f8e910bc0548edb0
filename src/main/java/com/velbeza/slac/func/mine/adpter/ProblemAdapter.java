/*
 * Feeds a ListView one row per ProblemBean, showing only its problem text; the list passed in is
 * held by reference, not copied, so edits to it appear once the host calls notifyDataSetChanged.
 */
package com.velbeza.slac.func.mine.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.velbeza.slac.func.mine.model.ProblemBean;

import java.util.List;

/**
 * 常见问题列表（ListView），每行显示一个问题
 */
public class ProblemAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<ProblemBean> mList;

    public ProblemAdapter(Activity activity, List<ProblemBean> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_problem, parent, false);
        }
        TextView tvProblem = convertView.findViewById(R.id.tv_problem);
        tvProblem.setText(mList.get(position).getProblemInfo());
        return convertView;
    }
}
