/*
 * Caps the height of a RecyclerView at maxHeight pixels by replacing the height spec with AT_MOST
 * maxHeight in both measuring steps, so the list wraps its content up to that limit. A maxHeight
 * of zero or less leaves the parent's specs unchanged.
 */
package com.velbeza.slac.func.home.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightLinearLayoutManager extends LinearLayoutManager {

    private int maxHeight;

    public MaxHeightLinearLayoutManager(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }


    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // The parent's height spec is discarded, even an EXACTLY one; with maxHeight 600 and
            // ten rows of 100, the list measures 600.
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        if (maxHeight > 0) {
            // The final size is computed here from the children's bounds, so this step must be
            // capped too or the list could still grow past maxHeight.
            hSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
    }
}
