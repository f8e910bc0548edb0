/*
 * Plain text header for SwipeToLoadLayout that shows a status label driven by the trigger
 * callbacks, and lets callers read back whether it is in the release or refreshing phase by
 * comparing its current text.
 */
package com.velbeza.slac.common.utils.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class RefreshHeaderView extends TextView implements SwipeRefreshTrigger, SwipeTrigger {

    public RefreshHeaderView(Context context) {
        super(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRefresh() {
        setText("正在刷新数据...");
    }

    @Override
    public void onPrepare() {
        setText("");
    }

    public String getTextContent(){
        return getText().toString();
    }

    /**
     * After onPrepare or onReset the text is empty, so this returns false.
     */
    public boolean isRefreshing(){
        // Only these two exact labels count. Renaming either label elsewhere changes this result,
        // and the text set in onRelease matches the second.
        if("松手后开始刷新数据".equals(getTextContent()) || "正在刷新数据...".equals(getTextContent())){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // While dragging, the header's own height is the threshold. With a height of 120,
        // yScrolled 150 shows the release text and 80 shows the pull text; once complete, the end
        // text shows whatever the distance.
        if (!isComplete) {
            if (yScrolled >= getHeight()) {
                setText("松手后开始刷新数据");
            } else {
                setText("下拉刷新数据");
            }
        } else {
            setText("数据刷新结束");
        }
    }

    @Override
    public void onRelease() {
        setText("正在刷新数据...");
    }

    /**
     * Sets the same text as onComplete, but callers can invoke it directly.
     */
    public void complete() {
        setText("数据刷新结束");
    }

    @Override
    public void onComplete() {
        setText("数据刷新结束");
    }

    @Override
    public void onReset() {
        setText("");
    }

    public void onSwipe(int yScrolled, boolean isComplete) {

    }
}
